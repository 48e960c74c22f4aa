/*
 * Base fragment that keeps the toolbar title, back-button flag and title color it last applied,
 * replays them whenever the fragment is shown again, and sends dialogs, toasts and errors through
 * DialogUtils. It captures the host activity as a FragmentHost in onAttach and uses it for back
 * requests, error reports and UI-thread posting, falling back to the plain activity for posting.
 * setTitle must run before restoreTitle has anything to replay. refresh runs from onResume and
 * from onHiddenChanged, so subclasses that override it get a hook on each return to the screen.
 */
package dialog

import alerts.DialogUtils
import android.content.Context
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import es.velvitro.bnpdigital.R
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.ScopeFragment
import util.SessionManager

/**
 * restoreOnResume only gates the restore-and-refresh step in onHiddenChanged; onResume calls
 * refresh regardless of it.
 */
open class BaseFragment(private val restoreOnResume: Boolean = true) : ScopeFragment() {

    /**
     * Starts as R.color.color_02, but every setTitle call overwrites it with its titleColor
     * argument, including null, so restoreTitle replays whatever the last call passed.
     */
    private var toolbarColorRes: Int? = R.color.color_02

    /**
     * Stays null unless the attached context implements FragmentHost, in which case
     * notifyHostError and navigateBackInHost do nothing.
     */
    private var listener: FragmentHost? = null

    /**
     * Resolved from Koin on first use under a lock, so the injection happens once even if first
     * reached from two threads.
     */
    private val sessionManager: SessionManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        this.inject<SessionManager>().value
    }

    @Suppress("UNUSED_PARAMETER")
    private fun tintMenuIcons(menu: Menu, fragment: BaseFragment, color: Int) {
        // Tints every item's icon with SRC_IN, treating color as a color resource id resolved
        // through ContextCompat; items without an icon are skipped.
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)

            val drawable = item.icon
            drawable?.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextCompat.getColor(requireContext(), color),
                    BlendModeCompat.SRC_IN
                )
            )
        }
    }

    fun showTwoButtonDialog(
        @StringRes titleId: Int,
        @StringRes msgId: Int,
        @StringRes btnPosId: Int,
        posListener: () -> Unit,
        @StringRes btnNegId: Int,
        negListener: () -> Unit
    ) {
        DialogUtils.showConfirmDialog(
            requireContext(),
            true,
            titleId,
            msgId,
            btnPosId,
            btnNegId,
            posListener,
            negListener
        )
    }

    fun showMessageDialog(@StringRes titleId: Int, message: String, @StringRes btnPosId: Int, posListener: () -> Unit) {
        // Title and button label are resolved to strings here, while the message is passed as
        // already-built text.
        DialogUtils.showTextAlert(
            requireContext(),
            true,
            title = requireContext().getString(titleId),
            message = message,
            textButtonPositive = requireContext().getString(btnPosId),
            positiveListener = posListener
        )
    }

    fun showTitledDialog(
        title: String,
        message: String,
        @StringRes positiveRes: Int,
        posListener: () -> Unit,
        @StringRes negativeRes: Int,
        negListener: () -> Unit
    ) {
        DialogUtils.showTextConfirmDialog(
            requireContext(),
            true,
            title,
            message,
            requireContext().getString(positiveRes),
            getString(negativeRes),
            posListener,
            negListener
        )
    }

    /**
     * Resolves the resource and shows it as an error dialog with no dismissal callback.
     */
    fun showErrorResource(@StringRes messageId: Int) {
        val message = getString(messageId)
        showErrorMessage(message)
    }

    fun showErrorMessage(errorMessage: String, listener: (() -> Unit)? = null) {
        DialogUtils.showError(
            requireContext(),
            errorMessage,
            listener
        )
    }

    fun showAlertDialog(@StringRes titleId: Int, @StringRes msgId: Int, @StringRes btnPosId: Int, listener: (() -> Unit)? = null) {
        DialogUtils.showAlert(
            requireContext(),
            true,
            titleId,
            msgId,
            btnPosId,
            positiveListener = listener
        )
    }

    /**
     * Intended for pruposes of restoring the title bar
     */
    private var title: String? = null
    // back button should be active?
    private var showBackButton: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host implementing FragmentHost is kept; any other activity leaves listener null.
        if (context is FragmentHost) {
            listener = context
        }
    }

    protected fun notifyHostError(title: String, message: String) {
        listener?.onErrorMessage(title, message)
    }

    protected fun showToast(@StringRes resId: Int, duration: Int) {
        Toast.makeText(requireContext(), resId, duration).show()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // view is null before onCreateView and after onDestroyView; the guard keeps requireView
        // from throwing then, and hidden fragments are taken out of accessibility so screen
        // readers skip them.
        view?.let {
            requireView().importantForAccessibility =
                if (hidden) View.IMPORTANT_FOR_ACCESSIBILITY_NO else View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
        // When shown again, the title, back button and color from the last setTitle are reapplied
        // before refresh.
        if (!hidden && restoreOnResume) {
            restoreTitle()
            refresh()
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    /**
     * The default only re-enables the options menu, so overriding subclasses must call super to
     * keep their menu.
     */
    open fun refresh() {
        setHasOptionsMenu(true)
    }

    /**
     * Always shows the back button and clears the stored color, so a later restoreTitle applies no
     * menu color.
     */
    fun setScreenTitle(title: String) {
        setTitle(title, true, null)
    }

    protected fun restoreTitle() {
        // A fragment that never called setTitle restores an empty title without a back button.
        setTitle(title ?: "", showBackButton, toolbarColorRes)
    }

    fun setTitle(
        title: String,
        showBackButton: Boolean = true,
        @ColorRes titleColor: Int? = null
    ) {
        // State is stored first so restoreTitle can replay it even if the action bar is absent.
        this.title = title
        this.showBackButton = showBackButton
        this.toolbarColorRes = titleColor
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        val supportActionBar = (requireActivity() as AppCompatActivity).supportActionBar
        supportActionBar?.show()
        supportActionBar?.setDisplayShowTitleEnabled(true)
        if (showBackButton) {
            supportActionBar?.let {
                it.setDisplayShowHomeEnabled(true)
                it.setDisplayHomeAsUpEnabled(true)

                it.setHomeAsUpIndicator(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.i_arrow_back_header_24
                    )
                )
            }
            // The menu color is only applied on the back-button branch and only for a non-null
            // color.
            if (titleColor != null) setHostMenuColor(titleColor)
            supportActionBar?.setHomeActionContentDescription(R.string.STRING_REUSABLE_BACK_BUTTON)
        } else {
            supportActionBar?.setDisplayShowHomeEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
        // The activity title is set even when there is no support action bar.
        requireActivity().setTitle(title)
    }

    override fun onStop() {
        super.onStop()
        // When this fragment stops, whichever fragment the host reports as current gets refresh,
        // which re-enables its options menu.
        if (activity != null && activity is BaseAppCompatActivity) {
            val activity: BaseAppCompatActivity? =
                requireActivity() as BaseAppCompatActivity?
            val fragment =
            activity?.getCurrentFragment()
            if (fragment is BaseFragment) {
                fragment.refresh()
            }
        }
    }

    protected fun navigateBackInHost() {
        listener?.onBackRequested()
    }

    protected fun getSession(): SessionManager = this.sessionManager

    protected fun showNoConnectionError() {
        DialogUtils.showAlert(
            requireContext(),
            false,
            R.string.ALERT_TITLE_ERROR,
            R.string.STRING_ERROR_LABEL_NO_INTERNET_CONNECTION_FUNCTIONALITY
        )
    }

    /** Runs on the host's UI thread; an activity that is no FragmentHost runs it itself. */
    protected fun postToHost(runnable: Runnable) {
        // A non-null listener's runOnUiThread returns Unit, so the activity fallback runs only
        // when no host was captured; if both are null the runnable is dropped.
        listener?.runOnUiThread(runnable) ?: activity?.runOnUiThread(runnable)
    }

    protected fun applyMenuTint(menu: Menu, color: Int) {
        // Tinting is posted to the host's UI thread instead of running in the caller's frame.
        postToHost {
            tintMenuIcons(menu, this, color)
        }
    }

    /**
     * Does nothing unless the host is a BaseAppCompatActivity; open so subclasses can redirect the
     * color.
     */
    protected open fun setHostMenuColor(color: Int) {
        val activity = requireActivity()
        if (activity is BaseAppCompatActivity) activity.setMenuColor(color)
    }

    fun setHostStatusBarColor(color: Int) {
        val activity = requireActivity()
        if (activity is BaseAppCompatActivity) activity.setStatusBarColor(color)
    }

    fun setHostIconColor(color: Int) {
        val activity = requireActivity()
        if (activity is BaseAppCompatActivity) activity.setIconColor(color)
    }

    /**
     * Contract the host activity implements to receive back requests, error reports and runnables
     * for its UI thread.
     */
    interface FragmentHost {
        fun onBackRequested()

        fun onErrorMessage(title: String, message: String)

        fun runOnUiThread(runnable: Runnable)
    }
}
