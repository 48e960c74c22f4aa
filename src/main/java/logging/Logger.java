/*
 * Static wrappers over Android's Log: log writes at debug level, logEvent at info level, and both
 * logError and error write at error level.
 */
package logging;

import android.util.Log;

/** Writes the app's diagnostics to the device log. */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logEvent(String event, String message) {
        Log.i(event, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
