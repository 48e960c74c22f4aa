/*
 * Each load launches a coroutine on the main scope and fetches holds for the given from and size
 * through LibraryApi. It then replaces the HoldStore's contents with that list and hands the list
 * to HoldsCallback on the main thread.
 */
package holds

import android.content.Context
import datasource.LibraryApi
import holdstore.HoldStore
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import reading.Hold

/** The patron's holds: loading them from the server refreshes the hold store. */
@Suppress("UNUSED_PARAMETER")
class HoldsService(context: Context) {
    private val api: LibraryApi = KoinJavaComponent.get(LibraryApi::class.java)
    private val store: HoldStore = KoinJavaComponent.get(HoldStore::class.java)

    fun loadHolds(size: Int, from: Int, callback: HoldsCallback) {
        MainScope().launch {
            // The api takes from before size, the reverse of loadHolds' order; an exception thrown
            // inside the onSuccess block is not routed to onError.
            runCatching { api.getHolds(from, size) }
                .onSuccess { store.setHolds(it); callback.onSuccess(it) }
                .onFailure { callback.onError(it.message.orEmpty()) }
        }
    }
}

interface HoldsCallback {
    fun onSuccess(result: List<Hold>)

    fun onError(error: String)
}
