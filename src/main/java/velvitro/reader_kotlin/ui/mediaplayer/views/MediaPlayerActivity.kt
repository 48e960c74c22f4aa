package velvitro.reader_kotlin.ui.mediaplayer.views

import alerts.DialogUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import datasource.LibraryApi
import dialog.BaseAppCompatActivity
import es.velvitro.bnpdigital.R
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import playererror.PlaybackError
import usecases.CheckLastUsedUseCase
import velvitro.reader_kotlin.ui.mediaplayer.viewmodels.MediaPlayerViewModel

/**
 * Hosts the audio or the video player of a record, which it reads from the server, and tells the
 * playback errors.
 */
class MediaPlayerActivity : BaseAppCompatActivity() {

    private val viewModel: MediaPlayerViewModel by viewModel()
    private val api: LibraryApi by inject()
    private val lastUsed: CheckLastUsedUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val recordId = intent.getStringExtra(RECORD_ID).orEmpty()
        if (savedInstanceState == null) {
            lifecycleScope.launch {
                val record = runCatching { api.getRecord(recordId) }.getOrNull()
                val title = record?.title.orEmpty()
                val author = record?.author.orEmpty()
                // The record id stands for the loan: it names what plays and whose bookmarks are kept
                val id = recordId.toIntOrNull() ?: 0
                // It starts where the patron left it on this device; the view model then asks the server
                val place = lastUsed.lastUsed(recordId)
                val player = if (intent.getBooleanExtra(IS_AUDIO, true)) {
                    AudioPlayerFragment.newInstance(recordId, author, title, "", "", false, 0, place.chapter, place.position, id, place.date, false)
                } else {
                    VideoPlayerFragment.newInstance(recordId, author, title, "", "", false, 0, place.chapter, place.position, id, place.date)
                }
                supportFragmentManager.beginTransaction().replace(android.R.id.content, player).commit()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.map { it.errorType }.distinctUntilChanged().collect { showError(it) }
            }
        }
    }

    private fun showError(error: PlaybackError) {
        val message = when (error) {
            PlaybackError.NONE -> return
            PlaybackError.ERROR_NO_INTERNET -> R.string.STRING_ERROR_LABEL_NO_INTERNET_CONNECTION_FUNCTIONALITY
            PlaybackError.ERROR_NO_WIFI -> R.string.PLAYER_ERROR_NO_WIFI
            PlaybackError.ERROR_UNKNOWN -> R.string.PLAYER_ERROR_UNKNOWN
        }
        DialogUtils.showAlert(this, false, R.string.ALERT_TITLE_ERROR, message, positiveListener = viewModel::confirmErrorShown)
    }

    /** Keeps the place and sends the pending statistics; [stop] also stops playback and lets the player go. */
    fun closePlayer(stop: Boolean) {
        viewModel.saveLastUsed()
        viewModel.sendForcePendingStats()
        if (stop) viewModel.onDestroy()
        viewModel.disconnect(continuePlaying = !stop)
    }

    companion object {
        private const val RECORD_ID = "record_id"
        private const val IS_AUDIO = "is_audio"

        @JvmStatic
        fun newIntent(context: Context, recordId: String, isAudio: Boolean): Intent =
            Intent(context, MediaPlayerActivity::class.java).putExtra(RECORD_ID, recordId).putExtra(IS_AUDIO, isAudio)
    }
}
