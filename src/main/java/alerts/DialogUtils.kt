/*
 * Builds an AlertDialog and shows it at once through one private helper. Every public function
 * calls that helper after turning string resource ids into text with the context. The confirm
 * variants add a second, negative button, while the alert and error variants show a single button.
 * Nothing is returned, so callers react only through the listeners.
 */
package alerts

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import es.velvitro.bnpdigital.R

/** The app's alert dialogs: a title, a message and one or two buttons. */
object DialogUtils {

    /**
     * The negative button is added only when its text is not null. A null listener still shows its
     * button, and tapping either button closes the dialog as AlertDialog does.
     */
    private fun show(
        context: Context,
        cancelable: Boolean,
        title: CharSequence,
        message: CharSequence,
        positive: CharSequence,
        positiveListener: (() -> Unit)?,
        negative: CharSequence? = null,
        negativeListener: (() -> Unit)? = null,
    ) {
        AlertDialog.Builder(context)
            .setCancelable(cancelable)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive) { _, _ -> positiveListener?.invoke() }
            .apply { negative?.let { setNegativeButton(it) { _, _ -> negativeListener?.invoke() } } }
            .show()
    }

    /**
     * Resolves all four resource ids before building, so an unknown id throws before anything is
     * shown.
     */
    fun showConfirmDialog(
        context: Context,
        cancelable: Boolean,
        @StringRes titleId: Int,
        @StringRes msgId: Int,
        @StringRes btnPosId: Int,
        @StringRes btnNegId: Int,
        positiveListener: () -> Unit,
        negativeListener: () -> Unit,
    ) = show(
        context, cancelable, context.getString(titleId), context.getString(msgId),
        context.getString(btnPosId), positiveListener, context.getString(btnNegId), negativeListener
    )

    fun showTextConfirmDialog(
        context: Context,
        cancelable: Boolean,
        title: String,
        message: String,
        textButtonPositive: String,
        textButtonNegative: String,
        positiveListener: () -> Unit,
        negativeListener: () -> Unit,
    ) = show(context, cancelable, title, message, textButtonPositive, positiveListener, textButtonNegative, negativeListener)

    /**
     * A one-button dialog from ready-made texts; the listener runs when its button is tapped.
     */
    fun showTextAlert(
        context: Context,
        cancelable: Boolean,
        title: String,
        message: String,
        textButtonPositive: String,
        positiveListener: () -> Unit,
    ) = show(context, cancelable, title, message, textButtonPositive, positiveListener)

    /**
     * The button text defaults to the shared accept string and the listener to none, in which case
     * the button only closes the dialog.
     */
    fun showAlert(
        context: Context,
        cancelable: Boolean,
        @StringRes titleId: Int,
        @StringRes msgId: Int,
        @StringRes btnPosId: Int = R.string.REUSABLE_KEY_ACCEPT,
        positiveListener: (() -> Unit)? = null,
    ) = show(context, cancelable, context.getString(titleId), context.getString(msgId), context.getString(btnPosId), positiveListener)

    /**
     * Always cancelable, titled with the error string, with one accept button; a null listener
     * only closes the dialog.
     */
    fun showError(context: Context, message: String, listener: (() -> Unit)?) = show(
        context, true, context.getString(R.string.ALERT_TITLE_ERROR), message,
        context.getString(R.string.REUSABLE_KEY_ACCEPT), listener
    )
}
