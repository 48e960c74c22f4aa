/*
 * Shows the banner's item titles, one per line, in a centred TextView. The data is kept in the
 * fragment's arguments, so it survives recreation, and updateData replaces it and redraws. The
 * fragment needs to be made with newInstance, because bind calls requireArguments.
 */
package velvitro.reader_kotlin.ui.catalog.views

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import es.velvitro.bnpdigital.R
import velvitro.reader_kotlin.ui.catalog.model.UiBannerData

/** The catalogue's banner: the titles of its items on a coloured band. */
class CatalogBannerFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            minHeight = resources.getDimensionPixelSize(R.dimen.catalog_banner_height)
            textSize = 20f
            setBackgroundColor(ContextCompat.getColor(context, R.color.catalog_banner_background))
            setTextColor(ContextCompat.getColor(context, R.color.catalog_banner_text))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = bind()

    fun updateData(data: UiBannerData) {
        // Writing into arguments instead of a field means a recreated fragment shows the latest
        // data, not what it was created with.
        requireArguments().putSerializable(ARG_DATA, data)
        bind()
    }

    /**
     * show and hide do nothing while there is no view.
     */
    fun show() {
        view?.visibility = View.VISIBLE
    }

    fun hide() {
        view?.visibility = View.GONE
    }

    private fun bind() {
        // Before onCreateView, or after the view is destroyed, view is null and the text is
        // skipped; the data stays in arguments and is shown on the next onViewCreated.
        val data = requireArguments().getSerializable(ARG_DATA) as UiBannerData
        (view as? TextView)?.text = data.titles.joinToString("\n")
    }

    companion object {
        private const val ARG_DATA = "bannerData"

        fun newInstance(data: UiBannerData) = CatalogBannerFragment().apply { arguments = bundleOf(ARG_DATA to data) }
    }
}
