package extensions

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import es.velvitro.bnpdigital.R

object ViewBindingUtils {
    /** Loads the image at [url] into the view, with the placeholder cover while it loads or when it fails. */
    fun loadImage(view: ImageView, url: String) {
        Glide.with(view).load(url.ifEmpty { null }).placeholder(R.drawable.placeholder_cover).into(view)
    }

    /** Shows the loading view while loading. */
    fun setLoadingState(view: View, loading: Boolean) = view.setVisible(loading)
}
