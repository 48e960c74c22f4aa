/*
 * Builds the NavDirections for the catalogue graph's one results action. Both public functions
 * pack their arguments into a Bundle that ResultsFragment reads, and both go through toResults, so
 * they differ only in the keys they put.
 */
package velvitro.reader_kotlin.ui.catalog.views

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import es.velvitro.bnpdigital.R

/** The catalogue's ways to the results screen: a search, or the records of a list. */
object CatalogNavigation {

    fun create(
        query: String,
        searchType: Int,
        filter: String?,
        title: String?,
        searchExit: Boolean,
        boomerang: Boolean
    ): NavDirections = toResults(
        bundleOf(
            ResultsFragment.ARG_QUERY to query, "searchType" to searchType, "filter" to filter, "title" to title,
            "searchExit" to searchExit, "boomerang" to boomerang
        )
    )

    /**
     * Only the list id is set here, so ResultsFragment falls back to an empty query.
     */
    fun toList(listId: Int): NavDirections = toResults(bundleOf(ResultsFragment.ARG_LIST_ID to listId))

    /**
     * The action id has to exist in the graph of the NavController that navigates.
     */
    private fun toResults(args: Bundle) = object : NavDirections {
        override val actionId = R.id.action_catalog_to_results
        override val arguments = args
    }
}
