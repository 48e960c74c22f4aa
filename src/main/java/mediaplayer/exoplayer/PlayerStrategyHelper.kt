package mediaplayer.exoplayer

import android.content.Context
import usecases.GetChaptersUseCase

/**
 * Keeps the app's media player, so the player screens find the one that plays after they are
 * recreated. Every record plays through the ExoPlayer strategy (the loan kind flags pick no other
 * here); it plays audio when useService is set and video otherwise. A player that was stopped
 * (its chapter index back to 0) is replaced, so its kept chapters never reach the next screen.
 */
class PlayerStrategyHelper(private val context: Context, private val getChaptersUseCase: GetChaptersUseCase) {

    private var player: MediaPlayer? = null

    fun getPlayer(): MediaPlayer? = player

    fun create(checkOutId: Int, isOcs: Boolean, findaway: Boolean, isOwned: Boolean, useService: Boolean): MediaPlayer =
        player?.takeIf { it.chapterIndex != 0 } ?: ExoPlayerStrategy(context, getChaptersUseCase, useService).also { player = it }
}
