package statistics

import datasource.LibraryApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mediaplayer.exoplayer.PlayerStrategyHelper
import qj.MediaEvent

/**
 * Sends the listening or viewing statistics of the media item the player holds: its record and
 * position. forceStats sends them even while nothing plays; needInternalTimer stamps them with the
 * device's time. Without a connected player there is nothing to send.
 */
class SendPendingStatisticsUseCase(private val api: LibraryApi, private val helper: PlayerStrategyHelper) {
    fun execute(forceStats: Boolean, needInternalTimer: Boolean): Flow<Boolean> = flow {
        val player = helper.getPlayer() ?: return@flow
        val extras = player.player.mediaMetadata.extras ?: return@flow
        if (!forceStats && !player.isPlaying) return@flow
        val audio = extras.getBoolean("IS_AUDIO")
        val date = if (needInternalTimer) System.currentTimeMillis() else 0L
        emit(api.sendEvent(MediaEvent(extras.getString("RECORD_ID").orEmpty(), player.progress, date, audio, !audio)))
    }
}
