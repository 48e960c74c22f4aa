package domain

/** The last use of a resource: its identifier and when (ms). */
data class LastUses(private val identifier: String = "", val date: Long = 0L) {
    fun identifier(): String = identifier
}
