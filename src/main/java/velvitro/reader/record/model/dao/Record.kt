package velvitro.reader.record.model.dao

import dto.RecordResponse

/** A catalogue record, built from the server's answer. */
class Record(response: RecordResponse) {
    var id: String? = response.id
    var title: String? = response.title
    var author: String? = response.author
    var format: String? = response.format
}
