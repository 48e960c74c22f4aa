package sleeptimer

import android.os.CountDownTimer
import velvitro.reader_kotlin.ui.mediaplayer.views.TimerDialog.TimerOption

/**
 * The player's sleep timer: a countdown on the main thread, or "until the chapter ends". It tells
 * its listeners; the media service pauses playback when it finishes.
 */
object SleepTimer {

    interface Listener {
        fun onOptionChanged(timerOption: TimerOption) {}
        fun onTick(remainingTime: Long) {}
        fun onChapterEndTimerSet() {}
        fun onCancelled() {}
        fun onFinished() {}
    }

    private val listeners = mutableListOf<Listener>()
    private var timer: CountDownTimer? = null
    /** What is left of a countdown stopped by a pause, ms; 0 when none. */
    private var remaining = 0L

    var option = TimerOption.DISABLED
        private set

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun setOption(timerOption: TimerOption) {
        option = timerOption
        listeners.toList().forEach { it.onOptionChanged(timerOption) }
    }

    /** Counts [duration] ms down; with [notifyTicks] the listeners hear every second left. */
    fun start(duration: Long, notifyTicks: Boolean) {
        timer?.cancel()
        remaining = 0
        timer = object : CountDownTimer(duration, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                remaining = millisUntilFinished
                if (notifyTicks) listeners.toList().forEach { it.onTick(millisUntilFinished) }
            }

            override fun onFinish() {
                timer = null
                finish()
            }
        }.start()
    }

    /** Starts again a countdown that a pause stopped. */
    fun resume() {
        if (remaining > 0 && timer == null) start(remaining, true)
    }

    fun setUntilChapterEnd() {
        timer?.cancel()
        timer = null
        remaining = 0
        setOption(TimerOption.END_CHAPTER)
        listeners.toList().forEach { it.onChapterEndTimerSet() }
    }

    /** Stops the countdown; a pause keeps what is left, [cancel] drops the timer. */
    fun stop(cancel: Boolean = false) {
        timer?.cancel()
        timer = null
        if (cancel) {
            remaining = 0
            setOption(TimerOption.DISABLED)
            listeners.toList().forEach { it.onCancelled() }
        }
    }

    /** The time is up, or the chapter ended: playback stops. */
    fun finish() {
        remaining = 0
        setOption(TimerOption.DISABLED)
        listeners.toList().forEach { it.onFinished() }
    }
}
