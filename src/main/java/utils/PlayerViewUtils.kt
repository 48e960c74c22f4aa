package utils

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/** Closes every dialog fragment the activity shows, its fragments' own included. */
fun dismissDialogs(activity: FragmentActivity) = dismissDialogs(activity.supportFragmentManager)

private fun dismissDialogs(manager: FragmentManager) {
    manager.fragments.forEach {
        if (it is DialogFragment) it.dismissAllowingStateLoss() else dismissDialogs(it.childFragmentManager)
    }
}

/** A number without a useless ".0": "1.0" gives "1", "1.5" stays. */
fun String.formatNumber(): String = removeSuffix(".0")

fun showView(view: View) {
    view.visibility = View.VISIBLE
}

fun hideView(view: View) {
    view.visibility = View.GONE
}
