/*
 * Offers eight fixed playback rates as a single-choice list. It ticks the one equal to the rate
 * passed in. On a pick it sends that rate to the view model and closes. The factory also stores
 * the screen point and a video flag under the PlayerDialog base's keys.
 */
package velvitro.reader_kotlin.ui.mediaplayer.views

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import es.velvitro.bnpdigital.R
import utils.formatNumber

/** The playback speeds; the chosen one is set on the view model. */
class SpeedDialog : PlayerDialog() {

    enum class PlaybackSpeed(val value: Float) {
        SPEED_025(0.25f), SPEED_050(0.5f), SPEED_075(0.75f), SPEED_100(1.0f),
        SPEED_125(1.25f), SPEED_150(1.5f), SPEED_175(1.75f), SPEED_200(2.0f)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val speeds = PlaybackSpeed.values()
        // Labels start from the float's own string, such as "0.25" or "1.0". formatNumber then
        // formats it before the x is added.
        val labels = speeds.map { it.value.toString().formatNumber() + "x" }.toTypedArray()
        // This uses exact float equality. A rate not in the list gives -1, and the list then shows
        // nothing ticked.
        val selected = speeds.indexOfFirst { it.value == requireArguments().getFloat(SPEED) }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.PLAYER_SPEED_TITLE)
            .setSingleChoiceItems(labels, selected) { dialog, which ->
                viewModel.onSpeedRateTouched(speeds[which].value)
                // Dismissing triggers the base class's onDismiss, which tells the view model no
                // dialog is shown.
                dialog.dismiss()
            }
            .create()
    }

    companion object {
        const val TAG = "SpeedDialog"
        private const val SPEED = "speed"

        fun newInstance(speed: Float, x: Int, y: Int, isVideo: Boolean) = SpeedDialog().apply {
            arguments = Bundle().apply {
                putFloat(SPEED, speed)
                putInt(X, x)
                putInt(Y, y)
                putBoolean(IS_VIDEO, isVideo)
            }
        }
    }
}
