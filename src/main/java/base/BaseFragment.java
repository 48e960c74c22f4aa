/*
 * Gives Java screens plain-Java entry points onto members inherited from dialog.BaseFragment: each
 * public method forwards to one of them. Runnable callbacks are wrapped by run so they fit lambdas
 * that must return Kotlin's Unit.
 */
package base;

import android.graphics.drawable.ColorDrawable;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;

/** Base of the Java screens: dialog.BaseFragment's title, dialogs and bar colours, with Runnables. */
public class BaseFragment extends dialog.BaseFragment {

    public BaseFragment() {
        super(true);
    }

    public void setToolbarTitle(String title) {
        setScreenTitle(title);
    }

    public void showConfirmDialog(int titleId, int msgId, int btnPosId, Runnable positive, int btnNegId,
            Runnable negative) {
        // Each Runnable is wrapped separately; a null one fails only when its lambda is invoked,
        // since run calls it directly.
        showTwoButtonDialog(titleId, msgId, btnPosId, () -> run(positive), btnNegId, () -> run(negative));
    }

    public void showInfoDialog(int titleId, int msgId, int btnPosId, Runnable positive) {
        showAlertDialog(titleId, msgId, btnPosId, () -> run(positive));
    }

    public void showError(String message) {
        showErrorMessage(message, null);
    }

    public void showMessage(int resId) {
        showToast(resId, Toast.LENGTH_SHORT);
    }

    public void runOnUi(Runnable runnable) {
        // A detached fragment has no activity, so the runnable is dropped, not queued.
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    public void setStatusBarColor(int color) {
        setHostStatusBarColor(color);
    }

    public void setToolbarIconColor(int color) {
        setHostIconColor(color);
    }

    public void setToolbarBackgroundColor(int color) {
        // requireActivity throws when the fragment is detached, and the cast assumes an
        // AppCompatActivity host; with no support action bar nothing changes.
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * Runs the Runnable synchronously, then returns Unit.INSTANCE, the value Java must give back
     * for a Kotlin lambda returning Unit.
     */
    private static Unit run(Runnable runnable) {
        runnable.run();
        return Unit.INSTANCE;
    }
}
