/*
 * Mirrors a WebView's load progress on a bar and forwards each file chooser request to the
 * callback as an intent.
 */
package webclient

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

/** Shows a page's progress, and hands a page's file chooser to the callback. */
class OtkWebChromeClient(
    private val progressBar: ProgressBar,
    private val callback: FileChooserCallback,
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        progressBar.progress = newProgress
        // Progress runs from 0 to 100: at 40 the bar shows and reads 40, and at 100 it is hidden.
        progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        // Missing chooser params give a null intent. Returning true tells the WebView that the app
        // handles the request.
        callback.onFileChooserRequested(fileChooserParams?.createIntent())
        return true
    }

    interface FileChooserCallback {
        fun onFileChooserRequested(intent: Intent?)
    }
}
