/*
 * Copies a catalog response's id, title, list id and link into a CatalogItem.
 */
package catalog

import items.CatalogItem
import records.CatalogResponse

object CatalogMapper {
    fun toCatalogItem(response: CatalogResponse) =
        CatalogItem(response.id, response.title, response.listId, response.link)
}
