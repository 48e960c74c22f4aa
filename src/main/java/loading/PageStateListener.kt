package loading

/** Told how a web page's loading goes. */
interface PageStateListener {
    fun onPageLoading()

    fun onPageLoaded()

    /** cleanPage: the page shown so far is dropped. */
    fun onConnectionError(cleanPage: Boolean)

    /** The server answered with its maintenance page. */
    fun onMaintenance()
}
