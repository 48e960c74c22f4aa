/*
 * Lists the patron's loans in a RecyclerView and routes each row action to BookshelfViewModel,
 * whose LiveData streams feed results back into the adapter. The view model outlives configuration
 * changes, so loading starts only on a fresh creation. The adapter belongs to the fragment and is
 * attached to each new RecyclerView.
 */
package velvitro.reader_kotlin.ui.bookshelf.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dialog.BaseFragment
import es.velvitro.bnpdigital.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import pt.BookshelfAdapter
import recordview.RecordDetailFragment
import velvitro.reader.library.model.dao.enums.BookInfoFormat
import velvitro.reader_kotlin.ui.bookshelf.viewmodels.BookshelfViewModel
import velvitro.reader_kotlin.ui.main.MainActivity

/** The patron's loans: a row opens the loan, the detail icon its record; renew, download and cancel per row. */
class BookshelfFragment : BaseFragment() {

    private val viewModel: BookshelfViewModel by viewModel()
    private val adapter = BookshelfAdapter(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only on a first creation; after recreation the view model
        // still holds the loans, and its LiveData hands them to the new observers.
        if (savedInstanceState == null) viewModel.load()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setTitle(getString(R.string.BOOKSHELF_TITLE), false)
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@BookshelfFragment.adapter
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callbacks are set again each time the view is created, so they use the activity of
        // the current view.
        adapter.onItemClick = { loan ->
            RecordDetailFragment.openResource(requireActivity() as AppCompatActivity, loan.fullRecordId, BookInfoFormat(loan.format))
        }
        adapter.onDetailClick = { (requireActivity() as MainActivity).open(RecordDetailFragment.newInstance(it.fullRecordId)) }
        adapter.onRenewClick = { viewModel.renew(it) }
        adapter.onDownloadClick = { viewModel.download(it) }
        adapter.onCancelDownloadClick = { viewModel.cancelDownload(it) }
        // Observers are tied to the view's lifecycle, so they are removed when the view is
        // destroyed, and a new view gets each stream's latest value again.
        viewModel.loans.observe(viewLifecycleOwner) { adapter.setItems(it) }
        viewModel.state.observe(viewLifecycleOwner) { (recordId, state) -> adapter.updateLoanState(recordId, state) }
        viewModel.progress.observe(viewLifecycleOwner) { (recordId, progress) -> adapter.updateDownloadProgress(recordId, progress) }
        viewModel.renewed.observe(viewLifecycleOwner) { (old, new) -> adapter.updateLoan(old, new) }
        // An exception with no message posts null, which falls back to the generic error text.
        viewModel.error.observe(viewLifecycleOwner) { showErrorMessage(it ?: getString(R.string.REUSABLE_KEY_GENERIC_ERROR)) }
    }
}
