/*
 * Runs the media player screen. It forwards taps to a shared MediaPlayer, tracks each action in
 * analytics, and turns player callbacks into StateFlows for playback, chapters, bookmarks,
 * progress, sleep timer and dialogs. Setup happens in order: connect() or init() attaches the
 * listener and sleep-timer listener, initValues() loads one record and starts playback, and
 * disconnect() or onCleared() detaches everything again. While playback runs, a 500 ms timer reads
 * the player position into the progress state. Bookmarks are fetched only once the player has
 * reported a chapter list, because their record id and chapter filter both come from that list.
 */
package velvitro.reader_kotlin.ui.mediaplayer.viewmodels

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.DisplayMetrics
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.palette.graphics.Palette
import usecases.CheckLastUsedUseCase
import usecases.DeleteBookmarkUseCase
import usecases.GetBookmarksUseCase
import usecases.GetLocalCoverUseCase
import usecases.GetPendingMediaPlayerAlertUseCase
import usecases.PostBookmarksUseCase
import usecases.SetPendingMediaPlayerAlertUseCase
import statistics.SendPendingStatisticsUseCase
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import es.velvitro.bnpdigital.R
import velvitro.reader_kotlin.ui.commons.Event
import logging.Logger
import playererror.PlaybackError
import sleeptimer.SleepTimer
import contrast.HighContrastChecker
import mediaplayer.exoplayer.MediaPlayer
import mediaplayer.exoplayer.MediaPlayer.MediaChapter
import mediaplayer.exoplayer.PlayerStrategyHelper
import velvitro.reader.utils.glide.GlideHelper
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel
import velvitro.reader_kotlin.ui.mediaplayer.views.TimerDialog.TimerOption
import velvitro.reader_kotlin.ui.mediaplayer.views.SpeedDialog.PlaybackSpeed
import analytics.Analytics
import utils.UiUtils
import network.NetworkUtils
import reading.Bookmark
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import kotlinx.coroutines.flow.FlowCollector
import org.koin.core.context.GlobalContext
import player.LastListening
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.media3.common.Player

class MediaPlayerViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val analytics: Analytics,
    private val getBookmarks: GetBookmarksUseCase,
    private val postBookmarks: PostBookmarksUseCase,
    val deleteBookmark: DeleteBookmarkUseCase,
    private val checkLastUsedUseCase: CheckLastUsedUseCase,
    private val playerStrategyHelper: PlayerStrategyHelper,
    private val getPendingMediaPlayerAlertUseCase: GetPendingMediaPlayerAlertUseCase,
    private val setPendingMediaPlayerAlertUseCase: SetPendingMediaPlayerAlertUseCase,
    private val networkUtils: NetworkUtils,
    private val highContrast: HighContrastChecker,
    private val sendPendingStatisticsUseCase: SendPendingStatisticsUseCase,
    private val getLocalCover: GetLocalCoverUseCase
) : ScopedViewModel(uiDispatcher) {

    /**
     * Identifier of the current record's loan, handed to startPlayback and compared with the
     * player's chapterIndex in setValuesMediaPlayer.
     */
    private var checkoutId: Int = 0
    private var length: Long = 0
    private var author = ""
    private var recordId: String = ""
    private var coverUrl: String = ""

    /**
     * Start position received by initValues. saveLastUsed falls back to it when no player is
     * attached, and LastUsedChecker compares the stored place against it.
     */
    var progress: Long = 0
    private var lastUsedDate: Long = 0
    private var currentChapter: Int = 0
    /**
     * Position captured when the add-bookmark dialog opens: the player progress divided by 1000,
     * so a progress of 83 500 becomes 83.
     */
    private var bookmarkTime: Long = 0
    /**
     * Speed last chosen or taken over from the player. It is copied into PlayerUiState.speed when
     * the record loads and after a speed change.
     */
    private var currentSpeed = 1.0f
    /**
     * Replaced rather than reused in readProgress, because a java.util.Timer cannot schedule new
     * tasks once it has been cancelled.
     */
    private var progressTimer: Timer = Timer()
    /**
     * Play state captured by onConfigurationChanged. Null means onVideoResume has nothing to
     * restore.
     */
    private var isVideoPlayingBeforeConfigurationChanged: Boolean? = null
    /**
     * Non-null while the controls are shown and counting down to being hidden. onScreenClicked
     * reads null as "controls hidden".
     */
    private var screenTimer: Timer? = null
    /**
     * Delay in milliseconds before the controls hide on their own.
     */
    private val screenTimerDelay = 5000L

    /**
     * Main screen state. Most updates go through update { copy(...) } so that each change touches
     * only its own fields.
     */
    private val _state = MutableStateFlow(PlayerUiState())
    val state: StateFlow<PlayerUiState> = _state.asStateFlow()

    /**
     * Dialog the view should show, or null for none. updateScreenStatus keeps the controls visible
     * while it is non-null.
     */
    private val _dialogState = MutableStateFlow<DialogType?>(null)
    val dialogToShow: StateFlow<DialogType?> = _dialogState.asStateFlow()

    private val _bookmarksState = MutableStateFlow(BookmarksUiState())
    val bookmarksState: StateFlow<BookmarksUiState> = _bookmarksState.asStateFlow()

    private val _chaptersState = MutableStateFlow(ChaptersUiState())
    val chaptersState: StateFlow<ChaptersUiState> = _chaptersState.asStateFlow()

    private val _progressState = MutableStateFlow(ProgressUiState())
    val progressUiState: StateFlow<ProgressUiState> = _progressState.asStateFlow()

    /**
     * One-shot events carrying the play flag and the chapter index, so the chapter list can mark
     * the playing entry.
     */
    private val _playPauseChapter = MutableLiveData<Event<ChapterStatus>>()
    val playPauseChapter: LiveData<Event<ChapterStatus>> get() = _playPauseChapter

    /**
     * Sleep-timer display state, written both by the onTimer* actions and by the SleepTimer
     * listener callbacks.
     */
    private var _timerState = MutableStateFlow(TimerUiState())
    val timerState: StateFlow<TimerUiState> = _timerState.asStateFlow()
    /**
     * Countdown waiting for playback to start. Any value of 0 or below means none; play() starts
     * it when it is above zero and then resets it to -1.
     */
    private var pendingSleepDuration: Long = -1

    /**
     * Selects the audio or video analytics event name in every tracked action.
     */
    var isAudio = false
    /**
     * Set while a loading report is outstanding. The deferred check in onLoadingChanged only shows
     * the spinner if this is still true.
     */
    var delayedLoading = false

    /**
     * Player that every control drives. It is set by connect() or init() and may be null before
     * either runs, so calls on it are null-safe.
     */
    var mediaPlayer: MediaPlayer? = null

    /**
     * Bridges player callbacks into the StateFlows. It is added to the player in connect()/init()
     * and removed in disconnect(), stopView() and onCleared().
     */
    private val listener = object : MediaPlayer.Listener {
        // Publishes the underlying Player so the view can attach to it, then starts playback as
        // soon as the media is ready.
        override fun onReady() {
            _state.update {
                it.copy(player = mediaPlayer?.player)
            }
            mediaPlayer?.play()
        }

        // Picks the error kind in priority order: no connection at all first, then connected but
        // not on Wi-Fi, otherwise unknown (the only case that is logged). The player is then
        // prepared again so playback can be retried.
        override fun onError(errorCode: Int) {
            _state.update { old ->
                val errorType = when {
                    // Marks the error as shown and stops the play state. The view clears it
                    // through confirmErrorShown().
                    !networkUtils.isConnected() -> PlaybackError.ERROR_NO_INTERNET
                    !networkUtils.isWifiConnected() -> PlaybackError.ERROR_NO_WIFI
                    else -> {
                        Logger.log(
                            "MediaPlayerViewModel",
                            "Media player error: $errorCode record: ${old.title}"
                        )
                        PlaybackError.ERROR_UNKNOWN
                    }
                }
                old.copy(
                    isPlaying = false,
                    internetError = true,
                    errorType = errorType
                )
            }
            mediaPlayer?.prepare()
        }

        // Stores the new chapter list, but requests bookmarks only when the list differs from the
        // one already held. An identical reload therefore does not refetch bookmarks. The chapter
        // at the player's current window index then becomes the current chapter.
        override fun onChaptersLoaded(chapters: MutableList<MediaChapter>) {
            if (_chaptersState.value == ChaptersUiState(chapters)
            ) {
                _chaptersState.value = ChaptersUiState(chapters)
            } else {
                _chaptersState.value = ChaptersUiState(chapters)
                getBookmarks()
            }
            mediaPlayer?.let { updateStatesWithChapter(chapters[it.currentWindowIndex]) }
        }

        // chapterNo is used directly as an index into the chapter list held in chaptersState.
        override fun onChapterChanged(chapterNo: Int) {
            val chapter = chaptersState.value.chapters[chapterNo]
            updateStatesWithChapter(chapter)
        }

        override fun onPositionChanged(position: Long) {

        }

        // While playing, the 500 ms progress poll runs. When playback stops, polling stops and the
        // place is saved as the last listening.
        override fun onPlayingChanged(playing: Boolean) {
            _state.update {
                it.copy(isPlaying = playing)
            }
            if (playing) {
                readProgress()
            } else {
                progressTimer.cancel()
                saveLastUsed()
            }
        }

        // The media id is matched against each chapter number as text, so media id "3" selects the
        // chapter whose number is 3.
        override fun onMediaChanged(mediaId: String) {
            val chapter = chaptersState.value.chapters.first { chapter ->
                chapter.number.toString() == mediaId
            }
            updateStatesWithChapter(chapter)
        }

        // Shows the loading spinner only after the report has waited one dispatch. If a
        // not-loading report arrives before the launched block runs, delayedLoading is already
        // false and the spinner is never shown. Hiding it is always immediate.
        override fun onLoadingChanged(isLoading: Boolean) {
            if (isLoading) {
                delayedLoading = true
                launch {
                    delay(0)
                    if (delayedLoading) {
                        _state.value = _state.value.copy(isLoading = true)
                    }
                }
            } else {
                delayedLoading = false
                _state.update {
                    it.copy(isLoading = false)
                }
            }
        }
    }

    /**
     * Takes the player from the strategy helper rather than receiving one. It also starts
     * listening for a stored, not-yet-seen playback error. Unlike init(), it does not start the
     * controls timer.
     */
    fun connect() {
        mediaPlayer = playerStrategyHelper.getPlayer()
        // connect and init both register the player listener.
        mediaPlayer?.addListener(listener)
        viewModelScope.launch {
            getPendingMediaPlayerAlertUseCase.execute().collect(PendingAlertCollector(this@MediaPlayerViewModel))
        }
        readProgress()
        SleepTimer.addListener(sleepTimerListener)
    }

    /**
     * Undoes connect(): the sleep-timer listener, the progress poll and the player listener are
     * all removed.
     */
    fun disconnect(continuePlaying: Boolean = true) {
        SleepTimer.removeListener(sleepTimerListener)
        progressTimer.cancel()
        mediaPlayer?.removeListener(listener)
        // The player is stopped only when playback should not continue. The listener is
        // detached either way.
        if (!continuePlaying) {
            mediaPlayer?.stop()
        }
    }

    /**
     * Jumps ahead by JUMP_SIZE but never past the end. With duration 60 000 and progress 55 000,
     * 65 000 is not below the duration, so it seeks to 60 000. Progress is refreshed at once
     * instead of waiting for the next poll.
     */
    fun forward() {
        analytics.track(if (isAudio) {
            "EVENT_AUDIO_SKIP_10S_FORWARD"
        } else {
            "EVENT_VIDEO_SKIP_10S_FORWARD"
        })
        mediaPlayer?.let {
            if (it.duration > it.progress + JUMP_SIZE) {
                mediaPlayer?.seekTo(it.progress + JUMP_SIZE)
            } else {
                mediaPlayer?.seekTo(it.duration)
            }
        }
        updateProgressPlayer()
    }

    /**
     * Variant of connect() for an already created player. It also shows the controls countdown.
     */
    fun init(mediaPlayer: MediaPlayer) {
        this.mediaPlayer = mediaPlayer
        mediaPlayer.addListener(listener)
        readProgress()
        SleepTimer.addListener(sleepTimerListener)
        startScreenTimer()
    }

    /**
     * Loads one record. The order matters: setValuesMediaPlayer runs first so that currentSpeed is
     * settled before it is copied into the state. The plain background is set before the optional
     * cover gradient replaces it asynchronously. Playback starts last, after the stored last
     * listening has been requested.
     */
    fun initValues(
        recordId: String,
        length: Long,
        author: String,
        title: String,
        cover: String,
        currentChapter: Int,
        progress: Long,
        checkoutId: Int,
        lastUsedDate: Long,
        nubeplayerId: String,
        isAudio: Boolean = true,
    ) {
        this.recordId = recordId
        this.checkoutId = checkoutId
        this.length = length
        this.author = author
        // The local cover is used when one exists, otherwise the cover argument. The gradient
        // below loads from this value, while the UI state shows the cover argument.
        coverUrl = getCoverUri(recordId) ?: cover
        this.currentChapter = currentChapter
        this.progress = progress
        this.lastUsedDate = lastUsedDate
        this.isAudio = isAudio
        // When the player's chapterIndex equals checkoutId, the player's speed and play state are
        // kept; otherwise the speed is reset to 1 and the sleep timer is cleared.
        setValuesMediaPlayer()
        // High contrast forces a white background; otherwise the player background colour is used
        // until a gradient arrives.
        _state.update {
            it.copy(
                isAudio = isAudio,
                title = title,
                coverUrl = cover,
                background = ContextCompat.getDrawable(
                    getContext(),
                    if (highContrast.isEnabled()) R.color.white else R.color.background_player_force
                ),
                speed = currentSpeed
            )
        }
        // The cover gradient is only built for audio, and never in high-contrast mode.
        if (isAudio && !highContrast.isEnabled()) {
            loadGradientBackground()
        }
        mediaPlayer?.startPlayback(recordId, title, author, coverUrl, checkoutId, currentChapter, progress, isAudio)
        // Compares the place passed in with the stored last listening, and may seek to the stored
        // one.
        getLastUsed(recordId)
        play()
    }

    fun next() {
        analytics.track(
            if (isAudio) {
                "EVENT_AUDIO_SKIP_CHAPTER_FORWARD"
            } else {
                "EVENT_VIDEO_SKIP_CHAPTER_FORWARD"
            }
        )
        mediaPlayer?.next()
    }

    /**
     * Fixes the bookmark position at the moment the dialog opens, so time that keeps playing
     * afterwards is not included.
     */
    fun onAddBookmarkDialogOpened() {
        bookmarkTime = (mediaPlayer?.progress ?: 0) / 1000
    }

    /**
     * Captures the position before pausing, so the saved place matches what was heard.
     */
    fun onAddBookmarkOptionClicked() {
        onAddBookmarkDialogOpened()
        pause()
        _dialogState.value = DialogType.ADD_BOOKMARK
    }

    /**
     * Builds a bookmark with a fresh random id for the current chapter at the captured position.
     * The returned Job lets callers wait for the post. Errors from the post are swallowed, so a
     * failure leaves the list and the open dialog unchanged.
     */
    fun onBookmarkAdded(title: String): Job {
        return launch {
            analytics.track(if (isAudio) {
                "EVENT_ADD_BOOKMARK_MEDIA_AUDIO"
            } else {
                "EVENT_ADD_BOOKMARK_MEDIA_VIDEO"
            })
            val bookmark = Bookmark().also {
                it.id = UUID.randomUUID().toString()
                // The resource id is taken from the last chapter's recordId; the same id
                // getBookmarks() uses to fetch bookmarks.
                it.resourceId = chaptersState.value.chapters.last().recordId
                it.title = title
                it.chapter = currentChapter
                it.position = bookmarkTime
            }
            postBookmarks.execute(bookmark)
                .catch { }
                .collect(BookmarkAdder(this@MediaPlayerViewModel))
        }
    }

    /**
     * Takes the list and the index as they stand when the action runs. After the server confirms,
     * the list shown is that snapshot without the index, replacing whatever bookmarksState holds
     * at that time.
     */
    fun onBookmarkDeleted(index: Int) {
        analytics.track(if (isAudio) {
            "EVENT_DELETE_BOOKMARK_MEDIA_AUDIO"
        } else {
            "EVENT_DELETE_BOOKMARK_MEDIA_VIDEO"
        })
        val copy = bookmarksState.value.bookmarks
        val bookmarkDeleted = copy[index]
        launch {
            deleteBookmark.execute(bookmarkDeleted).collect(BookmarkDeleter(copy, index))
        }
    }

    /**
     * Bookmark positions are stored divided by 1000, so they are multiplied back before seeking.
     * The current chapter is taken from the bookmark, and the bottom view is closed.
     */
    fun onBookmarkSelected(bookmark: Bookmark) {
        analytics.track(if (isAudio) {
            "EVENT_GO_TO_AUDIO_FROM_BOOKMARK"
        } else {
            "EVENT_GO_TO_VIDEO_FROM_BOOKMARK"
        })
        mediaPlayer?.let {
            currentChapter = bookmark.chapter
            it.seekToChapter(currentChapter, bookmark.position * 1000)
            _state.update { old ->
                old.copy(showBottomView = false)
            }
        }
    }

    fun onChapterOptionClicked() {
        _dialogState.value = DialogType.CHAPTERS
    }

    /**
     * Seeks to the start of the chosen chapter, found by its position in the held chapter list.
     */
    fun onChapterSelected(mediaData: MediaChapter) {
        analytics.track(if (isAudio) {
            "EVENT_GO_TO_AUDIO_FROM_TOC"
        } else {
            "EVENT_GO_TO_VIDEO_FROM_TOC"
        })
        mediaPlayer?.let { mediaPlayer ->
            val selectedChapter = chaptersState.value.chapters.indexOfFirst {
                // Chapters are matched by number and order rather than identity. Selecting the
                // chapter that is already current does nothing.
                it.number == mediaData.number && it.order == mediaData.order
            }
            if (selectedChapter != currentChapter) {
                currentChapter = selectedChapter
                mediaPlayer.seekToChapter(selectedChapter, 0)
            }
        }
    }

    /**
     * Same cleanup as disconnect(true). The player keeps its state, since it is not stopped here.
     */
    override fun onCleared() {
        super.onCleared()
        mediaPlayer?.removeListener(listener)
        SleepTimer.removeListener(sleepTimerListener)
        progressTimer.cancel()
    }

    /**
     * Remembers whether the player was playing so that onVideoResume can restore that state after
     * the rebuild.
     */
    fun onConfigurationChanged() {
        isVideoPlayingBeforeConfigurationChanged = mediaPlayer?.isPlaying
    }

    /**
     * Frees the player's resources. Unlike stop(), this is meant for when the screen is destroyed.
     */
    fun onDestroy() {
        mediaPlayer?.release()
    }

    /**
     * Closing a dialog restarts the controls countdown, so the controls hide five seconds later.
     */
    fun onDismissDialog() {
        _dialogState.value = null
        startScreenTimer()
    }

    /**
     * Toggles the controls. With no countdown running they are shown and a countdown starts;
     * otherwise the countdown is cancelled and the controls hide at once.
     */
    fun onScreenClicked() {
        if (screenTimer == null) {
            _state.update {
                it.copy(showControls = true)
            }
            startScreenTimer()
        } else {
            screenTimer?.cancel()
            screenTimer = null
            _state.update { state ->state.copy(showControls = false) }
        }
    }

    /**
     * newValue is passed unchanged as the seek position.
     */
    fun onSeekTo(newValue: Int) {
        analytics.track(if (isAudio) {
            "EVENT_AUDIO_PROGRESS_BAR"
        } else {
            "EVENT_VIDEO_PROGRESS_BAR"
        })
        mediaPlayer?.seekTo(newValue.toLong())
    }

    fun onSpeedOptionClicked() {
        _dialogState.value = DialogType.SPEED
    }

    /**
     * The player speed changes immediately, while the state is published 100 ms later. That update
     * reads currentSpeed when it runs, so quick successive touches publish the last speed chosen.
     */
    fun onSpeedRateTouched(newSpeed: Float) {
        analytics.track(getEventForSpeedSelected(newSpeed, isAudio))
        currentSpeed = newSpeed
        mediaPlayer?.setPlaybackSpeed(newSpeed)
        launch {
            delay(100)
            _state.update { old ->
                old.copy(speed = currentSpeed)
            }
        }
    }

    fun onTimerOptionClicked() {
        _dialogState.value = DialogType.TIMER
    }

    /**
     * The countdown starts at once only while playing. Otherwise it is parked in
     * pendingSleepDuration and started by play().
     */
    fun onTimerSet(pendingSleepDuration: Long, timerOption: TimerOption) {
        analytics.track(if (isAudio) {
            "EVENT_AUDIO_SLEEP_TIMER_BY_TIME"
        } else {
            "EVENT_VIDEO_SLEEP_TIMER_BY_TIME"
        })
        _timerState.update { old ->
            old.copy(
                isSet = true,
                remainingTime = pendingSleepDuration,
                untilFinishChapter = false,
                remainingTimeFormatted = UiUtils.formatRemainingTime(getContext(), pendingSleepDuration, true),
                timerOption = timerOption
            )
        }
        SleepTimer.setOption(timerOption)
        if (mediaPlayer?.isPlaying == true) {
            SleepTimer.start(pendingSleepDuration, true)
        } else {
            this.pendingSleepDuration = pendingSleepDuration
        }
    }

    /**
     * SleepTimer now stops at the end of the chapter. Clearing pendingSleepDuration keeps play()
     * from also starting a timed countdown.
     */
    fun onTimerSetUntilFinishChapter() {
        analytics.track(if (isAudio) {
            "EVENT_AUDIO_SLEEP_TIMER_BY_CHAPTERS_END"
        } else {
            "EVENT_VIDEO_SLEEP_TIMER_BY_CHAPTERS_END"
        })
        _timerState.update { old ->
            old.copy(
                isSet = true,
                remainingTime = -1,
                untilFinishChapter = true,
                timerOption = TimerOption.END_CHAPTER
            )
        }
        SleepTimer.setUntilChapterEnd()
        pendingSleepDuration = -1
    }

    /**
     * Resets the timer display to disabled and drops any parked countdown as well as the running
     * one.
     */
    fun onTimerStop() {
        analytics.track(if (isAudio) {
            "EVENT_AUDIO_REMOVE_SLEEP_TIMER"
        } else {
            "EVENT_VIDEO_REMOVE_SLEEP_TIMER"
        })
        _timerState.update { old ->
            old.copy(
                isSet = false,
                remainingTime = -1,
                untilFinishChapter = false,
                timerOption = TimerOption.DISABLED
            )
        }
        SleepTimer.stop(true)
        pendingSleepDuration = -1
    }

    /**
     * A state captured by onConfigurationChanged wins and is used only once. Without one, playback
     * resumes if the player reports it is paused. Nothing happens when there is no player.
     */
    fun onVideoResume() {
        isVideoPlayingBeforeConfigurationChanged?.let {
            if (it) {
                play()
            } else {
                pause()
            }
            isVideoPlayingBeforeConfigurationChanged = null
            return
        }
        if (mediaPlayer?.isPlaying == false) {
            play()
        }
    }

    /**
     * Sets the UI state before calling the player, so the button changes even if the player
     * reports later through onPlayingChanged.
     */
    fun pause() {
        SleepTimer.stop()
        _state.update {
            it.copy(isPlaying = false)
        }
        analytics.track(if (isAudio) {
            "EVENT_AUDIO_PAUSE"
        } else {
            "EVENT_VIDEO_PAUSE"
        })
        // Copied into a local val so that the null check and the pause call see the same player.
        val mediaPlayer = mediaPlayer
        if (mediaPlayer != null) {
            mediaPlayer.pause()
        } else {
            // No player connected yet: pause the underlying player held by the helper
            playerStrategyHelper.getPlayer()?.player?.pause()
        }
        // Pausing reports the current chapter as not playing.
        _playPauseChapter.value = Event(ChapterStatus(false, currentChapter))
    }

    /**
     * Starting playback also starts a countdown that was set while paused, then clears it so it
     * cannot start twice.
     */
    fun play() {
        _state.update {
            it.copy(isPlaying = true)
        }
        analytics.track(if (isAudio) {
            "EVENT_AUDIO_PLAY"
        } else {
            "EVENT_VIDEO_PLAY"
        })
        mediaPlayer?.play()
        _playPauseChapter.value = Event(ChapterStatus(true, currentChapter))
        if (pendingSleepDuration > 0) {
            SleepTimer.start(pendingSleepDuration, true)
            pendingSleepDuration = -1
        }
    }

    /**
     * Uses the player's own flag when a player exists; otherwise it falls back to the last known
     * UI state.
     */
    fun playPause() {
        val playing = mediaPlayer?.isPlaying ?: state.value.isPlaying
        if (playing) pause() else play()
    }

    fun previous() {
        analytics.track(if (isAudio) {
            "EVENT_AUDIO_SKIP_CHAPTER_BACKWARD"
        } else {
            "EVENT_VIDEO_SKIP_CHAPTER_BACKWARD"
        })
        mediaPlayer?.previous()
    }

    /**
     * Jumps back by JUMP_SIZE, stopping at 0. A progress of 4 000 is not above 10 000, so it seeks
     * to 0.
     */
    fun rewind() {
        analytics.track(if (isAudio) {
            "EVENT_AUDIO_SKIP_10S_BACKWARD"
        } else {
            "EVENT_VIDEO_SKIP_10S_BACKWARD"
        })
        mediaPlayer?.let {
            if (it.progress > JUMP_SIZE) {
                it.seekTo(it.progress - JUMP_SIZE)
            } else {
                it.seekTo(0)
            }
        }
        updateProgressPlayer()
    }

    /**
     * Sends stored statistics only while nothing is playing. Errors are ignored and the result is
     * discarded.
     */
    fun sendForcePendingStats() {
        if (mediaPlayer?.isPlaying != true) {
            viewModelScope.launch {
                sendPendingStatisticsUseCase.execute(
                    forceStats = true,
                    needInternalTimer = true
                ).catch { }
                    .collect(PendingStatsSender)
            }
        }
    }

    fun stop() {
        mediaPlayer?.stop()
        _state.update {
            it.copy(isPlaying = false)
        }
    }

    /**
     * Detaches the listener only. Timers and the sleep-timer listener stay attached.
     */
    fun stopView() {
        mediaPlayer?.removeListener(listener)
    }

    /**
     * Re-sends the current chapter and play flag so the view can redraw its chapter marker.
     */
    fun updateChapterUI() {
        val isPlaying = mediaPlayer?.isPlaying ?: false
        _playPauseChapter.value = Event(ChapterStatus(isPlaying, currentChapter))
    }

    /**
     * Runs every 500 ms on the UI thread while playing, and after each jump. It republishes
     * duration, position, buffer and bookmark markers, and pauses once the position reaches the
     * duration in the last chapter.
     */
    fun updateProgressPlayer() {
        mediaPlayer?.let {
            _progressState.value = ProgressUiState(
                length = it.duration,
                progress = it.progress,
                bufferProgress = it.bufferedPosition,
                currentChapterBookmarks = getCurrentBookmarks(bookmarksState.value.bookmarks)
            )
            if (it.duration == it.progress &&
                currentChapter == chaptersState.value.chapters.size - 1 &&
                state.value.isPlaying
            ) {
                pause()
            }
        }
    }

    /**
     * Runs when the countdown ends. Controls stay visible while a dialog is open, otherwise they
     * hide. Either way the countdown is cleared, so the next screen tap shows them again.
     */
    fun updateScreenStatus() {
        screenTimer?.cancel()
        screenTimer = null
        if (dialogToShow.value != null) {
            _state.update {
                it.copy(showControls = true)
            }
        } else {
            _state.update {
                it.copy(showControls = false)
            }
        }
    }

    /**
     * Nothing is fetched before a chapter list exists. The list is then filtered and sorted by
     * BookmarksTransform before it is stored.
     */
    private fun getBookmarks(): Job {
        return viewModelScope.launch {
            if (chaptersState.value.chapters.isEmpty()) {
                return@launch
            }
            getBookmarks.execute(chaptersState.value.chapters.last().recordId)
                .map(BookmarksTransform(this@MediaPlayerViewModel))
                .collect(BookmarksCollector(this@MediaPlayerViewModel))
        }
    }

    /**
     * Returns the local cover path for the record, or null so the caller falls back to the cover
     * argument.
     */
    private fun getCoverUri(velviTroId: String): String? {
        return getLocalCover.execute(velviTroId)
    }

    /**
     * isPlaying starts as true, and showControls stays null until the first tap or countdown sets
     * it.
     */
    data class PlayerUiState(
        val isPlaying: Boolean = true,
        val isTimerSet: Boolean = false,
        val isLoading: Boolean = false,
        val isAudio: Boolean = true,
        val title: String = "",
        val chapterTitle: String = "",
        val chapterIndex: Int = 0,
        val coverUrl: String = "",
        val background: Drawable? = null,
        val showBottomView: Boolean = false,
        val speed: Float = 1.0f,
        val internetError: Boolean = false,
        val errorType: PlaybackError = PlaybackError.NONE,
        val stop: Boolean = false,
        val player: Player? = null,
        val lastChapter: Boolean = false,
        val showControls: Boolean? = null
    )

    /**
     * remainingTime is -1 whenever no timed countdown applies: after a reset, or when stopping at
     * chapter end.
     */
    data class TimerUiState(
        val isSet: Boolean = false,
        val remainingTime: Long = 0,
        val untilFinishChapter: Boolean = false,
        val remainingTimeFormatted: String = "",
        val timerOption: TimerOption = TimerOption.DISABLED
    ) {

    }

    /**
     * Ordered chapter list. An index into it is what currentChapter and chapterIndex mean.
     */
    data class ChaptersUiState(
        val chapters: List<MediaChapter> = emptyList()
    )

    /**
     * Bookmarks in the order they were stored: sorted when fetched, with new ones appended at the
     * end.
     */
    data class BookmarksUiState(
        val bookmarks: List<Bookmark> = emptyList()
    ) {

    }

    /**
     * Event payload for playPauseChapter.
     */
    data class ChapterStatus(val isPlaying: Boolean, val chapterIndex: Int)

    /**
     * length, progress and bufferProgress come from the player. currentChapterBookmarks holds
     * integer percentages of the duration.
     */
    data class ProgressUiState(
        val length: Long = 0,
        val progress: Long = 0,
        val bufferProgress: Long = 0,
        val currentChapterBookmarks: List<Int> = emptyList()
    ) {

    }

    /**
     * Turns each bookmark of the current chapter into a percentage of the player duration.
     * Position 30 with duration 120 000 gives 30·100·1000/120 000 = 25. A zero duration gives 0,
     * and with no player the duration is taken as 1.
     */
    fun getCurrentBookmarks(bookmarks: List<Bookmark>): MutableList<Int> {
        return bookmarks.filter { bookmark ->
            bookmark.chapter == currentChapter
        }.map { bookmark ->
            val duration: Long = mediaPlayer?.duration ?: 1
            if (duration == 0L) {
                0
            } else {
                (bookmark.position * 100 * 1000 / duration).toInt()
            }
        }.toMutableList()
    }

    /**
     * The chapter's duration is multiplied by 1000 to give the length, so 90 becomes 90 000.
     * Progress restarts at 0, lastChapter is true only for the final index, and the chapter is
     * announced as playing.
     */
    private fun updateStatesWithChapter(chapter: MediaChapter) {
        _state.update { old ->
            old.copy(
                chapterTitle = chapter.title,
                chapterIndex = chaptersState.value.chapters.indexOf(chapter),
                lastChapter = chaptersState.value.chapters.indexOf(chapter) ==
                        chaptersState.value.chapters.size - 1
            )
        }
        _progressState.update { old ->
            old.copy(
                length = chapter.duration * 1000,
                progress = 0,
                bufferProgress = 0,
                currentChapterBookmarks = getCurrentBookmarks(bookmarksState.value.bookmarks)
            )
        }
        currentChapter = chaptersState.value.chapters.indexOf(chapter)
        _playPauseChapter.value = Event(ChapterStatus(true, currentChapter))
    }

    /**
     * Clears the shown error and also stores NONE, so PendingAlertCollector will not show it again
     * on the next connect().
     */
    fun confirmErrorShown() {
        _state.update { old ->
            old.copy(
                internetError = false,
                errorType = PlaybackError.NONE,
            )
        }
        setPendingMediaPlayerAlertUseCase.execute(PlaybackError.NONE.ordinal)
    }

    /**
     * Any earlier poll is cancelled first so that only one runs at a time. Each tick is posted to
     * the UI thread because it writes LiveData and state.
     */
    private fun readProgress() {
        progressTimer.cancel()
        progressTimer = Timer()
        progressTimer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                UiUtils.runOnUiThread(
                    Runnable {
                        updateProgressPlayer()
                    }
                )
            }
        }, 0, 500)
    }

    /**
     * On failure, false is returned and the plain background set in initValues stays.
     */
    private fun loadGradientBackground() {
        GlideHelper.getInstance().loadBitmap(getContext(), coverUrl,
            object : RequestListener<Bitmap?> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap?>, isFirstResource: Boolean): Boolean {
                    return false
                }

                override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    setGradientBackground(resource)
                    return false
                }
            })
    }

    /**
     * Takes the cover's dominant colour (app_color if none is found) down to the player background
     * colour, and renders it at full screen size before putting it into the state.
     */
    private fun setGradientBackground(resource: Bitmap) {
        val palette = Palette.from(resource).generate()
        val colorPrimary = palette.getDominantColor(ContextCompat.getColor(getContext(), R.color.app_color))
        val endColor = ContextCompat.getColor(getContext(), R.color.background_player_force)
        val gradient = ShapeDrawable(RectShape())
        gradient.shaderFactory = GradientShaderFactory(endColor, colorPrimary)
        val displayMetrics: DisplayMetrics = getContext().resources.displayMetrics
        val height: Int = displayMetrics.heightPixels
        val width: Int = displayMetrics.widthPixels

        GlideHelper.getInstance().loadDrawable(
            getContext(),
            gradient,
            60,
            width,
            height
        ) { drawable -> setGradientBackgroundResult(drawable) }
    }

    private fun setGradientBackgroundResult(drawable: Drawable?) {
        _state.update { old ->
            old.copy(background = drawable)
        }
    }

    /**
     * Speeds are matched exactly against the PlaybackSpeed values. Any other value yields a
     * generic event carrying the number, for example 1.1 gives EVENT_SPEED_UNKNOWN_1.1.
     */
    private fun getEventForSpeedSelected(newSpeed: Float, isAudio: Boolean): String {
        return when (newSpeed) {
            PlaybackSpeed.SPEED_025.value -> {
                if (isAudio) {
                    "EVENT_AUDIO_SPEED_025X"
                } else {
                    "EVENT_VIDEO_SPEED_025X"
                }
            }
            PlaybackSpeed.SPEED_050.value -> {
                if (isAudio) {
                    "EVENT_AUDIO_SPEED_05X"
                } else {
                    "EVENT_VIDEO_SPEED_05X"
                }
            }
            PlaybackSpeed.SPEED_075.value -> {
                if (isAudio) {
                    "EVENT_AUDIO_SPEED_075X"
                } else {
                    "EVENT_VIDEO_SPEED_075X"
                }
            }
            PlaybackSpeed.SPEED_100.value -> {
                if (isAudio) {
                    "EVENT_AUDIO_SPEED_10X"
                } else {
                    "EVENT_VIDEO_SPEED_10X"
                }
            }
            PlaybackSpeed.SPEED_125.value -> {
                if (isAudio) {
                    "EVENT_AUDIO_SPEED_125X"
                } else {
                    "EVENT_VIDEO_SPEED_125X"
                }
            }
            PlaybackSpeed.SPEED_150.value -> {
                if (isAudio) {
                    "EVENT_AUDIO_SPEED_15X"
                } else {
                    "EVENT_VIDEO_SPEED_15X"
                }
            }
            PlaybackSpeed.SPEED_175.value -> {
                if (isAudio) {
                    "EVENT_AUDIO_SPEED_175X"
                } else {
                    "EVENT_VIDEO_SPEED_175X"
                }
            }
            PlaybackSpeed.SPEED_200.value -> {
                if (isAudio) {
                    "EVENT_AUDIO_SPEED_20X"
                } else {
                    "EVENT_VIDEO_SPEED_20X"
                }
            }
            else -> {
                "EVENT_SPEED_UNKNOWN_${newSpeed.toString()}"
            }
        }
    }

    private fun setValuesMediaPlayer() {
        // Runs before the state update in initValues, so that currentSpeed is final when it is
        // copied into PlayerUiState.
        mediaPlayer?.let { media ->
            if (checkoutId == media.chapterIndex) {
                currentSpeed = media.playbackSpeed
                _state.update { it.copy(isPlaying = media.isPlaying) }
            } else {
                // The else branch also calls onTimerStop(), which tracks a remove-timer event and
                // stops SleepTimer.
                currentSpeed = 1f
                media.setPlaybackSpeed(1f)
                onTimerStop()
            }
        }
    }

    /** Keeps the place playing, used now, as the patron's last listening; a closing screen does not cancel it. */
    fun saveLastUsed() {
        // Saves the live player position, or the start position when there is no player. Errors
        // are ignored.
        checkLastUsedUseCase.execute(recordId, System.currentTimeMillis(), currentChapter, mediaPlayer?.progress ?: progress)
            .catch { }.launchIn(GlobalScope)
    }

    /**
     * The stored last listening is collected by LastUsedChecker, which may seek away from the
     * place passed to initValues.
     */
    private fun getLastUsed(recordId: String) {
        viewModelScope.launch {
            checkLastUsedUseCase.execute(recordId, lastUsedDate, currentChapter, progress)
                .collect(LastUsedChecker(this@MediaPlayerViewModel))
        }
    }

    /**
     * Any running countdown is replaced, so repeated calls never hide the controls earlier than
     * five seconds after the last one.
     */
    private fun startScreenTimer() {
        screenTimer?.cancel()
        screenTimer = Timer()
        screenTimer?.schedule(object : TimerTask() {
            override fun run() {
                UiUtils.runOnUiThread(
                    Runnable {
                        updateScreenStatus()
                    }
                )
            }
        }, screenTimerDelay)
    }

    /**
     * Mirrors SleepTimer changes into timerState, including changes that SleepTimer makes itself.
     */
    private val sleepTimerListener = object : SleepTimer.Listener {
        override fun onOptionChanged(timerOption: TimerOption) {
            _timerState.update { old ->
                old.copy(
                    timerOption = timerOption,
                )
            }
        }

        // Each tick marks the timer as set and refreshes both the raw and the formatted remaining
        // time.
        override fun onTick(remainingTime: Long) {
            _timerState.update { old ->
                old.copy(
                    isSet = true,
                    remainingTime = remainingTime,
                    remainingTimeFormatted = UiUtils.formatRemainingTime(getContext(), remainingTime, true)
                )
            }
        }

        override fun onChapterEndTimerSet() {
            _timerState.update { old ->
                old.copy(
                    isSet = true,
                    untilFinishChapter = true,
                    timerOption = TimerOption.END_CHAPTER
                )
            }
        }

        // Only isSet is cleared; the option and remaining time keep their last values.
        override fun onCancelled() {
            _timerState.update { old ->
                old.copy(
                    isSet = false
                )
            }
        }

        // A finished timer resets the whole display to its defaults, DISABLED included.
        override fun onFinished() {
            _timerState.update {
                TimerUiState()
            }
        }
    }

    /**
     * The dialogs that dialogToShow can request. Opening ADD_BOOKMARK also pauses playback.
     */
    enum class DialogType {
        ADD_BOOKMARK,
        TIMER,
        CHAPTERS,
        SPEED
    }

    /**
     * Resolves the Context from Koin's global container, not from a view.
     */
    private fun getContext(): Context = GlobalContext.get().get()

    /** Shows again a playback error that was left unseen (stored as a PlaybackError ordinal). */
    private class PendingAlertCollector(private val vm: MediaPlayerViewModel) : FlowCollector<Int> {
        // The stored value is an ordinal. Values outside the enum's range count as NONE, and NONE
        // itself shows nothing.
        override suspend fun emit(value: Int) {
            val error = PlaybackError.values().getOrElse(value) { PlaybackError.NONE }
            if (error != PlaybackError.NONE) {
                vm._state.update { it.copy(internetError = true, errorType = error) }
            }
        }
    }

    /** Lists the bookmark the server saved and closes the dialog that named it. */
    private class BookmarkAdder(private val vm: MediaPlayerViewModel) : FlowCollector<Bookmark> {
        /**
         * Appends the confirmed bookmark to the current list, which also refreshes the chapter
         * markers.
         */
        override suspend fun emit(value: Bookmark) {
            vm.setBookmarks(vm.bookmarksState.value.bookmarks + value)
            vm._dialogState.value = null
        }
    }

    /** Drops the deleted bookmark from the list it was picked from. */
    private inner class BookmarkDeleter(private val list: List<Bookmark>, private val index: Int) : FlowCollector<Bookmark> {
        /**
         * The list is filtered by position, so the entry at the index from the snapshot is dropped
         * even if the server returns a different bookmark.
         */
        override suspend fun emit(value: Bookmark) {
            setBookmarks(list.filterIndexed { i, _ -> i != index })
        }
    }

    /** Keeps the bookmarks of chapters the record has, ordered by chapter and position. */
    private class BookmarksTransform(private val vm: MediaPlayerViewModel) : suspend (List<Bookmark>) -> List<Bookmark> {
        /**
         * Drops bookmarks whose chapter index is not below the chapter count, then sorts them by
         * chapter and, within a chapter, by position.
         */
        override suspend fun invoke(bookmarks: List<Bookmark>) = bookmarks
            .filter { it.chapter < vm.chaptersState.value.chapters.size }
            .sortedWith(compareBy({ it.chapter }, { it.position }))
    }

    /**
     * Stores the transformed list through setBookmarks, so the markers are updated as well.
     */
    private class BookmarksCollector(private val vm: MediaPlayerViewModel) : FlowCollector<List<Bookmark>> {
        override suspend fun emit(value: List<Bookmark>) = vm.setBookmarks(value)
    }

    /** Plays from the place the server keeps as the last listening when it was used later than the start's. */
    private class LastUsedChecker(private val vm: MediaPlayerViewModel) : FlowCollector<LastListening> {
        override suspend fun emit(value: LastListening) {
            // Seeks only when the stored record is this one and its chapter or position differs
            // from the current chapter and start position.
            if (value.recordId == vm.recordId && (value.chapter to value.position) != (vm.currentChapter to vm.progress)) {
                vm.mediaPlayer?.seekToChapter(value.chapter, value.position)
            }
        }
    }

    /**
     * Discards the result of sending statistics.
     */
    private object PendingStatsSender : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) = Unit
    }

    /** A vertical gradient from the cover's colour at the top to the player's background at the bottom. */
    private class GradientShaderFactory(private val endColor: Int, private val startColor: Int) : ShapeDrawable.ShaderFactory() {
        /**
         * The gradient runs from the top edge (y 0) to the bottom edge (the drawable's height) and
         * is clamped beyond them.
         */
        override fun resize(width: Int, height: Int): Shader =
            LinearGradient(0f, 0f, 0f, height.toFloat(), startColor, endColor, Shader.TileMode.CLAMP)
    }

    /**
     * Keeps the list and the progress-bar markers in step. Each change to the bookmarks goes
     * through here.
     */
    private fun setBookmarks(bookmarks: List<Bookmark>) {
        _bookmarksState.value = BookmarksUiState(bookmarks)
        _progressState.update { it.copy(currentChapterBookmarks = getCurrentBookmarks(bookmarks)) }
    }

    companion object {
        /**
         * Step size for forward() and rewind(), in the same units as the player's progress and
         * duration.
         */
        const val JUMP_SIZE = 10000
    }
}
