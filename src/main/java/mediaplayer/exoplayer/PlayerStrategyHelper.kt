package mediaplayer.exoplayer

import android.content.Context
import usecases.GetChaptersUseCase

/**
 * Keeps the app's media player, so the player screens find the one that plays after they are
 * recreated. Every record plays through the ExoPlayer strategy (the loan kind flags pick no other
 * here); it plays audio when useService is set and video otherwise.
 */
class PlayerStrategyHelper(private val context: Context, private val getChaptersUseCase: GetChaptersUseCase) {

    private var player: MediaPlayer? = null

    fun getPlayer(): MediaPlayer? = player

    fun create(checkOutId: Int, isOcs: Boolean, findaway: Boolean, isOwned: Boolean, useService: Boolean): MediaPlayer =
        player ?: ExoPlayerStrategy(context, getChaptersUseCase, useService).also { player = it }
}
