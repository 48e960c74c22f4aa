package chapters

/** A chapter of an audiobook or video, in the order it plays. Duration in seconds. */
data class Chapter(
    val title: String,
    val number: Int,
    val loanId: String,
    val nubePlayerId: String,
    val duration: Long,
    val order: Int,
) : Comparable<Chapter> {
    override fun compareTo(other: Chapter) = order.compareTo(other.order)
}
