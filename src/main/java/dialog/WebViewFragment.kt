/*
 * Shows web content in an OtkWebview inside a pull-to-refresh layout, switching between a loading
 * state, the page, a disconnection placeholder and a maintenance placeholder as the web client
 * reports page events through PageStateListener. Each callback is posted to the host's UI thread
 * before it touches views. A pull gesture reloads the page's original URL, and loadUrl chooses
 * between a first load, a refresh and a new navigation. On maintenance, or a disconnection that
 * asks for a clean page, the web view is destroyed and replaced by a freshly configured one.
 * onCreateView must run first, since binding and webView are lateinit.
 */
package dialog

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.ContextCompat
import databinding.FragmentWebviewBinding
import es.velvitro.bnpdigital.R
import loading.PageStateListener
import velvitro.reader.otk.view.webview.OtkWebview
import utils.AppUtils
import webclient.OtkWebChromeClient
import webclient.OtkWebViewClient

open class WebViewFragment : BaseFragment(), PageStateListener, OtkWebChromeClient.FileChooserCallback {

    /**
     * Inflated once and kept with rootView, so a second onCreateView reuses the same views and
     * loaded page.
     */
    protected lateinit var binding: FragmentWebviewBinding
    private var rootView: View? = null

    private lateinit var disconnectionView: View
    private lateinit var maintenanceView: View
    private lateinit var webView: OtkWebview
    private var showingWebView = false
    private var pullToRefreshEnabled = true
    /**
     * %s receives the script, wrapping it in an immediately invoked function behind a javascript:
     * prefix.
     */
    private var scriptTemplate = "javascript:(function(){ %s  })()"
    /**
     * Swipe is enabled only at the top of the page: scrollY 0 enables it, scrollY 120 disables it,
     * so pulling down then scrolls the page instead of refreshing.
     */
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        binding.swipeRefresh.isEnabled = webView.scrollY == 0
    }

    override fun onPageLoading() {
        postToHost { showEmptyState(this) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the binding is cached; the placeholder views below are inflated anew on every call.
        if (rootView == null) {
            binding = FragmentWebviewBinding
                .inflate(inflater, container, false)
            rootView = binding.root
        }

        disconnectionView = LayoutInflater
            .from(requireActivity()).inflate(R.layout.view_disconnection, null, false)
        (disconnectionView as TextView).setText(R.string.WEB_NO_CONNECTION)
        maintenanceView = LayoutInflater
            .from(requireActivity()).inflate(R.layout.view_maintenance, null, false)

        // Assigned before setupWebView, which configures whatever webView holds.
        this.webView = binding.webview

        setupSwipeRefresh()
        setupWebView()
        return rootView
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireActivity(), R.color.app_color))
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(requireActivity(), R.color.transparent)
        )
        // Returning true tells the layout the child can still scroll up, which blocks the pull
        // gesture; so a URL containing any listed marker, for example one containing /#/, never
        // triggers a refresh, and an empty URL allows it.
        binding.swipeRefresh.setOnChildScrollUpCallback { parent, child ->
            if (!pullToRefreshEnabled) {
                // When pull-to-refresh is off, the layout is disabled and any spinner stopped on
                // every check.
                parent.isEnabled = false
                parent.setRefreshing(false)
                return@setOnChildScrollUpCallback false
            }
            val url = webView.url ?: ""
            url.isNotEmpty()
                    && (url.contains("TIPO_STREAMING")
                    || url.contains("nubereader")
                    || url.contains("/#/")
                    || url.startsWith("blob")
                    || url.contains("pdfviewer"))
        }

        binding.swipeRefresh.setOnRefreshListener { reloadPage() }
    }

    private fun onScriptResult(value: String) {
        // no op
    }

    private fun evaluateScript(script: String) {
        // For the script a() this yields javascript:(function(){ a()  })().
        val formattedScript = String.format(scriptTemplate, script)
        // The result goes to onScriptResult, which ignores it.
        webView.evaluateJavascript(formattedScript) { onScriptResult(it) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView.setInitialScale(1)
        // The client reports page events back to this fragment, drives the loading view and
        // receives the maintenance URL list from resources.
        webView.setWebViewClient(
            OtkWebViewClient(
                this,
                binding.loadingView,
                resources.getStringArray(R.array.url_maintenance_otk)
            )
        )
        webView.webChromeClient =
            OtkWebChromeClient(binding.progressBar, this)
        with(webView.settings) {
            javaScriptEnabled = true
            userAgentString = AppUtils.getUserAgent()
            saveFormData = false
            allowFileAccess = true
            domStorageEnabled = true
            setGeolocationEnabled(true)
            allowUniversalAccessFromFileURLs = false
            loadWithOverviewMode = true
            useWideViewPort = true
        }

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Guarded because setRendererPriorityPolicy exists only from API 26; true lowers
            // priority while the view is not visible.
            webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_BOUND, true)
        }

        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        // Also runs for each replacement web view, which is why recreateWebView removes the
        // listener from the old one first.
        webView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    open fun loadUrl(url: String) {
        // Posted to the web view's queue so it runs after pending layout work. No current URL
        // means a first load; an active swipe spinner means a reload from reloadPage, which
        // refreshes and ignores url; otherwise the view is switched back to the page and url is
        // loaded.
        webView.post {
            when {
                webView.url == null -> webView.loadUrl(url)
                binding.swipeRefresh.isRefreshing -> {
                    onPageLoaded()
                    webView.refreshPage()
                }
                else -> {
                    onPageLoaded()
                    webView.loadUrl(url)
                }
            }
        }
    }

    override fun onPageLoaded() {
        postToHost { showWebView(this) }
    }

    protected open fun evaluateJavascript(script: String) {
        webView.post { evaluateScript(script) }
    }

    open fun canGoBack(): Boolean {
        return webView.canGoBackInHistory()
    }

    open fun disablePullToRefresh() {
        pullToRefreshEnabled = false
    }

    private fun reloadPage() {
        // Empty when the view has no original URL.
        val originalUrl = webView.originalUrl ?: ""

        webView.clearPage()

        // Setting the spinner first makes loadUrl take its refresh branch.
        binding.swipeRefresh.setRefreshing(true)
        loadUrl(originalUrl)
    }

    override fun onConnectionError(cleanPage: Boolean) {
        postToHost { showDisconnectedView(cleanPage, this) }
    }

    override fun onMaintenance() {
        postToHost { showMaintenanceView(this) }
    }

    override fun onFileChooserRequested(intent: Intent?) {
        if (intent != null) {
            // Request code 18 is sent through the activity, so the result reaches the activity's
            // result callback, not this fragment's.
            requireActivity()
                .startActivityForResult(intent, 18)
        }
    }

    private fun setShowingWebView(showing: Boolean) {
        showingWebView = showing
    }

    /**
     * Hides placeholders and the web view; the full loading view appears only when no swipe
     * spinner is running.
     */
    private fun showEmptyState(fragment: WebViewFragment) {
        with(fragment) {
            binding.placeholderContainer.visibility = View.GONE
            if (!binding.swipeRefresh.isRefreshing) {
                binding.loadingView.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            } else {
                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.visibility = View.GONE
            }
            webView.visibility = View.GONE
        }
    }

    private fun showMaintenanceView(fragment: WebViewFragment) {
        // The web view is replaced first so the old page is discarded before the placeholder is
        // shown.
        fragment.recreateWebView()
        with(fragment.binding) {
            placeholderContainer.removeAllViews()
            placeholderContainer.addView(fragment.maintenanceView)
            placeholderContainer.visibility = View.VISIBLE
            placeholderContainer.bringToFront()
            swipeRefresh.setRefreshing(false)
        }
        fragment.setShowingWebView(false)
    }

    private fun showWebView(fragment: WebViewFragment) {
        with(fragment.binding) {
            // Clears any placeholder and stops the spinner before bringing the page to the front.
            placeholderContainer.removeAllViews()
            loadingView.visibility = View.GONE
            placeholderContainer.visibility = View.GONE
            swipeRefresh.setRefreshing(false)
        }
        setShowingWebView(true)
        webView.visibility = View.VISIBLE
        webView.bringToFront()
    }

    private fun showDisconnectedView(cleanPage: Boolean, fragment: WebViewFragment) {
        // cleanPage decides whether the current page is discarded or kept behind the placeholder.
        if (cleanPage) fragment.recreateWebView()

        with(fragment.binding) {
            placeholderContainer.removeAllViews()
            placeholderContainer.addView(fragment.disconnectionView)
            placeholderContainer.visibility = View.VISIBLE
            placeholderContainer.bringToFront()
            swipeRefresh.setRefreshing(false)
        }
        setShowingWebView(false)
    }

    private fun recreateWebView() {
        // Skipped when detached, since requireContext and requireActivity would throw. The old
        // view loses its scroll listener and is destroyed, and the new one is configured by
        // setupWebView and added at full screen size.
        if (isAdded) {
            val width = AppUtils.getScreenWidth(requireContext())
            val height = AppUtils.getScreenHeight(requireContext())
            val params = ViewGroup.LayoutParams(width, height)
            val container = binding.webviewContainer
            webView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
            container.removeView(webView)
            webView.destroy()
            webView = OtkWebview(requireActivity())
            setupWebView()
            container.addView(webView, params)
        }
    }
}
