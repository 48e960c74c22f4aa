package network;

import android.content.Context;

/** Static connectivity checks for the Java screens. */
public final class Network {

    private Network() {
    }

    public static boolean isConnected() {
        return NetworkUtils.isConnected();
    }

    public static boolean hasConnection(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
