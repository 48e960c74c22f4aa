package extensions

import android.content.Context
import android.view.View
import com.faltenreich.skeletonlayout.SkeletonConfig

/** Shows the view, or removes it from the layout. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.hide() = setVisible(false)

/** The text screen readers say for the view. */
fun View.setAccessibilityText(text: String) {
    contentDescription = text
}

/** The look of the loading skeletons. */
fun Context.skeletonConfig(): SkeletonConfig = SkeletonConfig.default(this)
