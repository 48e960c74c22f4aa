package velvitro.reader.data.services.responses

/** A hold as the server sends it. */
data class HoldResponse @JvmOverloads constructor(val id: String = "", val recordId: String = "", val status: String = "", val title: String = "",
    val userId: String = "", val holdDate: String = "", val availableUntil: String = "", val author: String = "",
    val coverUrl: String = "", val format: String = "", val libraryId: String = "", val position: Int = 0,
    val queueSize: Int = 0, val notifyDate: String = "", val lastUpdate: String = "")
