/*
 * Shows a dialog titled with the library's name. Its access button logs an analytics event and
 * then opens the library's URL in an external browser; its cancel button only closes the dialog.
 * The activity supplies the dialog's context, and no dialog is kept between calls.
 */
package dialogs;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import affiliation.AffiliatedLibrary;

import analytics.Analytics;

import es.velvitro.bnpdigital.R;

import velvitro.reader.main.view.intents.OpenExternalBrowserIntent;

/** Asks the patron to join the partner library that holds a resource; joining opens its site. */
public class AffiliatedLibraryDialog {

    private final AppCompatActivity activity;
    private final Analytics analytics;

    public AffiliatedLibraryDialog(AppCompatActivity activity, Analytics analytics) {
        this.activity = activity;
        this.analytics = analytics;
    }

    /** cancelable: whether a tap outside closes it. */
    public void show(AffiliatedLibrary library, boolean cancelable) {
        // Each call builds and shows a new dialog, so calling show twice shows two dialogs.
        new AlertDialog.Builder(activity)
                .setTitle(library.getName())
                .setMessage(R.string.AFFILIATED_LIBRARY_MESSAGE)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.BUTTON_ACCESS, (dialog, which) -> {
                    analytics.logEvent("EVENT_JOIN_AFFILIATED_LIBRARY");
                    new OpenExternalBrowserIntent(library.getUrl()).open();
                })
                .setNegativeButton(R.string.REUSABLE_KEY_CANCEL, null)
                .show();
    }
}
