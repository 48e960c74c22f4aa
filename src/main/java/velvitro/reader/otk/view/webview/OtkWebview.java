package velvitro.reader.otk.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the web content screen.
 */
public class OtkWebview extends WebView {

    /** The page last asked for (an empty one before any), which a refresh shows again. */
    private String savedUrl = "about:blank";

    public OtkWebview(Context context) {
        super(context);
    }

    public OtkWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void loadUrl(String url) {
        savedUrl = url;
        super.loadUrl(url);
    }

    public void refreshPage() {
        loadUrl(savedUrl);
    }

    /** Leaves an empty page, so the old content does not show while the next one loads; the saved page stays. */
    public void clearPage() {
        super.loadUrl("about:blank");
    }

    public boolean canGoBackInHistory() {
        return canGoBack();
    }
}
