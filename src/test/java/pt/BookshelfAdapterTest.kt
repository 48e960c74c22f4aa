/*
 * Checks BookshelfAdapter's list edits through the notifications it sends. An observer registered
 * at construction writes each move, insert, change and removal as a line of text, and each test
 * compares those lines. Loans start as A, B and C with record ids rA, rB and rC, and B has the
 * pending data queued. updateLoan and removeLoan match loans by id, while moveLoanToTop and
 * updateLoanState match by record id.
 */
package pt

import androidx.recyclerview.widget.RecyclerView
import et.LoanStateUi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import qt.LoanUi

/** The adapter's list rules, which the bookshelf's rows follow. */
@RunWith(RobolectricTestRunner::class)
class BookshelfAdapterTest {

    /**
     * The record id is r followed by the id, and every loan starts NotDownloaded.
     */
    private fun loan(id: String, pendingData: String? = null) =
        LoanUi(id, "r$id", "Title $id", "EPUB", LoanStateUi.NotDownloaded(), pendingData)

    private val adapter = BookshelfAdapter(true).apply { setItems(listOf(loan("A"), loan("B", "queued"), loan("C"))) }
    private val changes = mutableListOf<String>()

    init {
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeMoved(from: Int, to: Int, count: Int) { changes.add("moved $from to $to") }
            override fun onItemRangeInserted(start: Int, count: Int) { changes.add("inserted $start") }
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { changes.add("changed $start") }
            override fun onItemRangeRemoved(start: Int, count: Int) { changes.add("removed $start") }
        })
    }

    @After
    fun tearDown() = GlobalContext.stopKoin()

    @Test
    fun moveToTopSkipsTheFirstAndUnknownLoansAndUpdateMatchesById() {
        // rA is already first and rX is unknown, so neither call notifies; rC then moves from 2 to
        // 0.
        adapter.moveLoanToTop("rA")
        adapter.moveLoanToTop("rX")
        adapter.moveLoanToTop("rC")
        // C moved to the top: A and B move down one place each
        adapter.updateLoan(loan("B"), loan("B").copy(title = "Renewed"))
        adapter.updateLoan(loan("D"), loan("D"))
        // After the move B sits at 2 and matches by id despite the new title, giving changed 2; D
        // matches nothing and is appended at 3, making four loans.
        assertEquals(listOf("moved 2 to 0", "changed 2", "inserted 3"), changes)
        assertEquals(4, adapter.itemCount)
    }

    @Test
    fun removeMatchesByIdAndSkipsUnknownLoans() {
        // A copy with another title still matches B at 1 by id; X matches nothing and notifies
        // nothing.
        adapter.removeLoan(loan("B").copy(title = "Renewed"))
        adapter.removeLoan(loan("X"))
        assertEquals(listOf("removed 1"), changes)
        assertEquals(2, adapter.itemCount)
    }

    @Test
    fun downloadingLoansAreThoseDownloadingOrPendingWithTheirOwnData() {
        // B starts NotDownloaded despite its pending data. Pending counts only when its value
        // equals the loan's own pending data, and a Downloading loan counts.
        assertFalse(adapter.hasDownloadingLoans())
        adapter.updateLoanState("rB", LoanStateUi.Pending("queued"))
        assertTrue(adapter.hasDownloadingLoans())
        adapter.updateLoanState("rB", LoanStateUi.Pending("other"))
        assertFalse(adapter.hasDownloadingLoans())
        adapter.updateLoanState("rC", LoanStateUi.Downloading())
        assertTrue(adapter.hasDownloadingLoans())
    }
}
