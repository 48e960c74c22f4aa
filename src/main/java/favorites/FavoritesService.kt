/*
 * Each check launches a coroutine on the main scope, fetches the favourites through LibraryApi and
 * answers through Callback on the main thread.
 */
package favorites

import android.content.Context
import datasource.LibraryApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/** Whether a record is among the patron's favourites, as the server says. */
@Suppress("UNUSED_PARAMETER")
class FavoritesService(context: Context) {
    private val api: LibraryApi = KoinJavaComponent.get(LibraryApi::class.java)

    fun checkFavorite(recordId: String, callback: Callback) {
        MainScope().launch {
            // Only this one answer's items are searched by id; a failure whose message is null
            // reaches onError as empty text.
            runCatching { api.getFavorites("", 0, 100) }
                .onSuccess { favorites -> callback.onResult(favorites.items.any { it.id == recordId }) }
                .onFailure { callback.onError(it.message.orEmpty()) }
        }
    }

    interface Callback {
        fun onResult(favorite: Boolean)

        fun onError(message: String)
    }
}
