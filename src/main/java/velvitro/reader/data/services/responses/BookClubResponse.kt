/*
 * A book club's id, name and url, each null until set.
 */
package velvitro.reader.data.services.responses

class BookClubResponse {
    var id: String? = null
    var name: String? = null
    var url: String? = null
}
