/*
 * Reports whether the device has a network with internet capability, or one carried over Wi-Fi, by
 * reading the active network's capabilities from ConnectivityManager. When no context is passed,
 * it is taken from Koin's global container.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.koin.core.context.GlobalContext

/** Connectivity of the device, read through the application context unless one is given. */
object NetworkUtils {
    private fun capabilities(context: Context): NetworkCapabilities? {
        // A missing manager or missing capabilities gives null, and both checks read null as
        // false.
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return null
        return manager.getNetworkCapabilities(manager.activeNetwork)
    }

    @JvmStatic
    @JvmOverloads
    fun isConnected(context: Context = GlobalContext.get().get()): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /**
     * Checks only the transport, so a Wi-Fi network without internet capability still counts.
     */
    fun isWifiConnected(): Boolean =
        capabilities(GlobalContext.get().get())?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
}
