package utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import androidx.core.content.ContextCompat;
import es.velvitro.bnpdigital.R;
import android.view.View;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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

    /** The tab label of a record's section: sections are issue dates (yyyyMMdd). */
    public static String getSectionTab(String code) {
        return formatIssueDate(code);
    }

    /** The language of an ISO code in the screen's language: "es" gives "Spanish" in English. */
    public static String getLanguageName(String code, Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return new Locale(code).getDisplayLanguage(locale);
    }

    /** Whether screens show their title in their own title view, besides the toolbar. */
    public static boolean hasCustomTitle() {
        return KoinJavaComponent.<Context>get(Context.class).getResources().getBoolean(R.bool.customTitle);
    }

    /** A yyyyMMdd issue date in the long form of the default locale ("December 8, 2026"); else as given. */
    public static String formatIssueDate(String date) {
        try {
            return DateFormat.getDateInstance(DateFormat.LONG).format(new SimpleDateFormat("yyyyMMdd", Locale.ROOT).parse(date));
        } catch (ParseException | NullPointerException notDate) {
            return date == null ? "" : date;
        }
    }

    /** The web views' user agent: the system's, naming the app. */
    public static String getUserAgent() {
        return System.getProperty("http.agent", "Android") + " " + KoinJavaComponent.<Context>get(Context.class).getPackageName();
    }

    /** The HTML fragment as a page for a WebView, centred, its text in the app's main colour. */
    public static String toHtml(String body, Context context) {
        int color = ContextCompat.getColor(context, R.color.color_02) & 0xFFFFFF;
        return String.format("<html><body style=\"text-align:center;color:#%06X\">%s</body></html>", color, body);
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

    /** The number the text starts with ("3 - Passport" gives 3); 0 when it starts with none. */
    public static int parseNumber(String text) {
        Matcher number = Pattern.compile("^\\s*(\\d+)").matcher(text == null ? "" : text);
        return number.find() ? Integer.parseInt(number.group(1)) : 0;
    }

    /** The code of an option written "code - name"; 0 when the code is not a number. */
    public static int parseCode(String option) {
        try {
            return Integer.parseInt(option.split(" - ")[0].trim());
        } catch (RuntimeException notACode) {
            return 0;
        }
    }

    public static void setAccessibilityDescription(View view, String description) {
        view.setContentDescription(description);
    }

    /** A date as the server's yyyy-MM-dd; "" when there is none. */
    public static String toServerDate(Calendar date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(date.getTime());
    }
}
