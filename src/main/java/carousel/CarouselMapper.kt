/*
 * Converts catalog responses into discovery carousels: scalar fields copy across unchanged, and
 * the records list is mapped in order through toRecord, which also serves single records.
 */
package carousel

import discovery.DiscoveryCarousel
import discovery.DiscoveryRecord
import records.CatalogResponse
import velvitro.reader.data.services.responses.CatalogRecordResponse

object CarouselMapper {
    fun toCarousel(response: CatalogResponse) =
        DiscoveryCarousel(response.id, response.title, response.listId, response.link, response.records.map { toRecord(it) })

    fun toRecord(response: CatalogRecordResponse) =
        DiscoveryRecord(response.id, response.title, response.type, response.listId, response.link)
}
