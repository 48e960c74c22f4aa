package utils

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
}
