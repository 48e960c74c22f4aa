package dialog

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import es.velvitro.bnpdigital.R

/** Base of the app's activities: the shown fragment and the colours of the bars. */
open class BaseAppCompatActivity : AppCompatActivity() {

    /** The last added fragment that is showing. */
    open fun getCurrentFragment(): Fragment? = supportFragmentManager.fragments.lastOrNull { it.isVisible }

    fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    /** Tints the action bar's back arrow with a colour value. */
    fun setIconColor(color: Int) {
        ContextCompat.getDrawable(this, R.drawable.i_arrow_back_header_24)?.mutate()?.let {
            DrawableCompat.setTint(it, color)
            supportActionBar?.setHomeAsUpIndicator(it)
        }
    }

    fun setMenuColor(@ColorRes color: Int) = setIconColor(ContextCompat.getColor(this, color))
}
