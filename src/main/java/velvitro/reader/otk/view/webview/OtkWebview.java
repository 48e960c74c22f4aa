package velvitro.reader.otk.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the web content screen.
 */
public class OtkWebview extends WebView {

    public OtkWebview(Context context) {
        super(context);
    }

    public OtkWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshPage() {
        reload();
    }

    /** Leaves an empty page, so the old content does not show while the next one loads. */
    public void clearPage() {
        loadUrl("about:blank");
    }

    public boolean canGoBackInHistory() {
        return canGoBack();
    }
}
