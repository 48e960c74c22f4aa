/*
 * Loads a saved list with its name as title, or the first PAGE_SIZE records of a text search
 * titled with the query.
 */
package velvitro.reader_kotlin.ui.catalog.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import datasource.LibraryApi
import discovery.DiscoveryRecord
import kotlinx.coroutines.launch

/** Loads the records of a list, or those a search finds; a failed load leaves the screen empty. */
class ResultsViewModel(private val api: LibraryApi) : ViewModel() {

    val title = MutableLiveData<String>()
    val records = MutableLiveData<List<DiscoveryRecord>>()

    fun load(listId: Int, query: String) = viewModelScope.launch {
        runCatching {
            // A negative listId, for example -1, picks the search branch. There the title is set
            // before the request, so a failed search still shows the query.
            if (listId >= 0) {
                val list = api.getList(listId)
                title.value = list.name
                records.value = list.records
            } else {
                title.value = query
                records.value = api.getSearchByFilter(0, PAGE_SIZE, query, "", true, false, "", false).records
            }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
