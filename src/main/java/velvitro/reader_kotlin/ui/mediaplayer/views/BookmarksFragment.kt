/*
 * Draws the bookmarks in a vertical column inside a scroll view, with no layout file. It clears
 * and rebuilds every row each time the view model's bookmark state emits. Each row pairs a label
 * that fills the spare width with a delete button. A label tap reports the bookmark and closes the
 * enclosing sheet. The button reports only the row's index in the list shown.
 */
package velvitro.reader_kotlin.ui.mediaplayer.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import es.velvitro.bnpdigital.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import utils.AppUtils
import utils.UiUtils
import velvitro.reader_kotlin.ui.mediaplayer.viewmodels.MediaPlayerViewModel

/** The bookmarks tab of the chapters and bookmarks sheet: a tap plays from a bookmark, the cross deletes it. */
class BookmarksFragment : Fragment() {

    /**
     * Scoped to the activity, so picks here reach the same view model the player uses.
     */
    private val viewModel: MediaPlayerViewModel by activityViewModel()
    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to the view's lifecycle, so collection stops when the view is destroyed and starts
        // again for a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.bookmarksState.collect { state ->
                list.removeAllViews()
                // Rows are rebuilt from scratch on each state, so the index each delete button
                // captures matches the list on screen.
                state.bookmarks.forEachIndexed { index, bookmark ->
                    val row = LinearLayout(requireContext())
                    // The chapter is shown one-based, so chapter 0 reads as 1. Multiplying the
                    // position by 1000 passes formatTime milliseconds, so 90 becomes 90000. Width
                    // 0 with weight 1 lets the label take what the button leaves.
                    row.addView(TextView(requireContext()).apply {
                        // Bookmark positions are whole seconds
                        text = getString(
                            R.string.PLAYER_BOOKMARK_ROW, bookmark.title.orEmpty(), bookmark.chapter + 1,
                            UiUtils.formatTime(requireContext(), bookmark.position * 1000, true)
                        )
                        setPadding(AppUtils.dpToPx(16), AppUtils.dpToPx(12), AppUtils.dpToPx(16), AppUtils.dpToPx(12))
                        // Selection is reported before the sheet closes. If the parent fragment is
                        // not a DialogFragment, nothing is dismissed.
                        setOnClickListener {
                            viewModel.onBookmarkSelected(bookmark)
                            (parentFragment as? DialogFragment)?.dismiss()
                        }
                    }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                    row.addView(ImageButton(requireContext()).apply {
                        setImageResource(R.drawable.i_close_24)
                        contentDescription = getString(R.string.PLAYER_DELETE_BOOKMARK)
                        // Deletes by position in the current list, not by bookmark identity.
                        setOnClickListener { viewModel.onBookmarkDeleted(index) }
                    })
                    list.addView(row)
                }
            }
        }
    }

    companion object {
        fun newInstance() = BookmarksFragment()
    }
}
