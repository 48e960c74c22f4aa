package reading

class Hold() {
    var id: String = ""
    var recordId: String = ""
    var title: String = ""
    /** WAITING for a copy, INFORMED that one is kept for the patron, or another state of the server. */
    var status: String = ""

    /** A hold built from every field of the server's answer; the store keeps what identifies it. */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        id: String, recordId: String, userId: String, status: String, holdDate: String, availableUntil: String,
        title: String, author: String, coverUrl: String, format: String, libraryId: String, position: Int,
        queueSize: Int, notifyDate: String, lastUpdate: String,
    ) : this() {
        this.id = id
        this.recordId = recordId
        this.status = status
        this.title = title
    }
}
