/*
 * A view intent for a URL that starts itself from the Context fetched through Koin.
 */
package velvitro.reader.main.view.intents;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.koin.java.KoinJavaComponent;

/** Opens a link in the device's browser. */
public class OpenExternalBrowserIntent extends Intent {

    public OpenExternalBrowserIntent(String url) {
        super(ACTION_VIEW, Uri.parse(url));
        // open() starts this from the Koin-provided Context, and Android requires a new task when
        // the caller is not an activity.
        addFlags(FLAG_ACTIVITY_NEW_TASK);
    }

    public void open() {
        KoinJavaComponent.<Context>get(Context.class).startActivity(this);
    }
}
