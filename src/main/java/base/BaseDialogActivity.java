package base;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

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
}
