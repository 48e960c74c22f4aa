package utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import org.koin.java.KoinJavaComponent;

/** Screen and device helpers shared by the screens. */
public final class AppUtils {

    private static final int TABLET_MIN_WIDTH_DP = 600;

    private AppUtils() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP;
    }

    public static boolean isLandscape() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Android apps on ChromeOS see the ARC device-management feature. */
    public static boolean isChromebook() {
        Context context = KoinJavaComponent.get(Context.class);
        return context.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    /** Pixels in the context's display as density-independent pixels. */
    public static float toDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static void copyToClipboard(String text) {
        Context context = KoinJavaComponent.get(Context.class);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }
}
