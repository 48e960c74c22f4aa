package velvitro.reader_kotlin.ui.mediaplayer.views

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.DialogFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import velvitro.reader_kotlin.ui.mediaplayer.viewmodels.MediaPlayerViewModel

/**
 * Base of the player's small dialogs: shown at the screen point (x, y) of the button that opened
 * them; closing one tells the view model no dialog is shown.
 */
abstract class PlayerDialog : DialogFragment() {

    protected val viewModel: MediaPlayerViewModel by activityViewModel()

    override fun onStart() {
        super.onStart()
        val args = arguments ?: return
        if (!args.containsKey(X)) return
        dialog?.window?.attributes = dialog?.window?.attributes?.apply {
            gravity = Gravity.TOP or Gravity.START
            x = args.getInt(X)
            y = args.getInt(Y)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.onDismissDialog()
    }

    companion object {
        const val X = "x"
        const val Y = "y"
        const val IS_VIDEO = "is_video"
    }
}
