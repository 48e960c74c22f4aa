/*
 * Turns WebView loading events into PageStateListener calls: start, finish, and main-frame
 * failure.
 */
package webclient

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import loading.PageStateListener

/** Tells the listener a page's loading, its end, a connection error or the maintenance page (by URL). */
class OtkWebViewClient(
    private val listener: PageStateListener,
    private val loadingView: View,
    private val maintenanceUrls: Array<String>,
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        listener.onPageLoading()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // A finished URL that starts with any listed maintenance prefix reports maintenance
        // instead of a normal load.
        if (maintenanceUrls.any { url.orEmpty().startsWith(it) }) listener.onMaintenance() else listener.onPageLoaded()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Errors of subresources such as images or scripts are ignored; only a failed main page
        // hides the loading view and reports a connection error.
        if (request?.isForMainFrame == true) {
            loadingView.visibility = View.GONE
            listener.onConnectionError(false)
        }
    }
}
