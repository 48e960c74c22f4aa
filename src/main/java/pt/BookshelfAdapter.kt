/*
 * Holds a mutable list of loans and shows each one as a row in a RecyclerView. Callers either
 * replace the whole list with setItems or make targeted changes: state, replacement, removal or a
 * move to the top. Each change is followed by the matching notify call, so RecyclerView redraws
 * only what changed. Download progress skips the list and writes straight into the visible view
 * holder, found through the RecyclerView captured in onAttachedToRecyclerView. Each holder owns an
 * item view model; bind feeds the loan into it and copies its values onto the views, while taps go
 * out through the nullable callback properties.
 */
package pt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import extensions.ViewBindingUtils
import es.velvitro.bnpdigital.R
import et.LoanStateUi
import velvitro.reader_kotlin.ui.bookshelf.viewmodels.BookshelfItemViewModel
import qt.LoanUi
import app.binding.ItemBookshelfBinding
import text.PercentFormatter

/**
 * showDownloadOptions is passed to the view model of every holder this adapter creates.
 */
class BookshelfAdapter(private val showDownloadOptions: Boolean) : RecyclerView.Adapter<BookshelfAdapter.BookshelfViewHolder>() {

    /**
     * Every callback is called with ?.invoke, so a tap before one is set does nothing.
     */
    var onItemClick: ((LoanUi) -> Unit)? = null
    var onRenewClick: ((LoanUi) -> Unit)? = null
    var onDownloadClick: ((LoanUi) -> Unit)? = null
    var onDetailClick: ((LoanUi) -> Unit)? = null
    var onCancelDownloadClick: ((LoanUi) -> Unit)? = null

    /**
     * Stays null until onAttachedToRecyclerView runs; until then updateDownloadProgress finds no
     * holder and does nothing.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Positions in this list are the adapter positions used in every notify call below.
     */
    private val loans = ArrayList<LoanUi>()

    /**
     * Replaces everything and redraws every row, since no per-item difference is computed.
     */
    fun setItems(newItems: List<LoanUi>) {
        loans.clear()
        loans.addAll(newItems)
        notifyDataSetChanged()
    }

    fun updateLoanState(fullRecordId: String, stateUi: LoanStateUi) {
        // Only the first loan with this fullRecordId is changed; an unknown id changes nothing.
        loans.firstOrNull { it.fullRecordId == fullRecordId }?.let {
            // updateLoan matches by id, and the copy keeps the id, so the copy replaces the old
            // loan at the same position.
            updateLoan(
                it, it.copy(state = stateUi).apply {
                    // copy() only carries constructor properties, the rest is set by hand
                    progress = it.progress
                    lastUse = it.lastUse
                    size = it.size
                    downloadProgress = it.downloadProgress
                    cover = it.cover
                    expireDate = it.expireDate
                    iconFormat = it.iconFormat
                }
            )
        }
    }

    /**
     * Replaces the loan with the same id in place, or appends newLoan as the last row when no id
     * matches. An update for an unseen loan therefore acts as an insert.
     */
    fun updateLoan(oldLoan: LoanUi, newLoan: LoanUi) {
        // Example: loans with ids [1, 2, 3] and oldLoan id 2 give index 1 and
        // notifyItemChanged(1). No match makes firstOrNull return null, which indexOf turns into
        // -1.
        val index = loans.indexOf(loans.firstOrNull { it.id == oldLoan.id })
        if (index >= 0) {
            loans[index] = newLoan
            notifyItemChanged(index)
        } else {
            loans.add(newLoan)
            notifyItemInserted(loans.size - 1)
        }
    }

    fun removeLoan(loan: LoanUi) {
        // Loans are matched by id, as in updateLoan; an id not in the list changes nothing.
        val index = loans.indexOfFirst { it.id == loan.id }
        if (index < 0) return
        loans.removeAt(index)
        notifyItemRemoved(index)
    }

    /**
     * Only a row currently laid out has a holder. For any other row nothing happens, and the loans
     * list itself is never changed here.
     */
    fun updateDownloadProgress(fullRecordId: String, progress: Int) {
        val index = loans.indexOfFirst { loan -> loan.fullRecordId == fullRecordId }
        val viewHolder = recyclerView?.findViewHolderForAdapterPosition(index)
        // The type check also turns any holder of another type into a no-op.
        if(viewHolder != null && viewHolder is BookshelfViewHolder){
            viewHolder.updateProgress(progress)
        }
    }

    /**
     * A loan counts when its state equals a new Downloading, or a Pending built from that loan's
     * own pendingData. The result rests on how LoanStateUi defines equality.
     */
    fun hasDownloadingLoans(): Boolean {
        return loans.any {
            it.state == LoanStateUi.Downloading() ||
            it.state == LoanStateUi.Pending(it.pendingData)}
    }

    fun isLoansEmpty() = loans.isEmpty()

    fun moveLoanToTop(fullRecordId: String) {
        val index = loans.indexOfFirst { loan -> loan.fullRecordId == fullRecordId }
        // Index 0 is already on top and -1 means not found, so both are skipped. The loans above it
        // move down one place: for [A, B, C], moving C gives [C, A, B].
        if (index > 0) {
            // removeAt returns the removed loan, which is put straight back at index 0.
            loans.add(0, loans.removeAt(index))
            // A single move notification animates the row into place instead of redrawing the
            // list.
            notifyItemMoved(index, 0)
        }
    }

    override fun onBindViewHolder(holder: BookshelfViewHolder, position: Int) {
        holder.bind(loans[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookshelfViewHolder {
        return BookshelfViewHolder(
            ItemBookshelfBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount() = loans.size

    /**
     * Declared inner so its listeners can read the adapter's loans and callbacks.
     */
    inner class BookshelfViewHolder(private val binding: ItemBookshelfBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * One view model per holder, reused each time the holder is rebound to another loan.
         */
        private val viewModel: BookshelfItemViewModel = BookshelfItemViewModel(showDownloadOptions)
        /**
         * Remembers which owner already has observers, so bind adds them only once per owner.
         */
        private var observedOwner: LifecycleOwner? = null

        /**
         * Listeners are set once, when the holder is created. At tap time they read the current
         * loan, either from itemView.tag set in bind or from loans at bindingAdapterPosition.
         */
        init {
            binding.itemContainer.setOnClickListener {
                notifyItemClick(itemView.tag as LoanUi)
            }
            binding.detailButton.setOnClickListener {
                onDetailClick?.invoke(itemView.tag as LoanUi)
            }
            binding.renewLoad.setOnClickListener {
                onRenewClick?.invoke(loans[bindingAdapterPosition])
            }
            binding.downloadStatus.setOnClickListener {
                onDownloadClick?.invoke(loans[bindingAdapterPosition])
            }

            binding.circleProgress.setOnClickListener {
                onCancelDownloadClick?.invoke(loans[bindingAdapterPosition])
            }

            // The description is rebuilt each time an accessibility event is initialized, so it
            // always reads the current progress and label.
            ViewCompat.setAccessibilityDelegate(binding.circleProgress,object :AccessibilityDelegateCompat(){
                override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                    val description = host.getContext().getString(
                        R.string.ACCESSIBILITY_CANCEL_DOWNLOAD,
                        binding.circleProgress.getProgress().toInt()
                                )
                    // The text is formatted in two steps: first the resource gets the progress as
                    // a whole number, then the result is formatted again with the download label
                    // text.
                    val formattedProgressDescription = String.format(description, binding.downloadLabel.getText())
                    host.contentDescription = formattedProgressDescription
                    super.onInitializeAccessibilityEvent(host, event)
                }
            })
        }

        /**
         * Runs on every reuse of the holder. The tag is set first so the click listeners see this
         * loan, and the view model is bound before any of its values are read.
         */
        fun bind(item: LoanUi) {
            itemView.tag = item

            viewModel.bind(item)

            // Only a value of 0 hides the label: null gives visible, 0 hidden, 3 visible.
            ViewBindingUtils.setVisible(binding.downloadErrorLabel, viewModel.showMsgErrorDownloading.value?.let { it != 0 } ?: true)
            ViewBindingUtils.setVisible(binding.progressBar, !item.isProgressHidden)
            ViewBindingUtils.setVisible(binding.currentPage, !item.isProgressHidden)

            ViewBindingUtils.loadCover(binding.listViewThumbnail, null, viewModel.cover, null, null, null, null, null, null, null)
            ViewBindingUtils.setFormatIcon(binding.icFormatCheckout, viewModel.iconFormat)
            ViewBindingUtils.setText(binding.currentPage, viewModel.labelInfoProgress)

            ViewBindingUtils.setVisibility(binding.lastReading, viewModel.visibilityLastUse)
            ViewBindingUtils.setText(binding.lastReading, viewModel.lastUse)

            ViewBindingUtils.setVisibility(binding.tvSize, viewModel.visibilitySize)
            ViewBindingUtils.setVisibility(binding.tvSizeValue, viewModel.visibilitySize)
            ViewBindingUtils.setSizeText(binding.tvSizeValue, viewModel.size)

            ViewBindingUtils.bindVisibility(binding.downloadErrorLabel, viewModel.showMsgErrorDownloading)

            ViewBindingUtils.setVisibility(binding.downloadStatus, viewModel.visibilityDownload)
            ViewBindingUtils.setVisibility(binding.ivDownloaded, viewModel.visibilityDownloaded)

            // Observers are attached only when a lifecycle owner is found, and once per owner: the
            // holder's view model keeps them for every later bind. Without one, title, author,
            // expiry date and the download texts are not set here.
            ViewBindingUtils.findLifecycleOwner(binding.root)?.takeIf { it != observedOwner }?.let {
                observedOwner = it
                viewModel.descriptionDownload.observe(it) { binding.downloadStatus.contentDescription = it }
                viewModel.downloadProgress.observe(it) {
                    binding.downloadLabel.text = binding.root.resources.getString(R.string.STRING_IMPORT_IN_PROGRESS, it)
                }

                viewModel.title.observe(it) {
                    binding.listViewThumbnail.contentDescription = it
                    binding.title.text = it
                }

                viewModel.authorName.observe(it) {
                    binding.listViewThumbnail.contentDescription = it
                    binding.author.text = it
                }

                viewModel.expireDate.observe(it) { binding.expiredDateValue.text = it }

                viewModel.descriptionDownload.observe(it) {
                    binding.downloadStatus.contentDescription = it
                    binding.ivDownloaded.contentDescription = it
                    binding.circleProgress.contentDescription = it
                }
            }

            // These run after viewModel.bind, so each recycled row shows the download state of its
            // current loan.
            ViewBindingUtils.bindCircleProgress(binding.circleProgress, viewModel.downloadProgress)
            ViewBindingUtils.setVisibility(binding.circleProgress, viewModel.visibilityDownloadProgress)
            ViewBindingUtils.setVisibility(binding.downloadLabel, viewModel.visibilityDownloadProgress)

            ViewBindingUtils.bindProgressBar(binding.progressBar, viewModel.progress, null)

            ViewBindingUtils.setVisibility(binding.expiredDate, viewModel.expireDateVisibility)
            ViewBindingUtils.setVisibility(binding.expiredDateValue, viewModel.expireDateVisibility)
            ViewBindingUtils.setVisibility(binding.renewLoad, viewModel.renewVisibility)

        }

        /**
         * Called from updateDownloadProgress. It sets the view model and the label directly,
         * without a full rebind.
         */
        fun updateProgress(progress: Int) {
            viewModel.updateProgress(progress)
            // Example: 42 is formatted from the string "42" by PercentFormatter, and "%" is
            // appended.
            binding.downloadLabel.text = PercentFormatter.format(progress.toString()) + "%"
        }

    }

    /**
     * All taps on the item container pass through here to onItemClick.
     */
    private fun notifyItemClick(item: LoanUi) {
        onItemClick?.invoke(item)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Kept so updateDownloadProgress can look up visible holders by position.
        this.recyclerView = recyclerView
        super.onAttachedToRecyclerView(recyclerView)
    }
}
