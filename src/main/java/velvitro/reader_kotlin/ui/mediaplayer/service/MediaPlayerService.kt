/*
 * Builds the player and its session in onCreate and releases them in onDestroy. SleepTimer and the
 * player are wired both ways. The timer's listener sets or clears pausing at the end of a media
 * item and pauses the player. The player's listener tells the timer when it stopped at an item's
 * end and when playback starts.
 */
package velvitro.reader_kotlin.ui.mediaplayer.service

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import sleeptimer.SleepTimer

/**
 * Plays the records in the background: the ExoPlayer and its media session, which the player
 * screens reach through a MediaController. The sleep timer pauses it.
 */
class MediaPlayerService : MediaSessionService() {

    /**
     * Null before onCreate and after onDestroy, and onGetSession returns it, so no controller can
     * connect then.
     */
    private var session: MediaSession? = null
    private lateinit var player: ExoPlayer

    private val sleepTimerListener = object : SleepTimer.Listener {
        override fun onChapterEndTimerSet() {
            player.pauseAtEndOfMediaItems = true
        }

        override fun onCancelled() {
            player.pauseAtEndOfMediaItems = false
        }

        override fun onFinished() {
            player.pauseAtEndOfMediaItems = false
            player.pause()
        }
    }

    override fun onCreate() {
        super.onCreate()
        val attributes = AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_SPEECH).build()
        // true lets ExoPlayer handle audio focus, and noisy handling pauses playback when the
        // audio output becomes noisy, such as unplugged headphones.
        player = ExoPlayer.Builder(this).setAudioAttributes(attributes, true).setHandleAudioBecomingNoisy(true).build()
        player.addListener(object : Player.Listener {
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                // Paused at a chapter's end: the "until the chapter ends" timer is done
                if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM) SleepTimer.finish()
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Called each time playback starts, not when it stops.
                if (isPlaying) SleepTimer.resume()
            }
        })
        session = MediaSession.Builder(this, player).build()
        SleepTimer.addListener(sleepTimerListener)
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = session

    override fun onDestroy() {
        // The listener is removed first so that no timer event reaches the player after it is
        // released.
        SleepTimer.removeListener(sleepTimerListener)
        session?.release()
        player.release()
        session = null
        super.onDestroy()
    }
}
