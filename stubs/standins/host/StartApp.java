package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import es.velvitro.bnpdigital.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.annotation.GraphicsMode;
import org.koin.java.KoinJavaComponent;

import server.LibraryServer;
import util.SessionManager;
import velvitro.reader_kotlin.ui.login.views.LoginActivity;

import velvitro.reader_kotlin.ui.splash.views.SplashActivity;

/**
 * Stand-in for the Android host: Robolectric runs the app. {@link #start()} is the README's start
 * command: it starts the library server stand-in, launches the launcher activity, follows the
 * activities it starts to the first real screen, prints that screen's visible texts, signs the
 * seeded patron in on the sign-in screen, waits for the catalogue that follows, prints it and writes
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private LibraryServer server;

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
        server.stop();
    }

    @Test
    public void start() throws Exception {
        server = startServer();
        Activity screen = launch();
        print(screen);
        if (screen instanceof LoginActivity) {
            Activity main = signIn(screen, "reader", "open-sesame");
            // MainActivity's first screen, the catalogue, shows once the server's carousels arrive,
            // then its banner and footer link.
            waitFor(() -> main.findViewById(R.id.carousel_title) != null
                    && ((ViewGroup) main.findViewById(R.id.catalog_banner_container)).getChildCount() > 0
                    && main.findViewById(R.id.web_footer).isShown());
            screen = main;
            print(screen);
        }
        File png = screenshot(screen, "start");
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : visibleTexts(screen)) {
            System.out.println("  " + text);
        }
    }

    /** Starts the library server stand-in, points the app's server setting at it and puts the device online over Wi-Fi. */
    public static LibraryServer startServer() throws IOException {
        LibraryServer server = new LibraryServer();
        KoinJavaComponent.<SessionManager>get(SessionManager.class).setServerUrl(server.start());
        setOnline(true);
        return server;
    }

    /** Gives the device's active network internet access over Wi-Fi, or takes it away. */
    public static void setOnline(boolean online) {
        setOnline(online, true);
    }

    /** Gives the device's active network internet access, over Wi-Fi or mobile data, or takes it away. */
    public static void setOnline(boolean online, boolean wifi) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addTransportType(wifi ? NetworkCapabilities.TRANSPORT_WIFI : NetworkCapabilities.TRANSPORT_CELLULAR);
        }
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Types the user and password on the sign-in screen, taps sign in and follows what opens. */
    public static Activity signIn(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.user_input)).setText(user);
        ((EditText) login.findViewById(R.id.password_input)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        View error = login.findViewById(R.id.error_text);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || error.isShown());
        return follow(login);
    }

    /** Idles the main looper while network answers arrive, until the condition holds (30 s at most). */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle();
    }

    /** Launches the launcher activity and follows the activities it starts; returns the last one. */
    public static Activity launch() {
        return follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Follows the activities started from {@code current} and returns the last one. */
    public static Activity follow(Activity current) {
        idle();
        Intent next = shadowOf(current).getNextStartedActivity();
        while (next != null) {
            try {
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().visible().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            idle();
            next = shadowOf(current).getNextStartedActivity();
        }
        return current;
    }

    /** Runs what is queued on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of every shown TextView on the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into target/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
