/*
 * Lists the chapters from the view model's chapter state and redraws the whole list on two
 * triggers. One is each play or pause event, which also records the playing chapter index in this
 * fragment. The other is each new chapter state. The recorded index starts at -1, which matches no
 * row, so nothing is bold until an event arrives.
 */
package velvitro.reader_kotlin.ui.mediaplayer.views

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import velvitro.reader_kotlin.ui.mediaplayer.viewmodels.MediaPlayerViewModel

/** The chapters tab of the chapters and bookmarks sheet: the chapter playing is bold; a tap plays one. */
class ChaptersFragment : Fragment() {

    private val viewModel: MediaPlayerViewModel by activityViewModel()
    private lateinit var list: LinearLayout
    private var playing = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        return ScrollView(requireContext()).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // LiveData hands its last value to a new observer, so the bold row comes back after the
        // view is recreated.
        viewModel.playPauseChapter.observe(viewLifecycleOwner) {
            playing = it.getContent().chapterIndex
            show()
        }
        // Both triggers call show, which reads chaptersState.value rather than the collected item,
        // so each redraw uses the latest list.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.chaptersState.collect { show() } }
    }

    private fun show() {
        list.removeAllViews()
        viewModel.chaptersState.value.chapters.forEachIndexed { index, chapter ->
            list.addView(TextView(requireContext()).apply {
                // An empty title falls back to a numbered label: index 0 gives 1.
                text = chapter.title.ifEmpty { getString(R.string.PLAYER_CHAPTER_LABEL, index + 1) }
                setTypeface(null, if (index == playing) Typeface.BOLD else Typeface.NORMAL)
                setPadding(AppUtils.dpToPx(16), AppUtils.dpToPx(12), AppUtils.dpToPx(16), AppUtils.dpToPx(12))
                setOnClickListener {
                    viewModel.onChapterSelected(chapter)
                    (parentFragment as? DialogFragment)?.dismiss()
                }
            })
        }
    }

    companion object {
        fun newInstance() = ChaptersFragment()
    }
}
