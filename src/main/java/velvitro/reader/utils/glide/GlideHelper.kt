package velvitro.reader.utils.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/** Glide loads for what is not shown in an ImageView. */
class GlideHelper private constructor() {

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
        private val instance = GlideHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
