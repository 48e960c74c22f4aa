/*
 * Builds the reader's settings panel in code: two switches whose changes go straight to the host's
 * presenter, drawn on the current style's background.
 */
package settings

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import es.velvitro.bnpdigital.R
import host.ReaderHost
import theme.ReaderStyle
import theme.ReaderTheme

/** The reader's settings over the page: keep the screen on, show the percentage read. */
class ReaderSettingsFragment : Fragment() {

    private var style = ReaderStyle.DAY

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The activity must implement ReaderHost; any other host makes this cast throw
        // ClassCastException.
        val host = requireActivity() as ReaderHost
        val presenter = host.presenter
        val root = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        root.addView(switch(R.string.READER_KEEP_SCREEN_ON, presenter.isKeepScreenOn) { presenter.setKeepScreenOn(it) })
        // The progress switch starts from the book's stored theme, and the screen-on switch starts
        // from the presenter.
        root.addView(switch(R.string.READER_SHOW_PERCENTAGE, host.bookInfo.preferences.theme.isProgressMode) {
            presenter.setProgressMode(it)
        })
        root.setBackgroundColor(Color.parseColor(ReaderTheme(style, false).backgroundColor))
        return root
    }

    private fun switch(text: Int, checked: Boolean, onChange: (Boolean) -> Unit) = SwitchCompat(requireContext()).apply {
        setText(text)
        isChecked = checked
        // The listener is set after isChecked, so the initial state does not call onChange.
        setOnCheckedChangeListener { _, on -> onChange(on) }
    }

    fun setReaderStyle(style: ReaderStyle) {
        this.style = style
        // Before the view exists only the field changes; onCreateView then paints the background
        // with it.
        view?.setBackgroundColor(Color.parseColor(ReaderTheme(style, false).backgroundColor))
    }

    companion object {
        fun newInstance() = ReaderSettingsFragment()
    }
}
