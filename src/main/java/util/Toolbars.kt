package util

import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity

/** Gives the activity's action bar, when it has one, [navigationIcon] as its navigation button. */
fun setUpToolbar(activity: AppCompatActivity, @DrawableRes navigationIcon: Int) {
    activity.supportActionBar?.run {
        setDisplayHomeAsUpEnabled(true)
        setHomeAsUpIndicator(navigationIcon)
    }
}
