/*
 * Hosts a video player screen and forwards user input to a view model shared with the activity,
 * redrawing itself from the flows that view model exposes. The launch values travel from
 * newInstance through the arguments bundle into onCreate, which gives them to the view model only
 * on the first creation and otherwise just reconnects. onCreateView and onViewCreated wire the
 * buttons, the seek bar and the touch handling, then start collectors for player state, dialogs,
 * sleep timer, progress and bookmarks. The progress collector and the timer collector share
 * sleepTimerLabel and sleepTimerActive, so the label tracks the chapter's remaining time. The seek
 * bar counts whole seconds while the view model works in milliseconds.
 */
package velvitro.reader_kotlin.ui.mediaplayer.views

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.AspectRatioFrameLayout
import analytics.Analytics
import extensions.setVisible
import databinding.VideoPlayerBinding
import dialog.BaseFragment
import es.velvitro.bnpdigital.R
import utils.AppUtils
import kotlinx.coroutines.Job
import logging.Logger
import velvitro.reader_kotlin.ui.mediaplayer.viewmodels.MediaPlayerViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import mediaplayer.exoplayer.PlayerStrategyHelper
import utils.dismissDialogs
import utils.formatNumber
import utils.showView
import utils.UiUtils

class VideoPlayerFragment : BaseFragment() {

    private val viewModel: MediaPlayerViewModel by activityViewModel()

    companion object {
        // Packs the launch values into the arguments bundle; each key here must match the key read
        // back in onCreate, where "progress" carries the position.
        fun newInstance(
            recordId: String,
            author: String,
            title: String,
            cover: String,
            nubeplayerId: String,
            ocs: Boolean,
            length: Long,
            chapter: Int,
            position: Long,
            checkoutId: Int,
            lastUsedDate: Long
        ): VideoPlayerFragment = VideoPlayerFragment().apply {
            arguments = Bundle().apply {
                putString("recordId", recordId)
                putBoolean("ocs", ocs)
                putLong("length", length)
                putString("title", title)
                putString("author", author)
                putString("cover", cover)
                putString("nubeplayer_id", nubeplayerId)
                putInt("chapter", chapter)
                putLong("progress", position)
                putInt("checkoutId", checkoutId)
                putLong("last_used_date", lastUsedDate)
            }
        }
    }

    private val playerStrategyHelper: PlayerStrategyHelper by inject()
    private val analytics: Analytics by inject()
    private lateinit var binding: VideoPlayerBinding
    /**
     * Refreshed from the bookmarks flow on every emission.
     */
    private var bookmarkCount = 0

    /**
     * Held so both collectors can be cancelled in onDestroyView, since they run in the fragment's
     * lifecycle scope rather than the view's.
     */
    private var uiStateJob: Job? = null
    private var dialogJob: Job? = null

    /**
     * Remaining chapter time as text, rewritten on each progress update and shown by the timer
     * label while a chapter-end timer is set.
     */
    private var sleepTimerLabel: String = ""
    /**
     * True only while the timer is set to stop at the chapter end; it tells the progress collector
     * to keep the timer label updated.
     */
    private var sleepTimerActive: Boolean = false
    /**
     * Last speed from the UI state, used as the preselected value when the speed dialog opens.
     */
    private var playbackSpeed = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments nothing is set up at all.
        arguments?.let {
            // A null saved state marks the first creation; after recreation the activity-scoped
            // view model still holds its player and values, so it only has to connect again.
            if (savedInstanceState == null) {
                // The ocs flag is passed as the second argument and its negation as the fourth.
                viewModel.init(
                    playerStrategyHelper.create(
                        it.getInt("checkoutId"),
                        it.getBoolean("ocs"),
                        false,
                        !it.getBoolean("ocs"),
                        false
                    )
                )
                val recordId = it.getString("recordId") ?: ""
                val author = it.getString("author") ?: ""
                val title = it.getString("title") ?: ""
                val cover = it.getString("cover") ?: ""
                val length = it.getLong("length")
                // Defaults to chapter 0 when the key is missing.
                val chapterId = it.getInt("chapter", 0)
                val position = it.getLong("progress")
                val checkoutId = it.getInt("checkoutId")
                val lastUsedDate = it.getLong("last_used_date")
                val nubeplayerId = it.getString("nubeplayer_id") ?: ""
                viewModel.initValues(
                    recordId,
                    length,
                    author,
                    title,
                    cover,
                    chapterId,
                    position,
                    checkoutId,
                    lastUsedDate,
                    nubeplayerId,
                    false
                )
            } else {
                viewModel.connect()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VideoPlayerBinding.inflate(inflater, container, false)

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The bar counts seconds, so progress is scaled to milliseconds before seeking,
                // e.g. progress 90 seeks to 90000.
                val progress = (seekBar?.progress ?: 0) * 1000
                viewModel.onSeekTo(progress)
            }
        })

        binding.seekBar.progressDrawable =
            ResourcesCompat.getDrawable(resources, R.drawable.progress_rounded_player_video, null)
        // Replaced by the white filter in updatePlayPauseButton once the first UI state arrives.
        binding.mediaControls.playPauseButton.setColorFilter(resources.getColor(R.color.color_player))

        binding.mediaControls.rewindButton.setOnClickListener {
            viewModel.rewind()
        }
        binding.mediaControls.playPauseButton.setOnClickListener {
            viewModel.playPause()
        }
        binding.mediaControls.forwardButton.setOnClickListener {
            viewModel.forward()
        }

        return binding.root
    }

    override fun onDestroy() {
        // The player is torn down only when the activity itself is closing; a plain fragment
        // destroy leaves it alone.
        if (requireActivity().isFinishing) {
            viewModel.pause()
            super.onDestroy()
            // Detach the player a moment after the screen has been closed
            Handler(Looper.getMainLooper()).postDelayed({
                // Disconnecting with continuePlaying set follows the pause above, and the view is
                // then unbound from the player.
                viewModel.disconnect(continuePlaying = true)
                binding.playerView.onPause()
                binding.playerView.player = null
            }, 1000L)
        } else {
            super.onDestroy()
        }
    }

    override fun onDestroyView() {
        // During rotation the view model is told first, so it can keep playback state across the
        // new view.
        if (requireActivity().isChangingConfigurations) {
            viewModel.onConfigurationChanged()
        }
        uiStateJob?.cancel()
        dialogJob?.cancel()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onVideoResume()
    }

    override fun onStop() {
        super.onStop()
        // Rotation must not pause playback, so only a real stop pauses.
        if (!requireActivity().isChangingConfigurations) {
            viewModel.pause()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle("", true)

        binding.optionsBar.speedButton.setOnClickListener {
            analytics.trackEvent("EVENT_VIDEO_SPEED_MENU")
            viewModel.onSpeedOptionClicked()
        }

        binding.optionsBar.chaptersButton.setOnClickListener {
            analytics.trackEvent("EVENT_OPEN_VIDEO_TOC")
            viewModel.onChapterOptionClicked()
        }

        binding.optionsBar.timerButton.setOnClickListener {
            analytics.trackEvent("EVENT_VIDEO_SLEEP_TIMER")
            viewModel.onTimerOptionClicked()
        }

        binding.optionsBar.bookmarksButton.setOnClickListener {
            analytics.trackEvent("EVENT_OPEN_BOOKMARKS_LIST_VIDEO")
            viewModel.onAddBookmarkOptionClicked()
        }

        // The view model's state flow drives updateUI; collection waits while the fragment is
        // below STARTED.
        uiStateJob = lifecycleScope.launchWhenStarted {
            viewModel.state.collect { state ->
                updateUI(state)
            }
        }

        dialogJob = lifecycleScope.launchWhenStarted {
            // A null dialog type means no dialog should be open, so any showing dialogs are
            // dismissed.
            viewModel.dialogToShow.collect { type ->
                type?.let {
                    handleDialog(it)
                } ?: dismissDialogs(requireActivity())
            }
        }

        // This collector and the two below use the view's lifecycle scope, so they end with the
        // view without an explicit cancel.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.timerState.collect { state ->
                val timerLabel = binding.optionsBar.timerGroup.sleepTimerLabel
                // A set timer shows either the chapter-end label computed by the progress
                // collector or the view model's formatted countdown, and highlights the timer
                // button.
                if (state.isSet) {
                    sleepTimerActive = state.untilFinishChapter
                    timerLabel.apply {
                        val labelText = if (state.untilFinishChapter) {
                            contentDescription =
                                UiUtils.formatTimerLabel(requireContext(), sleepTimerLabel)
                            sleepTimerLabel
                        } else {
                            contentDescription =
                                UiUtils.formatTimerLabel(
                                    requireContext(),
                                    state.remainingTimeFormatted
                                )
                            state.remainingTimeFormatted
                        }
                        text = labelText
                        showView(this)
                    }
                    binding.optionsBar.timerGroup.timerBackground.background = ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.background_rounded_player_video,
                        null
                    )
                    binding.optionsBar.timerGroup.timerIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.black))

                } else if (state.remainingTime <= 0) {
                    binding.optionsBar.timerGroup.timerIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white))
                    sleepTimerActive = false
                    // Phones keep the label's space with INVISIBLE, tablets drop it with GONE.
                    timerLabel.visibility = if (AppUtils.isTablet(requireContext())) View.GONE else View.INVISIBLE
                    binding.optionsBar.timerGroup.timerBackground.background = null
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.progressUiState.collect { state ->
                if (state.length > 0) {
                    // Max is in seconds and set only when it changes, e.g. a length of 125500 ms
                    // gives 125.
                    if (binding.seekBar.max != (state.length / 1000).toInt()) {
                        binding.seekBar.max = (state.length / 1000).toInt()
                    }
                    // Buffered position is shown as the secondary progress, also in seconds.
                    val bufferProgress = (state.bufferProgress / 1000).toInt()
                    binding.seekBar.secondaryProgress = bufferProgress
                    binding.seekBar.progress = (state.progress / 1000).toInt()
                    binding.currentTimeText.apply {
                        this.text = UiUtils.formatTime(requireContext(), state.progress, true)
                        this.contentDescription =
                            UiUtils.formatTimeDescription(requireContext(), state.progress)
                    }
                    binding.lengthText.apply {
                        this.text = UiUtils.formatTime(requireContext(), state.length, true)
                        this.contentDescription =
                            UiUtils.formatTimeDescription(requireContext(), state.length)
                    }
                    // Remaining chapter time, e.g. length 600000 and progress 450000 give the text
                    // for 150000 ms.
                    sleepTimerLabel = UiUtils.formatTime(
                        requireContext(),
                        state.length - state.progress,
                        true
                    )
                    // The label and its spoken description follow playback only while the
                    // chapter-end timer is active.
                    if (sleepTimerActive) {
                        binding.optionsBar.timerGroup.sleepTimerLabel.text = sleepTimerLabel
                        binding.optionsBar.timerGroup.timerIcon.contentDescription =
                            getString(R.string.PLAYER_SLEEP_TIMER_TITLE) + UiUtils.formatTimeDescription(
                                requireContext(),
                                state.length - state.progress
                            )
                    }
                    // The seek bar draws marks for the current chapter's bookmarks.
                    binding.seekBar.setDots(state.currentChapterBookmarks)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.bookmarksState.collect { state ->
                bookmarkCount = state.bookmarks.size
            }
        }

        binding.closeButton.setOnClickListener {
            requireActivity().finish()
        }

        // The same handler goes on the controls overlay, the player view and the root layout so
        // that a tap anywhere reaches the view model.
        val touchViews: List<ViewGroup> = listOf(
            binding.playerControls, binding.playerView, binding.clMain
        )

        // Returning true consumes every touch event, so child views under these groups see none of
        // them; a release is turned into a click explicitly.
        touchViews.forEach {
            it.setOnTouchListener { touchedView, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        viewModel.onScreenClicked()
                    }
                    MotionEvent.ACTION_UP -> {
                        touchedView?.performClick()
                    }
                }
                true
            }
        }
    }

    /**
     * Each dialog is opened from the button's on-screen position so it can be placed next to it.
     */
    private fun handleDialog(dialogType: MediaPlayerViewModel.DialogType) {
        val location = IntArray(2)
        when (dialogType) {
            MediaPlayerViewModel.DialogType.TIMER -> {
                binding.optionsBar.timerButton.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                // The timer dialog opens on the duration currently held in the timer state.
                TimerDialog.newInstance(viewModel.timerState.value.timerOption.duration, x, y, isVideo = true)
                    .show(childFragmentManager, TimerDialog.TAG)
            }

            MediaPlayerViewModel.DialogType.SPEED -> {
                binding.optionsBar.speedButton.getLocationOnScreen(location)
                // The speed dialog is shifted 80 pixels to the right of the button's left edge.
                val x = location[0] + 80
                val y = location[1]
                SpeedDialog.newInstance(playbackSpeed, x, y, isVideo = true)
                    .show(childFragmentManager, SpeedDialog.TAG)
            }

            MediaPlayerViewModel.DialogType.CHAPTERS -> {
                val title = binding.titleText.text.toString()
                val height = binding.root.height
                val width = binding.root.width

                // The sheet gets the current title and the root view's size, and the view model
                // refreshes chapter data after it is shown.
                ChapterBookmarkBottomSheet.newInstance(title, height, width)
                    .show(
                        childFragmentManager,
                        ChapterBookmarkBottomSheet::class.java.simpleName
                    )
                viewModel.updateChapterUI()
            }

            MediaPlayerViewModel.DialogType.ADD_BOOKMARK -> {
                AddBookmarkDialog.newInstance().show(childFragmentManager, AddBookmarkDialog.TAG)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only phones switch resize mode; tablets keep whatever mode the layout sets.
        if (!AppUtils.isTablet(requireContext())) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape fills the screen, and portrait fixes the width and scales the height
                // to match.
                binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
            } else {
                binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            }
        }
    }

    /**
     * The icon shows the next action, so a playing video shows pause, and the description matches
     * the icon.
     */
    private fun updatePlayPauseButton(isPlaying: Boolean) {
        binding.apply {
            if (isPlaying) {
                mediaControls.playPauseButton.contentDescription =
                    mediaControls.playPauseButton.context.getString(R.string.PLAYER_PAUSE_BUTTON)
                mediaControls.playPauseButton.setImageResource(R.drawable.i_pause)
            } else {
                mediaControls.playPauseButton.contentDescription =
                    mediaControls.playPauseButton.context.getString(R.string.PLAYER_PLAY_BUTTON)
                mediaControls.playPauseButton.setImageResource(R.drawable.i_play)
            }
            // White with SRC_IN overrides the color filter set in onCreateView.
            mediaControls.playPauseButton.setColorFilter(
                mediaControls.playPauseButton.resources.getColor(R.color.white),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    private fun updateUI(state: MediaPlayerViewModel.PlayerUiState) {
        // A null showControls leaves the controls' visibility as it is.
        state.showControls?.let {
            binding.playerControls.setVisible(it)
        }

        // Without a chapter title the label falls back to a 1-based number, so chapterIndex 0
        // shows chapter 1.
        binding.chapterLabel.text = state.chapterTitle.ifEmpty {
            getString(R.string.PLAYER_CHAPTER_LABEL, state.chapterIndex + 1)
        }
        binding.titleText.text = state.title
        updatePlayPauseButton(state.isPlaying)

        val speed = state.speed
        // Shows the speed followed by "x", with the number passed through formatNumber first.
        binding.optionsBar.speedButton.text = "${speed.toString().formatNumber()}x"
        this.playbackSpeed = speed

        state.player?.let {
            // The player is attached and the error provider installed only when the instance
            // changes, so repeated states do not rebind the view.
            if (binding.playerView.player != it) {
                binding.playerView.player = it
                // Any playback error stops the player through the view model and is logged before
                // the provider returns its pair.
                binding.playerView.setErrorMessageProvider { throwable ->
                    viewModel.stop()
                    Logger.log("ExoPlayerError", "${MediaPlayerActivity::class.java.simpleName}: ${throwable.message}")
                    Pair(0, "")
                }
            }
        }
    }
}
