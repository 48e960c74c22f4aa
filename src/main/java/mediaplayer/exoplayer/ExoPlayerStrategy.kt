/*
 * Adapts a Media3 MediaController connected to MediaPlayerService to the MediaPlayer interface,
 * and plays a book's chapters as a playlist. Construction starts an asynchronous controller
 * connection. Until it completes, requests to load, seek or play are kept in fields and replayed
 * in the connection callback. startPlayback fetches chapters through the use case and hands them
 * to ChaptersCollector, which either loads them at once or marks the load pending. PlayerListener
 * forwards player events to the registered MediaPlayer.Listener instances.
 */
package mediaplayer.exoplayer

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import chapters.Chapter
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import logging.Logger
import velvitro.reader_kotlin.ui.mediaplayer.service.MediaPlayerService
import velvitro.reader_kotlin.ui.mediaplayer.views.TimerDialog
import sleeptimer.SleepTimer
import usecases.GetChaptersUseCase
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.SortedMap
import java.util.TreeMap

internal open class ExoPlayerStrategy(
    val context: Context,
    private val getChaptersUseCase: GetChaptersUseCase,
    private val isAudio: Boolean,
) : MediaPlayer {

    /**
     * Assigned only in the connect callback; the isInitialized checks throughout tell whether a
     * controller has connected yet.
     */
    private lateinit var mediaController: Player
    /**
     * Set by release() and cleared when a new controller arrives; ChaptersCollector reads it to
     * decide whether to reconnect.
     */
    private var released = false
    /**
     * Kept so the speed can be applied again to a controller that connects after setPlaybackSpeed
     * was called.
     */
    private var playbackSpeed: Float = 1f
    /**
     * Set when play() is called before connection; it is read only inside the deferred-load branch
     * of connect.
     */
    private var playPending = false
    /**
     * While true, seekToChapter only records its target, and the next connect callback loads
     * chaptersForStart.
     */
    private var loadPending = false
    private var bookTitle = ""
    private var author = ""
    private var coverUri = ""
    /**
     * The latest chapter map from the use case, ordered by Chapter, with the chapter's URI as
     * value; it feeds deferred loads, late listeners and the unchanged-chapter branch of
     * startPlayback.
     */
    private var chaptersForStart: SortedMap<Chapter, String> = TreeMap<Chapter, String>()
    private var startIndex = 0
    private var startPosition = 0L
    /**
     * Compared in startPlayback to skip refetching chapters, and reset to 0 by stopPlayback.
     */
    private var chapterIndex = 0
    private val listeners = mutableListOf<MediaPlayer.Listener>()

    /**
     * buildControllerFuture is open, so an override runs here before any subclass properties are
     * initialised.
     */
    init {
        connect()
    }

    /**
     * Reading the lateinit field before connection throws UninitializedPropertyAccessException.
     */
    override fun getPlayer(): Player = mediaController

    private inner class PlayerListener : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            Logger.error("ExoPlayerStrategy", "ExoPlayer error: ${error.message} ${error.errorCode}")
            listeners.forEach { it.onError(error.errorCode) }
        }

        override fun onIsLoadingChanged(loading: Boolean) {
            // Loading is reported only while not playing, so buffering during active playback is
            // sent as false.
            listeners.forEach { it.onLoadingChanged(loading && !mediaController.isPlaying) }
        }
        /**
         * The media id is the chapter number string set in loadMediaItems.
         */
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            mediaItem?.let {
                listeners.forEach { listener -> listener.onMediaChanged(it.mediaId) }
            }

        }
        /**
         * This reports playWhenReady, which can be true while the player is still buffering.
         */
        override fun onPlayWhenReadyChanged(ready: Boolean, reason: Int) {
            listeners.forEach { it.onPlayingChanged(ready) }
        }
        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            listeners.forEach { it.onPositionChanged(newPosition.positionMs) }
        }
    }

    /**
     * Captures the startPlayback arguments so that each emitted chapter map can be loaded with
     * them.
     */
    private inner class ChaptersCollector(
        private val title: String,
        private val artist: String,
        private val cover: String,
        private val audio: Boolean,
        private val index: Int,
        private val position: Long
    ) : FlowCollector<SortedMap<Chapter, String>> {

        override suspend fun emit(value: SortedMap<Chapter, String>) {
            collectChapters(value)
        }

        private fun collectChapters(chapters: SortedMap<Chapter, String>) {
            chaptersForStart = chapters
            // With a live controller, the chapters replace the playlist, and the stored start
            // point is applied before playing.
            if (::mediaController.isInitialized && !released) {
                loadMediaItems(chapters.keys.map {
                    toPlaybackItem(it, chapters)
                }, title, artist, cover, audio)
                seekToChapter(index, position)
                play()
            } else {
                // A released controller has to be rebuilt before the chapters can be loaded
                if (released)
                    connect()
                loadPending = true
                startIndex = index
                startPosition = position
            }
        }
    }

    open fun buildControllerFuture(): ListenableFuture<MediaController> {
        return MediaController.Builder(
            context,
            SessionToken(
                context,
                ComponentName(context, MediaPlayerService::class.java)
            )
        ).buildAsync()
    }

    private fun connect() {

        val controllerFuture = buildControllerFuture()
        // The direct executor runs the callback on whichever thread completes the future.
        controllerFuture.addListener(
            {
                released = false
                // The future is already complete here, so get() does not wait; it rethrows if the
                // connection failed.
                mediaController = controllerFuture.get()
                mediaController.addListener(PlayerListener())
                if (loadPending) {
                    // A deferred load uses the title, author and cover fields saved by
                    // startPlayback, not the collector's own copies.
                    val chapters = chaptersForStart
                    loadMediaItems(chapters.keys.map {
                        toPlaybackItem(it, chapters)
                    }, bookTitle, author, coverUri, isAudio)
                    mediaController.prepare()
                    mediaController.play()
                    // The seek follows play, and the stored speed is then applied to the new
                    // controller.
                    mediaController.seekTo(startIndex, startPosition)
                    mediaController.setPlaybackSpeed(playbackSpeed)
                    if (playPending)
                        mediaController.play()
                    loadPending = false
                }
                // Listeners learn of readiness only after any pending playlist has been set.
                listeners.forEach { it.onReady() }
            }, MoreExecutors.directExecutor()
        )
    }

    /**
     * Reads the file into an array sized from its length; an IOException yields null.
     */
    private fun readFileBytes(filename: String): ByteArray? {
        val file = File(filename)
        val size = file.length().toInt()
        val bytes = ByteArray(size)
        return try {
            val buf = BufferedInputStream(
                FileInputStream(file)
            )
            buf.read(bytes, 0, bytes.size)
            buf.close()
            bytes
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Listeners receive the chapter list before the playlist is replaced. Each chapter becomes one
     * MediaItem, with the book metadata and a Bundle of extras, and the controller is prepared at
     * the end.
     */
    private fun loadMediaItems(
        list: List<MediaPlayer.MediaChapter>,
        title: String,
        artist: String,
        cover: String,
        isAudio: Boolean
    ) {
        readFileBytes(cover)
        listeners.forEach { it.onChaptersLoaded(list) }
        mediaController.clearMediaItems()

        val mediaItems = list.map {
            val mediaItem = MediaItem.Builder()
            val mediaMetadata = MediaMetadata.Builder()
                .setArtworkUri(Uri.parse(cover))
                .setAlbumTitle(title)
                .setTitle(it.title)
                .setSubtitle(title)
                .setArtist(artist)
                .setExtras(Bundle().also { b ->
                    b.putString("URI", it.uri)
                    b.putString("RECORD_ID", it.recordId)
                    b.putString("LOAN_ID", it.loanId)
                    b.putString("NUBE_PLAYER_ID", it.nubePlayerId)
                    b.putLong("DURATION", it.duration)
                    b.putBoolean("IS_AUDIO", isAudio)
                })
                .build()

            mediaItem.setMediaMetadata(mediaMetadata)
                .setUri(it.uri)
                .setMediaId(it.number.toString())
                .build()
        }
        mediaController.setMediaItems(mediaItems)
        mediaController.prepare()
    }

    /**
     * The speed is stored even when unconnected, so connect can apply it later.
     */
    override fun setPlaybackSpeed(speed: Float) {
        playbackSpeed = speed
        if (::mediaController.isInitialized)
            mediaController.setPlaybackSpeed(speed)
    }

    override fun getProgress() = if (::mediaController.isInitialized) mediaController.currentPosition else 0L

    /**
     * Seeks within the current item and needs a connected controller.
     */
    override fun seekTo(position: Long) {
        mediaController.seekTo(position)
    }

    override fun getDuration() = if (::mediaController.isInitialized) mediaController.duration else 0L

    /**
     * Returns the locally tracked value, not the controller's current item.
     */
    override fun getChapterIndex() = chapterIndex

    override fun stop() {
        mediaController.stop()
    }

    override fun pause() {
        mediaController.pause()
    }

    override fun prepare() {
        mediaController.prepare()
    }

    override fun next() {
        mediaController.seekToNextMediaItem()
    }

    override fun previous() {
        mediaController.seekToPreviousMediaItem()
    }

    /**
     * Disables the sleep timer, empties the playlist and resets chapterIndex. A later
     * startPlayback with chapter index 0 therefore reuses chaptersForStart instead of fetching.
     */
    override fun stopPlayback() {
        SleepTimer.setOption(TimerDialog.TimerOption.DISABLED)
        if (::mediaController.isInitialized) {
            mediaController.clearMediaItems()
            mediaController.stop()
        }
        setChapterIndex(0)
    }

    open fun setChapterIndex(index: Int) {
        chapterIndex = index
    }

    override fun getCurrentWindowIndex(): Int {
        if (::mediaController.isInitialized) {
            // A negative index from the controller falls back to 0.
            if (mediaController.currentMediaItemIndex >= 0)
                return mediaController.currentMediaItemIndex
        }
        return 0
    }

    override fun getPlaybackSpeed(): Float {
        // Reads the controller's actual speed and falls back to 1.0 only when unconnected.
        return if (::mediaController.isInitialized) mediaController.playbackParameters.speed else 1.0f
    }

    /**
     * Connected and nothing pending: prepare, then seek, discarding any exception the seek throws.
     * Otherwise the target is stored for connect to apply.
     */
    override fun seekToChapter(index: Int, position: Long) {
        if (::mediaController.isInitialized && !loadPending) {
            mediaController.prepare()
            try {
                mediaController.seekTo(index, position)
            } catch (e: Exception) {
            }
        } else {
            startIndex = index
            startPosition = position
        }
    }

    override fun getBufferedPosition() = if (::mediaController.isInitialized) mediaController.bufferedPosition else 0L

    override fun removeListener(listener: MediaPlayer.Listener) {
        listeners.remove(listener)
    }

    override fun prepareAndRestart() {
        mediaController.prepare()
        // Restarts the current item from its default position.
        mediaController.seekToDefaultPosition()
    }

    /**
     * Marking released makes the next chapter collection reconnect before loading.
     */
    override fun release() {
        stopPlayback()
        mediaController.release()
        released = true
    }

    override fun prepareAndPlay() {
        mediaController.prepare()
        mediaController.play()
    }

    override fun addListener(listener: MediaPlayer.Listener) {
        listeners.add(listener)
        // A listener added after chapters have arrived gets the current list at once.
        chaptersForStart.let {
            if (it.isNotEmpty()) {
                listener.onChaptersLoaded(it.keys.map {
                    toPlaybackItem(it, chaptersForStart)
                })
            }
        }
    }

    /**
     * The map lookup asserts non-null, so the chapter must be a key of uriMap; callers pass keys
     * taken from that same map.
     */
    private fun toPlaybackItem(chapter: Chapter, uriMap: Map<Chapter, String>): MediaPlayer.MediaChapter {
        return MediaPlayer.MediaChapter(
            uriMap[chapter]!!,
            chapter.title,
            chapter.number,
            getChapterIndex().toString(),
            chapter.loanId,
            chapter.nubePlayerId,
            chapter.duration,
            chapter.order
        )
    }

    /**
     * Before connection, the request is only remembered in playPending.
     */
    override fun play() {
        if (::mediaController.isInitialized)
            mediaController.play()
        else
            playPending = true
    }

    override fun isPlaying() = if (::mediaController.isInitialized) mediaController.isPlaying else false

    override fun startPlayback(
        recordId: String,
        bookTitle: String,
        author: String,
        coverUri: String,
        chapterIndex: Int,
        startIndex: Int,
        startPosition: Long,
        isAudio: Boolean
    ) {
        this.bookTitle = bookTitle
        this.author = author
        this.coverUri = coverUri

        // Chapters are refetched only when the index changes. With 2 stored, a call with 2
        // republishes the cached list, and a call with 3 stores 3 and fetches.
        if (chapterIndex != getChapterIndex()) {
            setChapterIndex(chapterIndex)

            // runBlocking blocks the caller until the chapters flow completes, and every emitted
            // map reloads the playlist.
            runBlocking {
                getChaptersUseCase.getChapters(recordId)
                    .collect(ChaptersCollector(bookTitle, author, coverUri, isAudio, startIndex, startPosition))
            }
        } else {
            listeners.forEach { it.onChaptersLoaded(chaptersForStart.keys.map {
                toPlaybackItem(it, chaptersForStart)
            }) }
        }
    }
}
