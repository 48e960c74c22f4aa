package base;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import dialog.BaseAppCompatActivity;

/** Base of the full-screen activities that show their own dialogs and sheets over the content. */
public class BaseDialogActivity extends BaseAppCompatActivity {

    /** Shows the status and navigation bars again. */
    public void updateSystemUi() {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .show(WindowInsetsCompat.Type.systemBars());
    }

    public void showToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }

    public void showSystemBars() {
        updateSystemUi();
    }

    public void hideSystemBars() {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .hide(WindowInsetsCompat.Type.systemBars());
    }

    /** Hidden bars come back for a moment when the patron swipes from an edge. */
    public void updateSystemBars() {
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
