/*
 * Shows a bottom sheet dialog over the media player with a two-tab pager for chapters and
 * bookmarks, sized from a pixel height and width passed in its arguments. newInstance packs the
 * title and sizes, onCreateView reads them and follows the accessibility state, and onViewCreated
 * wires the pager to the tabs. When the dialog is shown, setupBottomSheet sizes the sheet and
 * picks its first state, using either a wide layout or a compact one as isWideLayout decides. Any
 * configuration change dismisses the sheet, and each dismissal is reported to the shared
 * MediaPlayerViewModel.
 */
package velvitro.reader_kotlin.ui.mediaplayer.views

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.core.view.children
import extensions.setVisible
import utils.AppUtils
import app.binding.ChapterBookmarkBinding
import es.velvitro.bnpdigital.R
import kotlin.math.abs
import kotlinx.coroutines.launch
import velvitro.reader_kotlin.ui.accessibility.AccessibilityViewModel
import velvitro.reader_kotlin.ui.mediaplayer.viewmodels.MediaPlayerViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.createScope
import org.koin.core.scope.Scope

internal class ChapterBookmarkBottomSheet : BottomSheetDialogFragment(), KoinScopeComponent {

    private lateinit var binding: ChapterBookmarkBinding

    /**
     * Created lazily by createScope() the first time the Koin scope is read.
     */
    override val scope: Scope by lazy { createScope() }

    private val pagerAdapter: ChapterPagerAdapter by lazy { ChapterPagerAdapter(this) }
    private val tabTitles = intArrayOf(R.string.PLAYER_CHAPTERS_LIST, R.string.PLAYER_MARKERS_LIST)

    /**
     * Pixel sizes read from the arguments; they stay 0 when no arguments are set.
     */
    private var viewHeight = 0
    private var viewWidth = 0

    private val mediaPlayerViewModel: MediaPlayerViewModel by sharedViewModel()

    /**
     * Registered only in the compact layout. When fully expanded it shows the close button and
     * turns on nested scrolling for the pager's list; any other settled state shows the drag
     * handle and turns it off.
     */
    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // While accessibility is on, the callback leaves both buttons alone, and the collector
            // in onCreateView shows the accessibility close button instead.
            if (!accessibilityViewModel.accessibilityState.value) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.closeButton.visibility = View.VISIBLE
                        binding.dragHandle.visibility = View.GONE
                        setRecyclerNestedScrollingEnabled(true)
                    }

                    // Keep the current layout while the sheet is being dragged
                    BottomSheetBehavior.STATE_DRAGGING -> { }

                    else -> {
                        binding.closeButton.visibility = View.GONE
                        binding.dragHandle.visibility = View.VISIBLE
                        setRecyclerNestedScrollingEnabled(false)
                    }
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    /**
     * Position 0 gives the chapters fragment and any other position gives bookmarks. Each fragment
     * is built once per adapter and then reused, and the count follows tabTitles, so there are two
     * pages.
     */
    inner class ChapterPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = tabTitles.size
        override fun createFragment(position: Int): Fragment =
            if (position == 0) chaptersFragment else bookmarksFragment

        /**
         * position must be a valid index into tabTitles.
         */
        fun getTabTitle(context: Context, position: Int): String =
            context.getString(tabTitles[position])

        private val chaptersFragment: ChaptersFragment by lazy { ChaptersFragment.newInstance() }
        private val bookmarksFragment: BookmarksFragment by lazy { BookmarksFragment.newInstance() }
    }

    private val accessibilityViewModel: AccessibilityViewModel by sharedViewModel()

    /**
     * From API 30 the status bar is hidden through insetsController; older versions use the
     * fullscreen window flag. The soft keyboard is kept hidden in both cases.
     */
    private fun hideSystemBars(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    /**
     * Runs from the show listener, so the dialog's sheet views exist and their on-screen rects can
     * be measured. The !! throws if the Material sheet container is not found.
     */
    private fun setupBottomSheet(dialog: BottomSheetDialog, dialogInterface: DialogInterface) {
        // It is the same BottomSheetDialog passed from onCreateDialog, so the cast holds there.
        val sheetView = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(
            R.id.design_bottom_sheet
        )!!
        val sheetBehavior = BottomSheetBehavior.from<FrameLayout>(sheetView)
        val touchOutside = dialog.findViewById<View>(R.id.touch_outside)

        val touchOutsideRect = Rect()
        val headerRect = Rect()
        // If touch_outside is missing, its rect stays empty and all its edges read 0.
        touchOutside?.getGlobalVisibleRect(touchOutsideRect)
        binding.header.getGlobalVisibleRect(headerRect)

        val params = sheetView.layoutParams
        dialog.window?.let { hideSystemBars(it) }

        if (params != null) {
            params.height = viewHeight

            // The wide layout fixes the sheet at 560dp wide, and the sheet cannot drag to fit its
            // content.
            if (isWideLayout()) {
                params.width = AppUtils.dpToPx(
                    560
                )

                val headerBottom = headerRect.bottom
                val halfHeight = viewHeight / 2
                val touchOutsideBottom = touchOutsideRect.bottom
                // Example: header bottom 300, viewHeight 1200 (half 600), touch_outside bottom
                // 1800 gives |300 + 600 − 1800| = 900 px for the pager.
                binding.viewPager.layoutParams.height = abs(headerBottom + halfHeight - touchOutsideBottom)
                sheetBehavior.isFitToContents = false
                // Example: viewHeight 1200 and 16dp at 48 px give an expanded top offset of 600 −
                // 48 = 552 px.
                sheetBehavior.expandedOffset = (viewHeight / 2) - AppUtils.dpToPx(16)
            } else {
                // The compact layout makes the pager 112dp taller than viewHeight and relies on
                // the state callback to switch the controls.
                binding.viewPager.layoutParams.height = viewHeight + AppUtils.dpToPx(
                    112
                )
                sheetBehavior.addBottomSheetCallback(bottomSheetCallback)
                sheetBehavior.expandedOffset = viewHeight
            }

            // The pager's layout params were changed in place, so a new layout pass is needed
            // before the new height is used.
            binding.viewPager.requestLayout()
        }

        // The wide layout and compact portrait start half expanded. Compact landscape starts
        // expanded, so the callback shows the close button at once.
        val initialState = if (isWideLayout()) {
            BottomSheetBehavior.STATE_HALF_EXPANDED
        } else if (AppUtils.isLandscape()) {
            BottomSheetBehavior.STATE_EXPANDED
        } else {
            BottomSheetBehavior.STATE_HALF_EXPANDED
        }

        sheetBehavior.state = initialState
        // Assigned back so the sheet view picks up the changed height and width.
        sheetView.layoutParams = params

        // Both buttons only dismiss the dialog, which leads to onDismiss.
        binding.closeButtonAccessibility.setOnClickListener { view -> onCloseClick(dialog, view) }
        binding.closeButton.setOnClickListener { view -> onBackClick(dialog, view) }
    }

    private fun onCloseClick(dialog: BottomSheetDialog, view: View?) {
        dialog.dismiss()
    }

    private fun onBackClick(dialog: BottomSheetDialog, view: View?) {
        dialog.dismiss()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = pagerAdapter.getTabTitle(requireContext(), position)
    }

    /**
     * Wide means a tablet in portrait, or landscape with viewHeight above 576dp. For example,
     * landscape with viewHeight 1800 and 576dp at 1728 px gives wide. The answer is worked out
     * again on each call because it depends on the current orientation.
     */
    private fun isWideLayout(): Boolean =
        (!AppUtils.isLandscape() && AppUtils.isTablet()) ||
            (AppUtils.isLandscape() && viewHeight > AppUtils.dpToPx(576))

    // Toggles nested scrolling on the RecyclerView that ViewPager2 holds internally
    private fun setRecyclerNestedScrollingEnabled(enable: Boolean){
        // Takes the first RecyclerView child of the pager, if there is one; if none is found,
        // nothing changes.
        val recyclerView = binding.viewPager.children.find { it is RecyclerView }
        recyclerView?.let {
            (it as RecyclerView).isNestedScrollingEnabled = enable
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be set before super.onCreate so the dialog is built with this theme.
        setStyle(
            STYLE_NORMAL,
            R.style.BottomSheetDialogTheme
        )
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("ResourceType")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChapterBookmarkBinding.inflate(inflater, container, false)

        // Keys that are missing read as 0, and a missing title becomes an empty string.
        arguments?.let {
            binding.titleText.text = it.getString("title").orEmpty()
            viewHeight = it.getInt("height_view")
            viewWidth = it.getInt("width_view")
        }

        // Collection restarts each time the fragment reaches STARTED and stops when it drops below
        // STARTED. The accessibility close button is shown only while the state is true.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED){
                accessibilityViewModel.accessibilityState.collect {
                    binding.closeButtonAccessibility.setVisible(it)
                }
            }
        }
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must be set before TabLayoutMediator.attach, which throws if the pager has
        // no adapter.
        binding.viewPager.adapter = pagerAdapter
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab, position -> configureTab(tab, position) }.attach()

        // The wide layout consumes every touch on the pager. The compact layout starts with nested
        // scrolling off until the callback sees the sheet expanded.
        if (isWideLayout()) {
            // Swallow touches so the pager cannot be swiped in the wide layout
            binding.viewPager.setOnTouchListener { v, event -> true }
        }else{
            setRecyclerNestedScrollingEnabled(false)
        }
    }

    /**
     * The sheet is closed rather than resized, because its sizes come from arguments that were
     * measured for the old configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Lets the shared view model respond each time the sheet is dismissed.
        mediaPlayerViewModel.onDismissDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            this.setOnShowListener { dialogInterface: DialogInterface ->
                setupBottomSheet(
                    this, dialogInterface
                )
            }

        }

    companion object {
        /**
         * These keys must match the ones read in onCreateView.
         */
        fun newInstance(title: String, viewHeight: Int, viewWidth: Int) =
            ChapterBookmarkBottomSheet().apply {
                // Sizes are stored in pixels and later compared with dpToPx values.
                arguments = Bundle().apply {
                    putString("title", title)
                    putInt("height_view", viewHeight)
                    putInt("width_view", viewWidth)
                }
            }
    }
}
