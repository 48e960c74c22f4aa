/*
 * Lists the sleep timer options as a single choice and ticks the one whose duration equals the int
 * passed in. A pick maps to one of three view model calls: stop, run to the end of the chapter, or
 * a timer in milliseconds along with the option. The factory stores the screen point and a video
 * flag for the PlayerDialog base.
 */
package velvitro.reader_kotlin.ui.mediaplayer.views

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import es.velvitro.bnpdigital.R

/** The sleep timer options; the chosen one is set on the view model. */
class TimerDialog : PlayerDialog() {

    /** Duration in minutes; END_CHAPTER stops at the end of the chapter playing. */
    enum class TimerOption(val duration: Int) {
        /**
         * The 0 and -1 values have their own branches below and are never turned into a time.
         */
        DISABLED(0), MIN_5(5), MIN_15(15), MIN_30(30), MIN_45(45), MIN_60(60), END_CHAPTER(-1)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val options = TimerOption.values()
        // Minute options pass their duration as the format argument, so MIN_15 formats with 15.
        val labels = options.map {
            when (it) {
                TimerOption.DISABLED -> getString(R.string.PLAYER_TIMER_OFF)
                TimerOption.END_CHAPTER -> getString(R.string.PLAYER_TIMER_END_CHAPTER)
                else -> getString(R.string.PLAYER_TIMER_MINUTES, it.duration)
            }
        }.toTypedArray()
        // Pass 0 to tick the off option and -1 to tick end of chapter. Any value not listed, such
        // as 20, leaves nothing ticked.
        val selected = options.indexOfFirst { it.duration == requireArguments().getInt(SELECTED) }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.PLAYER_SLEEP_TIMER_TITLE)
            .setSingleChoiceItems(labels, selected) { dialog, which ->
                when (val option = options[which]) {
                    // Every other option goes to onTimerSet in milliseconds: MIN_15 gives 15 *
                    // 60000 = 900000. The Long literal makes the product a Long.
                    TimerOption.DISABLED -> viewModel.onTimerStop()
                    TimerOption.END_CHAPTER -> viewModel.onTimerSetUntilFinishChapter()
                    else -> viewModel.onTimerSet(option.duration * 60_000L, option)
                }
                dialog.dismiss()
            }
            .create()
    }

    companion object {
        const val TAG = "TimerDialog"
        private const val SELECTED = "selected"

        fun newInstance(selected: Int, x: Int, y: Int, isVideo: Boolean) = TimerDialog().apply {
            arguments = Bundle().apply {
                putInt(SELECTED, selected)
                putInt(X, x)
                putInt(Y, y)
                putBoolean(IS_VIDEO, isVideo)
            }
        }
    }
}
