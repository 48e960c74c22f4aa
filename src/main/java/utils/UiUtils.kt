package utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.security.MessageDigest

object UiUtils {
    /** The hex digest of [input] with [algorithm] ("MD5", "SHA-256"...), lower case. */
    fun hash(input: String, algorithm: String): String =
        MessageDigest.getInstance(algorithm).digest(input.toByteArray()).joinToString("") { "%02x".format(it) }

    fun dpToPx(dp: Int): Int = AppUtils.dpToPx(dp)

    fun runOnUiThread(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }

    /** A time as "m:ss", or "h:mm:ss" from an hour on; [padMinutes] writes the minutes with two digits. */
    fun formatTime(context: Context, ms: Long, padMinutes: Boolean): String {
        val seconds = ms.coerceAtLeast(0) / 1000
        val minutes = if (padMinutes) "%02d" else "%d"
        return if (seconds >= 3600) "%d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
        else "$minutes:%02d".format(seconds / 60, seconds % 60)
    }

    /** A time as screen readers say it: minutes and seconds. */
    fun formatTimeDescription(context: Context, ms: Long): String {
        val seconds = ms.coerceAtLeast(0) / 1000
        return context.getString(es.velvitro.bnpdigital.R.string.PLAYER_TIME_DESCRIPTION, seconds / 60, seconds % 60)
    }

    /** The time left on the sleep timer. */
    fun formatRemainingTime(context: Context, ms: Long, padMinutes: Boolean): String = formatTime(context, ms, padMinutes)

    /** What screen readers say of the sleep timer's label. */
    fun formatTimerLabel(context: Context, remaining: String): String =
        context.getString(es.velvitro.bnpdigital.R.string.PLAYER_SLEEP_TIMER_LABEL, remaining)
}
