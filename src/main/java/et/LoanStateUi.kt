package et

/** Where a loan's file stands on the device: not there, waiting, coming, there, or failed. */
sealed class LoanStateUi {
    class NotDownloaded : LoanStateUi()
    data class Pending(val pendingData: String?) : LoanStateUi()
    class Downloading : LoanStateUi()
    class Downloaded : LoanStateUi()
    class Failed : LoanStateUi()

    /** States without data are equal to any other of their kind. */
    override fun equals(other: Any?) = other?.javaClass == javaClass

    override fun hashCode() = javaClass.hashCode()
}
