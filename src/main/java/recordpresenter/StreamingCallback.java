package recordpresenter;

import android.content.Context;
import android.widget.Toast;

import affiliation.AffiliatedLibrary;

import app.recorddetail.ResourceCallback;

import org.koin.java.KoinJavaComponent;

import resources.OpenedResource;

/**
 * Opening a resource to stream it: its URL is resolved, or the patron is warned about mobile data
 * or asked to join the library that holds it. An error is shown as a message.
 */
public abstract class StreamingCallback implements ResourceCallback {

    public abstract void onUrlResolved(String streamingUrl);

    public abstract void onMobileDataWarning();

    public abstract void onAffiliationRequired(AffiliatedLibrary affiliatedLibrary);

    @Override
    public void onOpened(OpenedResource resource) {
        if (resource.getAffiliatedLibrary() != null) {
            onAffiliationRequired(resource.getAffiliatedLibrary());
        } else if (resource.isMobileData()) {
            onMobileDataWarning();
        } else {
            onUrlResolved(resource.getUrl());
        }
    }

    @Override
    public void onError(String message) {
        Toast.makeText(KoinJavaComponent.<Context>get(Context.class), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled() {
        // the patron gave up: nothing to tell
    }
}
