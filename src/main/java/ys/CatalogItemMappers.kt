/*
 * Copies a carousel and its records into a CatalogItem; a record type matching no RecordType name
 * becomes null.
 */
package ys

import detail.DetailItem
import discovery.DiscoveryCarousel
import gu.RecordType
import items.CatalogItem

fun DiscoveryCarousel.toCatalogItem() = CatalogItem(id, title, listId, link, records.map {
    DetailItem(it.id, it.title, RecordType.values().firstOrNull { type -> type.name == it.type }, it.listId, it.link)
})
