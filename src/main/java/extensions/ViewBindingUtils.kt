package extensions

import android.content.ContextWrapper
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.text.format.Formatter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.bumptech.glide.Glide
import es.velvitro.bnpdigital.R
import velvitro.reader.utils.widgets.CircleProgressBar

object ViewBindingUtils {
    /** Loads the image at [url] into the view, with the placeholder cover while it loads or when it fails. */
    fun loadImage(view: ImageView, url: String) {
        Glide.with(view).load(url.ifEmpty { null }).placeholder(R.drawable.placeholder_cover).into(view)
    }

    /** Shows the loading view while loading. */
    fun setLoadingState(view: View, loading: Boolean) = view.setVisible(loading)

    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    fun setVisibility(view: View, visibility: Int) {
        view.visibility = visibility
    }

    /** Visible unless the flag is 0; no value yet counts as visible. */
    fun bindVisibility(view: View, flag: LiveData<Int>) = view.setVisible(flag.value?.let { it != 0 } ?: true)

    fun setText(view: TextView, text: String?) {
        view.text = text
    }

    /** A size in bytes as the device writes sizes ("1.2 MB"). */
    fun setSizeText(view: TextView, size: Long) {
        view.text = Formatter.formatShortFileSize(view.context, size)
    }

    /** The cover at [url]; the placeholder and the options are the catalogue's, and the bookshelf gives none. */
    fun loadCover(view: ImageView, placeholder: Int?, url: String?, vararg options: Any?) = loadImage(view, url.orEmpty())

    fun setFormatIcon(view: ImageView, icon: Int) {
        if (icon != 0) view.setImageResource(icon)
    }

    fun bindCircleProgress(view: CircleProgressBar, progress: LiveData<Int>) {
        view.progress = (progress.value ?: 0).toFloat()
    }

    fun bindProgressBar(view: ProgressBar, progress: Int, secondaryProgress: Int?) {
        view.progress = progress
        secondaryProgress?.let { view.secondaryProgress = it }
    }

    /** The lifecycle the view is shown in: its view tree's, else its activity's. */
    fun findLifecycleOwner(view: View): LifecycleOwner? = view.findViewTreeLifecycleOwner()
        ?: generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }.firstNotNullOfOrNull { it as? LifecycleOwner }
}
