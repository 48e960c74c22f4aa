package velvitro.reader.utils.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import es.velvitro.bnpdigital.R
import org.koin.java.KoinJavaComponent

/** Loads the app's images with Glide. */
class GlideHelper private constructor() {

    private val context: Context = KoinJavaComponent.get(Context::class.java)

    /** Fetches an image ahead of time, so it shows at once when needed. */
    fun preload(url: String?) {
        Glide.with(context).load(url).preload()
    }

    /** Shows the image, with the cover placeholder while it loads or when it can't. */
    fun load(url: String?, view: ImageView) {
        Glide.with(context).load(url).placeholder(R.drawable.placeholder_cover).error(R.drawable.placeholder_cover).into(view)
    }

    /** Loads the bitmap at [url]; the listener hears the result. */
    fun loadBitmap(context: Context, url: String, listener: RequestListener<Bitmap?>) {
        Glide.with(context).asBitmap().load(url).listener(listener).submit()
    }

    /** Draws [drawable] at width x height with rounded corners of [cornerRadius] px and gives the result. */
    fun loadDrawable(context: Context, drawable: Drawable, cornerRadius: Int, width: Int, height: Int, result: (Drawable?) -> Unit) {
        Glide.with(context).load(drawable).override(width, height).transform(RoundedCorners(cornerRadius))
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = result(resource)
                override fun onLoadCleared(placeholder: Drawable?) = Unit
            })
    }

    companion object {
        private val helper by lazy { GlideHelper() }

        @JvmStatic
        fun getInstance() = helper
    }
}
