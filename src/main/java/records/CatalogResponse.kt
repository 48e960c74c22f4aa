package records

import velvitro.reader.data.services.responses.CatalogRecordResponse

/** A catalogue carousel as the server sends it, kept in the session as JSON. */
data class CatalogResponse(
    val id: String = "",
    val title: String = "",
    val listId: Int? = null,
    val link: String = "",
    val records: List<CatalogRecordResponse> = emptyList(),
)
