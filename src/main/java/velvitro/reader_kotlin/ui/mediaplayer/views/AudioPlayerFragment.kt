/*
 * Shows an audio player screen that drives a MediaPlayerViewModel scoped to the host activity and
 * draws whatever state it publishes. The values packed by newInstance are read back in onCreate,
 * once, to build a player through PlayerStrategyHelper and seed the view model. When the fragment
 * is recreated, the view model only reconnects. onViewCreated routes each button to a view-model
 * call and starts collectors for player state, sleep timer, progress, bookmarks and dialog
 * requests. The progress and timer collectors share remainingTimeText and sleepTimerActive, so the
 * timer label can track the chapter's remaining time.
 */
package velvitro.reader_kotlin.ui.mediaplayer.views

import analytics.Analytics
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentAudioPlayerBinding
import dialog.BaseFragment
import es.velvitro.bnpdigital.R
import extensions.ViewBindingUtils
import kotlinx.coroutines.Job
import mediaplayer.exoplayer.PlayerStrategyHelper
import velvitro.reader_kotlin.ui.mediaplayer.viewmodels.MediaPlayerViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import utils.UiUtils
import utils.dismissDialogs
import utils.formatNumber
import utils.hideView
import utils.showView

/**
 * Holds no playback logic of its own: clicks go to the view model, and every visible change comes
 * back through its flows.
 */
class AudioPlayerFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, which runs before onViewCreated, so every listener and collector
     * below can use it.
     */
    private lateinit var binding: FragmentAudioPlayerBinding

    /**
     * Scoped to the host activity, so it outlives this fragment's recreation; that is why onCreate
     * can call connect instead of init on a restore.
     */
    private val viewModel: MediaPlayerViewModel by activityViewModel()

    /**
     * True only while a sleep timer is set to end with the chapter; in that mode the progress
     * collector also writes the chapter's remaining time into the timer label.
     */
    private var sleepTimerActive = false

    /**
     * Holds the chapter's remaining time (length minus progress), formatted by the progress
     * collector; it stays empty until a progress emission with a positive length arrives.
     */
    private var remainingTimeText: String = ""

    /**
     * Copy of the latest speed from the player state; it seeds SpeedDialog with the current value.
     */
    private var playbackSpeed: Float = 1.0f

    /**
     * Size of the latest bookmark list from bookmarksState.
     */
    private var bookmarkCount = 0

    /**
     * Duration of the current timer option, refreshed on every timer emission whether or not a
     * timer is set.
     */
    private var timerDuration = 0

    /**
     * Resolved from Koin on the first trackEvent call, not when the fragment is created.
     */
    private val analytics: Analytics by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get()
    }

    /**
     * Resolved from Koin the first time onCreate builds a player.
     */
    private val audioPlayerFactory: PlayerStrategyHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get()
    }

    /**
     * Read from the arguments only on first creation; after a restore it keeps its default of
     * false.
     */
    private var findawayMode: Boolean = false

    /**
     * Job of the collector that opens and closes dialogs.
     */
    private var dialogJob: Job? = null

    companion object Factory {
        /**
         * Every value goes into the arguments bundle under a string key that onCreate reads back
         * by the same name. The keys mix camel and snake case ("nubeplayer_id", "last_used_date"),
         * so any rename must change both sides.
         */
        fun newInstance(
            recordId: String,
            author: String,
            title: String,
            cover: String,
            nubeplayerId: String,
            ocs: Boolean,
            length: Long,
            chapter: Int,
            progress: Long,
            checkoutId: Int,
            lastUsedDate: Long,
            findaway: Boolean
        ) = AudioPlayerFragment().apply {
            arguments = Bundle().apply {
                putString("recordId", recordId)
                putBoolean("ocs", ocs)
                putBoolean("findaway", findaway)
                putLong("length", length)
                putString("title", title)
                putString("author", author)
                putString("cover", cover)
                putString("nubeplayer_id", nubeplayerId)
                putInt("chapter", chapter)
                putLong("progress", progress)
                putInt("checkoutId", checkoutId)
                putLong("last_used_date", lastUsedDate)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { args ->
            if (savedInstanceState == null) {
                findawayMode = args.getBoolean("findaway")
                // Ownership is derived as the negation of the ocs flag, so ocs = true gives
                // isOwned = false; the player is always asked to use a service.
                viewModel.init(
                    audioPlayerFactory.create(
                        checkOutId = args.getInt("checkoutId"),
                        isOcs = args.getBoolean("ocs"),
                        findaway = args.getBoolean("findaway"),
                        isOwned = !(args.getBoolean("ocs")),
                        useService = true
                    )
                )
                // Missing strings fall back to empty text, and missing numbers fall back to the
                // Bundle default of 0.
                viewModel.initValues(
                    recordId = args.getString("recordId") ?: "",
                    length = args.getLong("length"),
                    author = args.getString("author") ?: "",
                    title = args.getString("title") ?: "",
                    cover = args.getString("cover") ?: "",
                    currentChapter = args.getInt("chapter"),
                    progress = args.getLong("progress"),
                    checkoutId = args.getInt("checkoutId"),
                    lastUsedDate = args.getLong("last_used_date"),
                    nubeplayerId = args.getString("nubeplayer_id") ?: "",
                    isAudio = true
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
        // The view is not attached here because the fragment container adds the returned root
        // itself.
        binding = FragmentAudioPlayerBinding.inflate(inflater, container, false)
        // Only onStopTrackingTouch acts, so a drag produces one seek when the finger lifts, not
        // one per step.
        binding.playerProgress.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // A thumb released at 90 seconds seeks to 90000 ms; a null seek bar seeks to 0.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Seek bar works in seconds, the player in milliseconds
                viewModel.onSeekTo((seekBar?.progress ?: 0) * 1000)
            }

        })

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle("", true)

        setHostIconColor(ContextCompat.getColor(requireContext(), R.color.color_bar_player))
        setHostStatusBarColor(ContextCompat.getColor(requireContext(), R.color.color_bar_player))

        binding.menuOptions.speed.setOnClickListener {
            onSpeedClick(it)
        }
        binding.menuOptions.chapters.setOnClickListener {
            onChaptersClick(it)
        }
        binding.menuOptions.timer.setOnClickListener {
            onTimerClick(it)
        }

        // Each collector runs only while the fragment's view is at least STARTED, suspends below
        // that and ends with the view. View updates therefore never happen while the screen is
        // stopped, and a new view gets new collectors in place of the old ones.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect { playerState ->

                binding.chapter.text = playerState.chapterTitle.ifEmpty {
                    getString(R.string.PLAYER_CHAPTER_LABEL, playerState.chapterIndex + 1)
                }
                binding.title.text = playerState.title

                binding.playerButtons.previous.apply {
                    // Previous is disabled on the first chapter and next on the last; a disabled
                    // button is dimmed to 0.24 alpha.
                    isEnabled = playerState.chapterIndex != 0
                    alpha = if (isEnabled) 1.0f else 0.24f
                }

                binding.playerButtons.next.apply {
                    isEnabled = !playerState.lastChapter
                    alpha = if (isEnabled) 1.0f else 0.24f
                }

                updatePlayPauseIcon(playerState.isPlaying)
                // A speed of 1.5f becomes the string "1.5", is passed through formatNumber and
                // gets an "x" suffix.
                binding.menuOptions.speed.text = playerState.speed.toString()
                    .formatNumber() + "x"
                playbackSpeed = playerState.speed
                binding.root.background = playerState.background

                ViewBindingUtils.loadImage(binding.image, playerState.coverUrl)
                ViewBindingUtils.setLoadingState(binding.loadingView, playerState.isLoading)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.timerState.collect { timerState ->
                timerDuration = timerState.timerOption.duration
                // There are three cases. A set timer shows the label and tints the icon. An unset
                // timer with no time left restores the icon and hides the label. An unset timer
                // with time still left changes nothing.
                if (timerState.isSet) {
                    sleepTimerActive = timerState.untilFinishChapter
                    // The if-expression sets the content description as a side effect, then yields
                    // the text: the chapter's remaining time in end-of-chapter mode, the timer's
                    // own countdown otherwise.
                    binding.menuOptions.sleepTimerLabel.text = if (timerState.untilFinishChapter) {
                        binding.menuOptions.sleepTimerLabel.contentDescription =
                            UiUtils.formatTimerLabel(requireContext(), remainingTimeText)
                        remainingTimeText
                    } else {
                        binding.menuOptions.sleepTimerLabel.contentDescription =
                            UiUtils.formatTimerLabel(
                                requireContext(),
                                timerState.remainingTimeFormatted
                            )
                        timerState.remainingTimeFormatted
                    }
                    showView(binding.menuOptions.sleepTimerLabel)
                    showView(binding.menuOptions.backgroundTime)
                    binding.menuOptions.timerIcon.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_player_inverse
                        )
                    )

                    // Widen the label background for longer remaining times
                    if (sleepTimerActive && remainingTimeText.length > 5) {
                        val layoutParams =
                            binding.menuOptions.backgroundTime.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.width = UiUtils.dpToPx(56)
                        binding.menuOptions.backgroundTime.layoutParams = layoutParams
                    }

                } else if (timerState.remainingTime <= 0) {
                    binding.menuOptions.timerIcon.setColorFilter(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.color_player
                        )
                    )
                    sleepTimerActive = false
                    hideView(binding.menuOptions.sleepTimerLabel)
                    hideView(binding.menuOptions.backgroundTime)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.progressUiState.collect { progressUiState ->
                if (progressUiState.length > 0) {
                    // Milliseconds become whole seconds by integer division, e.g. 3725500 ms gives
                    // a max of 3725. Max is reassigned only when that number changes.
                    if (binding.playerProgress.max != (progressUiState.length / 1000L).toInt()) {
                        binding.playerProgress.max =
                            (progressUiState.length / 1000L).toInt()
                    }
                    // The secondary progress shows how far the player has buffered, in the same
                    // seconds scale.
                    binding.playerProgress.secondaryProgress =
                        (progressUiState.bufferProgress / 1000L).toInt()
                    binding.playerProgress.progress =
                        (progressUiState.progress / 1000L).toInt()
                    binding.elapsedTime.text =
                        UiUtils.formatTime(requireContext(), progressUiState.progress, true)
                    binding.elapsedTime.contentDescription =
                        UiUtils.formatTimeDescription(requireContext(), progressUiState.progress)
                    binding.totalTime.text =
                        UiUtils.formatTime(requireContext(), progressUiState.length, true)
                    binding.totalTime.contentDescription =
                        UiUtils.formatTimeDescription(requireContext(), progressUiState.length)


                    // For example, a length of 600000 ms with a progress of 150000 ms formats the
                    // remaining 450000 ms.
                    remainingTimeText = UiUtils.formatTime(
                        requireContext(),
                        progressUiState.length - progressUiState.progress,
                        true
                    )
                    // The timer collector writes the label only when the timer emits, so this
                    // keeps it in step with playback in end-of-chapter mode.
                    if (sleepTimerActive) {
                        binding.menuOptions.sleepTimerLabel.text = remainingTimeText
                    }
                    binding.timeLeftChapter.text =
                        getString(R.string.PLAYER_REMAINING_TIME) + " " + remainingTimeText
                    binding.timeLeftChapter.contentDescription =
                        getString(R.string.PLAYER_REMAINING_TIME) + " " +
                                UiUtils.formatTimeDescription(
                                    requireContext(),
                                    progressUiState.length - progressUiState.progress
                                )

                    // Marks the current chapter's bookmarks as dots on the seek bar.
                    binding.playerProgress.setDots(progressUiState.currentChapterBookmarks)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.bookmarksState.collect { bookmarksUiState ->
                bookmarkCount = bookmarksUiState.bookmarks.size
            }
        }

        binding.menuOptions.bookmark.setOnClickListener { onBookmarkClick(it) }

        binding.backButton.setOnClickListener { onCloseClick(it) }
        binding.playerButtons.apply {
            previous.setOnClickListener { onPreviousClick(it) }
            rewind.setOnClickListener { onRewindClick(it) }
            playPause.setOnClickListener { onPlayPauseClick(it) }
            forward.setOnClickListener { onForwardClick(it) }
            next.setOnClickListener { onNextClick(it) }
        }

        // A null dialog type closes any dialog currently shown
        dialogJob = viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.dialogToShow.collect { dialogType ->
                dialogType?.let { type ->
                    showEventDialog(type)
                } ?: run {
                    dismissDialogs(requireActivity())
                }
            }
        }
    }

    /**
     * The click handlers log an analytics event where one applies and then notify the view model.
     * A dialog appears only if the view model then emits a type on dialogToShow.
     */
    private fun onSpeedClick(view: View) {
        analytics.trackEvent("EVENT_AUDIO_SPEED_MENU")
        viewModel.onSpeedOptionClicked()
    }

    private fun onNextClick(view: View) {
        viewModel.next()
    }

    private fun onPreviousClick(view: View) {
        viewModel.previous()
    }

    private fun onRewindClick(view: View) {
        viewModel.rewind()
    }

    private fun onPlayPauseClick(view: View) {
        viewModel.playPause()
    }

    private fun onForwardClick(view: View) {
        viewModel.forward()
    }

    private fun onChaptersClick(view: View) {
        analytics.trackEvent("EVENT_OPEN_AUDIO_TOC")
        viewModel.onChapterOptionClicked()
    }

    private fun onTimerClick(view: View) {
        analytics.trackEvent("EVENT_AUDIO_SLEEP_TIMER")
        viewModel.onTimerOptionClicked()
    }

    private fun onBookmarkClick(view: View) {
        analytics.trackEvent("EVENT_OPEN_BOOKMARKS_LIST_AUDIO")
        viewModel.onAddBookmarkOptionClicked()
    }

    /**
     * Casts the host to MediaPlayerActivity, so any other host would throw ClassCastException. The
     * player is closed before the activity finishes.
     */
    private fun onCloseClick(view: View) {
        (activity as MediaPlayerActivity).closePlayer(true)
        requireActivity().finish()
    }

    /**
     * Popup dialogs are placed from the screen position of the control that opened them, while the
     * chapter sheet is sized from the root view.
     */
    private fun showEventDialog(type: MediaPlayerViewModel.DialogType) {
        when (type) {
            MediaPlayerViewModel.DialogType.TIMER -> {
                // getLocationOnScreen fills the array with the view's left and top edges in screen
                // pixels.
                val location = IntArray(2)
                binding.menuOptions.timerIcon.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]

                // The duration comes straight from the current timerState value.
                TimerDialog.newInstance(
                    viewModel.timerState.value.timerOption.duration,
                    x, y,
                    true
                ).show(parentFragmentManager, TimerDialog.TAG)
            }

            MediaPlayerViewModel.DialogType.CHAPTERS -> {
                ChapterBookmarkBottomSheet.newInstance(
                    binding.title.text.toString(),
                    binding.root.height,
                    binding.root.width
                ).show(
                    parentFragmentManager,
                    ChapterBookmarkBottomSheet::class.java.simpleName
                )
                // Once the sheet is shown, the view model is asked to refresh chapter data for it.
                viewModel.updateChapterUI()
            }

            MediaPlayerViewModel.DialogType.SPEED -> {
                val location = IntArray(2)
                binding.menuOptions.speed.getLocationOnScreen(location)
                // The speed popup is anchored 80 pixels to the right of the speed control's left
                // edge.
                val x = location[0] + 80
                val y = location[1]
                SpeedDialog.newInstance(
                    playbackSpeed,
                    x,
                    y,
                    false
                ).show(parentFragmentManager, SpeedDialog.TAG)
            }

            MediaPlayerViewModel.DialogType.ADD_BOOKMARK -> {
                AddBookmarkDialog.newInstance().show(
                    parentFragmentManager,
                    AddBookmarkDialog.TAG
                )
            }
        }
    }

    /**
     * The icon and its description show the action a tap would take: pause while playing, play
     * otherwise.
     */
    private fun updatePlayPauseIcon(isPlaying: Boolean) {
        binding.playerButtons.playPause.apply {
            if (isPlaying) {
                contentDescription = getString(R.string.PLAYER_PAUSE_BUTTON)
                setImageResource(R.drawable.i_pause)
            } else {
                contentDescription = getString(R.string.PLAYER_PLAY_BUTTON)
                setImageResource(R.drawable.i_play)
            }
        }
    }

}
