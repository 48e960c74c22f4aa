package analytics;

import android.util.Log;

/** The app's own log of what the patron does: each event name goes to the device log. */
public class Analytics {

    private static final String TAG = "Analytics";

    public void logEvent(String event) {
        Log.i(TAG, event);
    }

    public void trackEvent(String event) {
        logEvent(event);
    }

    public void track(String event) {
        logEvent(event);
    }
}
