/*
 * Builds a dialog around one text box; save hands the typed text to the shared player view model
 * as the bookmark name. Cancel only closes, and either way the PlayerDialog base reports the
 * dismissal.
 */
package velvitro.reader_kotlin.ui.mediaplayer.views

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import es.velvitro.bnpdigital.R

/** Names a bookmark at the position the view model noted; saving it posts it to the server. */
class AddBookmarkDialog : PlayerDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With an id, the framework can save and restore the typed text when the dialog is
        // recreated.
        val name = EditText(requireContext()).apply { id = R.id.bookmark_title_input }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.PLAYER_ADD_BOOKMARK_TITLE)
            .setView(name)
            .setPositiveButton(R.string.PLAYER_ADD_BOOKMARK_SAVE) { _, _ -> viewModel.onBookmarkAdded(name.text.toString()) }
            .setNegativeButton(R.string.PLAYER_ADD_BOOKMARK_CANCEL, null)
            .create()
    }

    companion object {
        const val TAG = "AddBookmarkDialog"

        fun newInstance() = AddBookmarkDialog()
    }
}
