/*
 * Hosts the book reader screen: it builds a format-specific ReaderContainer, forwards navigation,
 * search, TTS, bookmark and theme requests to it, and reacts to its callbacks by updating
 * overlays, progress text, the bookmark image and the navigation bar. The screen state is not
 * stored in a field but derived on demand by getViewMode from the cover's loading state, open
 * popups and the MotionLayout state. Many callbacks hand their view work to runOnUi, and several
 * colour and visibility changes are posted to the views' own queues. Theme-dependent paths read
 * currentTheme, which onBookLoaded and setReaderTheme set. Page turns record a swipeOffset that
 * slideOutContent consumes and ReaderAnimatorListener clears.
 */
package reader.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.TransitionAdapter;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import org.koin.java.KoinJavaComponent;

import com.google.android.material.snackbar.Snackbar;

import kr.AccessibilityChecker;

import analytics.Analytics;

import base.BaseDialogActivity;
import base.BaseFragment;

import content.PageRange;
import content.TextItem;

import kotlin.jvm.functions.Function1;

import es.velvitro.bnpdigital.R;

import factory.ReaderFactory;

import gesture.TouchHandler;

import highlight.Highlight;

import host.ReaderHost;

import java.util.List;
import java.util.Locale;

import layout.LayoutType;

import logging.Logger;

import model.ReaderSelection;
import model.ReaderViewMode;
import model.TtsItem;

import navigation.NavigationPresenter;

import network.NetworkUtils;

import velvitro.reader.reader.base.view.ReaderViewActivity;
import velvitro.reader.reader.navigationBar.view.NavigationBarView;
import velvitro.reader.reader.readerTts.view.ReaderTTSItemView;
import velvitro.reader.reader.selectedText.model.network.response.SearchResponse;
import velvitro.reader.reader.selectedText.model.network.response.WidgetResponse;
import velvitro.reader.reader.selectedText.view.widget.WidgetSelectedTextView;
import velvitro.reader.utils.widgets.ImageViewLoading;

import popup.AnnotationPopup;
import popup.ContextMenu;

import preferences.ReaderPreferences;

import kotlin.Lazy;
import kotlin.Unit;

import search.SearchResult;

import text.PercentFormatter;

import theme.ReaderTheme;

import toc.TocEntry;

import utils.AppUtils;

/**
 * Implements the reader view callbacks and the navigation bar dialog listener, so the container,
 * TTS view and navigation bar all call back into this one object.
 */
public class ReaderFragment extends BaseFragment implements ReaderView,
        ReaderView.ReaderViewAccess, ReaderView.SettingsAccess, ReaderView.ThemeListener,
        NavigationBarView.DialogListener {

    /**
     * Horizontal distance the cover slides on the next slideOutContent: minus the cover width
     * after nextPage, plus the width after previousPage, and 0 once ReaderAnimatorListener resets
     * it, which slideOutContent treats as sliding left by the full width.
     */
    int swipeOffset;

    /**
     * Resolved lazily through Koin; onCreateView reads it once, so the accessibility mode chosen
     * there lasts for the life of the created view.
     */
    private final Lazy<AccessibilityChecker> accessibilitySettings =
            KoinJavaComponent.inject(AccessibilityChecker.class);
    private BaseDialogActivity activity;

    FrameLayout loadingLayout;
    NavigationBarView navBar;
    private ReaderHost readerHost;

    MotionLayout motionLayout;
    private AnnotationPopup annotationPopup;
    private ReaderTheme currentTheme;
    ReaderTTSItemView ttsItemView;

    private View rootView;

    private TouchHandler touchHandler;
    private ContextMenu contextMenu;
    ConstraintLayout progressInfoLayout;
    FrameLayout readerFrame;
    AppCompatImageView bookmarkImage;
    AppCompatImageView nextButton;
    AppCompatImageView prevButton;
    TextView pageInfoText;
    TextView pageProgressText;
    private MenuItem bookmarkMenuItem;

    View dividerView;
    View toolbarShadow;
    private ReaderFactory readerFactory;
    private ReaderContainer readerContainer;
    /**
     * True until the first onTtsStart or onPageLoaded; the first onTtsStart delays
     * onLoadingFinished by 500 ms on a worker thread instead of calling it directly.
     */
    private boolean firstLaunch = true;
    private boolean accessibilityMode;
    private boolean pendingResume = false;
    WidgetSelectedTextView selectedTextWidget;
    ImageViewLoading coverImage;
    private int navigationStep;
    /**
     * Set by onSelectionStart so that the tap ending the selection gesture is swallowed once by
     * handleTap instead of toggling the overlay.
     */
    private boolean ignoreNextTap;
    /**
     * True while a text selection or its context menu is active; nextPage and previousPage neither
     * turn the page nor treat the press as a tap while it is set, though they still hide a shown
     * TTS panel. Cleared by resetSelection and showAnnotationPopup.
     */
    private boolean selectionPending;
    /**
     * Receives the results passed to deliverText; only the callback from the latest searchText
     * call is kept.
     */
    private Function1<? super List<SearchResult>, Unit> searchCallback;
    /**
     * Last text handed to showSelectedWidget, stored even when empty; showAnnotationPopup uses it
     * when it is given an empty position.
     */
    private String lastSelectedText;
    /**
     * Guards prepareLoadingView so the cover slides out only once per animation;
     * ReaderAnimatorListener sets it back to false when the slide ends.
     */
    boolean initialSlideDone = false;
    private String lastWidgetText = "";
    /**
     * Mirrors the last setRightToLeft value; updatePageProgress uses it to choose between the
     * paginated display and the remaining-page display.
     */
    private boolean rightToLeft;
    private boolean pendingPageRefresh = false;

    public static ReaderFragment newInstance() {
        return new ReaderFragment();
    }

    /* ───────────────────────────────────────────────
       LIFECYCLE
       ─────────────────────────────────────────────── */

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts require the hosting activity to be a ReaderHost and a BaseDialogActivity;
        // otherwise attaching throws ClassCastException.
        readerHost = (ReaderHost) context;
        activity = (BaseDialogActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        accessibilityMode = accessibilitySettings.getValue().isActive();

        // The layout is chosen from accessibilityMode at each view creation; only the
        // accessibility layout is searched for the previous and next buttons bound further down.
        rootView = inflater.inflate(
                accessibilityMode
                        ? R.layout.fragment_container_reader_accessibility
                        : R.layout.fragment_container_reader,
                container, false);

        navBar = rootView.findViewById(R.id.nav_bar);
        coverImage = rootView.findViewById(R.id.cover_image);
        readerFrame = rootView.findViewById(R.id.container_reader_item);
        bookmarkImage = rootView.findViewById(R.id.readium_bookmark);
        pageInfoText = rootView.findViewById(R.id.container_reader_page_info);
        pageProgressText = rootView.findViewById(R.id.container_reader_page_progress);
        motionLayout = rootView.findViewById(R.id.motion_container_reader);
        ttsItemView = rootView.findViewById(R.id.reader_tts_item);
        dividerView = rootView.findViewById(R.id.viewDivider);
        toolbarShadow = rootView.findViewById(R.id.toolbar_shadow);
        progressInfoLayout = rootView.findViewById(R.id.clProgressInfo);
        loadingLayout = rootView.findViewById(R.id.progressbar_loading);
        selectedTextWidget = rootView.findViewById(R.id.widget_selected_word);

        readerFrame.setOnLongClickListener(this::onReaderLongPress);

        setHasOptionsMenu(true);
        // Phones get an unrestricted orientation; tablets keep whatever orientation the activity
        // already requested.
        if (!AppUtils.isTablet(requireContext())) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        readerFactory = new ReaderFactory(requireContext());
        touchHandler = new TouchHandler(this, requireContext());

        ttsItemView.setContainerTTSPlayerView(this);

        // The container implementation depends on the book format reported by the host, so
        // readerHost must already be set by onAttach; every later container call in this class
        // goes to this instance.
        readerContainer = readerFactory.create(
                requireContext(),
                readerHost.getBookInfo().getFormat()
        );
        readerContainer.attach(readerHost, this);

        readerFrame.addView(readerContainer.getItemView());
        // Gestures on the container go through touchHandler, which calls back into this fragment
        // and keeps the last MotionEvent returned by getTouchEvent.
        readerContainer.setGestureDetector(new GestureDetector(activity, touchHandler));

        NavigationPresenter presenter = new NavigationPresenter(this, readerHost);
        navBar.setNavigationBarPresenter(presenter);

        // Created after the container because the context menu is anchored to the container's
        // anchor view.
        contextMenu = new ContextMenu(activity, readerContainer.getAnchorView());
        selectedTextWidget.setReadiumView(this);

        // starting_set is the collapsed reading state and ending_set the expanded overlay:
        // reaching the start outside accessibility mode restores the reading view, and reaching
        // the end shows the toolbar shadow.
        motionLayout.setTransitionListener(new TransitionAdapter() {
            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
                super.onTransitionCompleted(motionLayout, currentId);
                if (!accessibilityMode && currentId == R.id.starting_set) {
                    resumeReadingView();
                } else if (currentId == R.id.ending_set) {
                    toolbarShadow.setVisibility(View.VISIBLE);
                }
            }
        });

        navBar.setListenerDialogs(this);

        if (accessibilityMode) {
            bindPageButtons(rootView);
            // Posted so the system bars are shown after the accessible view's first layout pass.
            rootView.post(this::onAccessibleLayoutReady);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records that the container was paused so that onResume resumes it exactly once.
        pendingResume = true;
        readerContainer.pause();
    }

    @Override
    public void onDestroy() {
        // Cleared so that a later onResume cannot resume a container that has been destroyed.
        pendingResume = false;
        readerContainer.destroy();
        ttsItemView.getPresenter().release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingResume) {
            pendingResume = false;
            readerContainer.resume();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // A configuration change such as rotation re-paginates the content; fixed-layout books
        // take a separate refresh path.
        refreshPagination();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.readium_bookmark, menu);
        bookmarkMenuItem = menu.findItem(R.id.ic_menu_bookmark);

        // The menu is rebuilt after the bookmark image was positioned, so the icon state is
        // re-derived from the image: a translation exactly equal to the shown dimension means
        // bookmarked. Nothing is done before a theme is known.
        if (currentTheme != null && bookmarkImage != null) {
            if (bookmarkImage.getTranslationY() ==
                    getResources().getDimension(R.dimen.dimen_readium_bookmark_image_translation_show)) {
                revealBookmark();
            } else {
                hideBookmarkIcon();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ic_menu_bookmark) {
            KoinJavaComponent.<Analytics>get(Analytics.class)
                    .trackEvent("READER_INSERT_BOOKMARK_FROM_PAGE");
            toggleBookmark();
            return true;
        }
        return false;
    }

    /* ───────────────────────────────────────────────
       BUSINESS LOGIC
       ─────────────────────────────────────────────── */

    // ── Page / navigation ────────────────────────────────────────────────────

    public void openChapter(TocEntry entry) {
        // Clears overlays and selection before jumping, unless the cover is still loading, so the
        // chapter opens in plain reading mode.
        resetOverlay();
        readerContainer.openChapter(entry);
    }

    public void applyTextSearch(String query, String direction) {
        readerContainer.findText(query, direction);
    }

    @Override
    public void goToSearchResult(String query, int index) {
        resetOverlay();
        readerContainer.goToSearchResult(query, index);
    }

    @Override
    public void jumpToAnchor(String bookId, String anchor) {
        readerContainer.goToAnchor(bookId, anchor);
    }

    public void setCoverTitle(String title) {
        // Cover loading is skipped when getActivity() returns null.
        if (getActivity() != null) {
            coverImage.loadImage(title);
        }
    }

    public void refreshPagination() {
        if (readerHost.getLayoutType() != LayoutType.FIXED_LAYOUT) {
            readerContainer.refreshLayout();
        } else {
            readerContainer.refreshFixedLayout();
        }
    }

    public boolean isTtsPanelShown() {
        return ttsItemView.isShown();
    }

    // ── Search ───────────────────────────────────────────────────────────────

    public void searchText(String text, Function1<? super List<SearchResult>, Unit> callback) {
        searchCallback = callback;
        readerContainer.search(text);
    }

    public void requestWidgetText(Boolean isSelectionWidget) {
        // The container hands back the selected text through a callback; the flag picks between
        // the selection and the single-word presentation in showSelectedWidget.
        readerContainer.requestSelectedText(text -> showSelectedWidget(isSelectionWidget, text));
    }

    @Override
    public void applyFilter(String filterCss) {
        readerContainer.applyFilter(filterCss);
    }

    public void updateLayoutFont() {
        readerContainer.refreshLayout();
    }

    public void updateSelectionRange(int start, int end) {
        // The pending flag is set at once, while the range update on the context menu goes through
        // runOnUi.
        runOnUi(() -> applySelectionRange(start, end));
        selectionPending = true;
    }

    // ── State queries ────────────────────────────────────────────────────────

    public void refreshMenuState() {
        runOnUi(this::resetViewState);
    }

    public void prepareLoadingView() {
        if (getContext() != null && !AppUtils.isTablet(getContext())) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // Acts only while the cover is still loading: the overlay background is cleared and the
        // cover slides out once, guarded by initialSlideDone.
        if (getViewMode() == ReaderViewMode.VIEW_MODE_LOADING) {
            motionLayout.post(this::clearBackground);

            if (!initialSlideDone) {
                initialSlideDone = true;
                coverImage.post(this::slideOutContent);
            }
        }
    }

    @Override
    public ReaderViewMode getViewMode() {
        // Checks run in priority order and the first match wins: a loading cover beats an open
        // annotation popup or word widget, which beats the MotionLayout state. The word widget
        // only counts once an annotation popup exists. Example: cover loaded, no popup, motion at
        // ending_set and accessibility off gives VIEW_MODE_EDIT; the same with accessibility on
        // gives VIEW_MODE_READING.
        if (coverImage.isLoading()) {
            return ReaderViewMode.VIEW_MODE_LOADING;
        } else if (annotationPopup != null && (annotationPopup.isShowing() || selectedTextWidget.isShown())) {
            return ReaderViewMode.VIEW_MODE_ANNOTATION;
        } else if (motionLayout.getCurrentState() == R.id.starting_set) {
            return ReaderViewMode.VIEW_MODE_READING;
        } else if (accessibilityMode) {
            return ReaderViewMode.VIEW_MODE_READING;
        } else {
            return ReaderViewMode.VIEW_MODE_EDIT;
        }
    }

    @Override
    public ReaderTheme getReaderTheme() {
        return currentTheme;
    }

    @Override
    public ReaderContainer getReaderContent() {
        return readerContainer;
    }

    @Override
    public ReaderPreferences getPreferences() {
        return readerHost.getBookInfo().getPreferences();
    }

    private boolean isNotLoading() {
        return getViewMode() != ReaderViewMode.VIEW_MODE_LOADING;
    }

    @Override
    public void onErrorMessage(int messageRes) {
        refreshMenuState();
        // The message is shown only when isAdded() holds. When offline, a no-connection text replaces
        // the given resource.
        if (isAdded()) {
            String msg = NetworkUtils.isConnected()
                    ? requireContext().getString(messageRes)
                    : getString(R.string.STRING_WIDGET_READER_MESSAGE_NO_INTERNET_CONNECTION);
            showError(msg);
        }
    }

    @Override
    public void onBookmarkClicked() {
        toggleBookmark();
    }

    @Override
    public void onMenuRequested() {
        showInfoDialog(R.string.MENU_SETTINGS_INFO_LABEL,
                R.string.ERROR_TTS_NOT_AVAILABLE,
                R.string.REUSABLE_KEY_ACCEPT, () -> noOp());
    }

    private static void noOp() {
    }

    @Override
    public void onSearchResult(SearchResponse response) {
        selectedTextWidget.showSearchResponse(response);
    }

    @Override
    public void onWidgetResult(WidgetResponse response) {
        selectedTextWidget.showWidgetResponse(response);
    }

    @Override
    public void onDictionaryResult(WidgetResponse response) {
        selectedTextWidget.showDictionaryResponse(response);
    }

    @Override
    public void onPageSwipe(boolean isForward) {
        // Only forward swipes put the navigation bar into its paused state.
        if (isForward) {
            runOnUi(this::refreshNavigationBar);
        }
    }

    @Override
    public void onTocRequested() {
        showMessage(R.string.READER_SEARCH_STREAMING_NOT_AVAILABLE);
    }

    @Override
    public void onPlayPausedRequested() {
        showMessage(R.string.READER_SEARCH_NOT_AVAILABLE);
    }

    @Override
    public void onNavigationBarOpen() {
        // Opening the navigation bar also opens its menu only in TTS mode.
        if (readerFactory.isTtsMode()) {
            runOnUi(this::resetNavigationBar);
        }
    }

    @Override
    public void onDismissRequested() {
        runOnUi(this::dismissSelectionPopup);
    }

    @Override
    public void onSelectionStart(ReaderSelection selection, int startOffset, int endOffset) {
        ignoreNextTap = true;
        runOnUi(() -> showSelectionMenu(selection, startOffset, endOffset));
        selectionPending = true;
    }

    @Override
    public void onTtsItemSelected(TtsItem item) {
        runOnUi(() -> showTtsItem(item));
    }

    @Override
    public void onTtsReady() {
        runOnUi(this::showTtsControls);
    }

    @Override
    public void deliverText(List<SearchResult> results) {
        // Results arriving before any searchText call registered a callback are dropped.
        if (searchCallback != null) searchCallback.invoke(results);
    }

    @Override
    public ReaderView.ReaderViewAccess asReaderView() {
        return this;
    }

    @Override
    public void onProgressUpdate(int page, int total, int percent) {
        runOnUi(() -> updatePageProgress(page, total, percent));
    }

    @Override
    public void onBookLoaded(ReaderTheme theme, String bookId, String synopsis) {
        // The theme is stored before the book is loaded so later callbacks reading currentTheme
        // see it. The loading layout is hidden 500 ms later, while setReaderTheme passes the theme
        // to the container right away and posts the page info and progress visibility.
        currentTheme = theme;
        readerContainer.loadBook(theme, bookId, synopsis);
        applyReaderTheme(theme);
        loadingLayout.postDelayed(this::hideLoading, 500L);
        setReaderTheme(theme);
    }

    @Override
    public void revealBookmark() {
        runOnUi(this::animateBookmarkIn);
    }

    @Override
    public void hideBookmarkIcon() {
        runOnUi(this::hideBookmarkWithSlide);
    }

    @Override
    public void showAnnotationPopup(String hrefItem, String position) {
        selectionPending = false;
        annotationPopup = new AnnotationPopup(activity, readerContainer.getAnchorView());
        // An empty position falls back to lastSelectedText; currentTheme must already be set
        // because its style is read here. System bars are hidden afterwards except in
        // accessibility mode.
        annotationPopup.show(
                requireContext(), hrefItem,
                position.equals("") ? lastSelectedText : position,
                currentTheme.getStyle()
        );
        activity.updateSystemBars();
        if (!accessibilityMode) activity.hideSystemBars();
    }

    @Override
    public void updateAnnotation(ReaderSelection readerSelection, String trigger) {
        readerContainer.updateAnnotation(readerSelection, trigger);
    }

    @Override
    public void clearSelectedWord() {
        selectedTextWidget.clearContent();
    }

    @Override
    public void updateSelectedWidget() {
        selectedTextWidget.refreshContent();
    }

    @Override
    public ReaderView.SettingsAccess asSettingsView() {
        return this;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Ignored while loading. When hidden is true, only the toolbar shadow goes. Otherwise the
        // title is set and theme colours are applied only if the action bar exists.
        if (isNotLoading()) {
            if (hidden) {
                hideToolbarShadow();
            } else {
                readerHost.onReaderShown();
                hideTts();
                if (activity.getSupportActionBar() != null) {
                    activity.getSupportActionBar().setTitle(readerHost.getBookInfo().getTitle());
                    applyThemeColors(currentTheme);
                }
                activity.updateSystemBars();
            }
        }
    }

    @Override
    public void onPageRangeChanged(PageRange pages, boolean animated) {
        // Both values go through AppUtils.toDp and are truncated to int; the total is the range
        // end minus its offset, so a range ending at 1200 with offset 200 converts 1000.
        int current = (int) AppUtils.toDp(pages.getStart(), requireContext());
        int total = (int) AppUtils.toDp(pages.getEnd() - pages.getOffset(), requireContext());
        runOnUi(() -> notifyPageChanged(current, total, animated));
    }

    @Override
    public void hideSelectedWidget() {
        selectedTextWidget.hideContent();
    }

    @Override
    public void resumeTts() {
        if (readerFactory.isTtsMode()) readerContainer.resumeTts();
    }

    // ── TTS ──────────────────────────────────────────────────────────────────

    @Override
    public void playTts() {
        readerContainer.playTts();
    }

    @Override
    public void stopReading() {
        readerContainer.stopReading();
    }

    @Override
    public void resumeReading() {
        readerContainer.resumeReading();
    }

    @Override
    public void hideTts() {
        runOnUi(this::finishTtsSession);
    }

    @Override
    public void updateContentDescription(List<TextItem> contextItems) {
        // A null list changes nothing. Otherwise navigation is hidden (outside TTS mode), the TTS
        // panel receives every item, and the frame's content description becomes the readable
        // texts each preceded by a space: readable items A and B give " A B".
        if (contextItems != null) {
            setNavigationVisible(false);
            ttsItemView.getPresenter().setItems(contextItems);
            if (readerFrame != null) {
                String desc = "";
                for (TextItem item : contextItems) {
                    if (item.isReadable()) desc = desc.concat(" ").concat(item.getText());
                }
                readerFrame.setContentDescription(desc);
            }
        }
    }

    @Override
    public void setTtsLanguage(String languageCode) {
        // A null or empty code falls back to the default locale's language. The widget gets at
        // most the first two characters, so es-ES becomes es while en stays en.
        String lang = (languageCode == null || languageCode.isEmpty())
                ? Locale.getDefault().getLanguage()
                : languageCode;
        ttsItemView.getPresenter().setLanguage(lang);
        String shortLang = lang.length() > 2 ? lang.substring(0, 2) : lang;
        selectedTextWidget.setLanguage(shortLang);
    }

    @Override
    public void resetOverlay() {
        // While the cover is loading this does nothing; otherwise it hides the system bars unless
        // accessibility mode is on or the host keeps them, resets menus and selection, and tells
        // the container the overlay was reset.
        if (getViewMode() != ReaderViewMode.VIEW_MODE_LOADING) {
            runOnUi(this::refreshReaderState);
        }
    }

    @Override
    public void onCopyRequest(String text) {
        // Copying is gated by the host; when it refuses, the text is dropped without feedback.
        if (readerHost.canCopyText()) AppUtils.copyToClipboard(text);
    }

    @Override
    public void onTtsStart() {
        // The first start waits 500 ms on a worker thread before finishing the loading view; later
        // starts finish it at once. onLoadingFinished itself does nothing once the cover has
        // finished loading.
        if (firstLaunch) {
            firstLaunch = false;
            new Thread(this::delayThenResume).start();
        } else {
            onLoadingFinished();
        }
        if (ttsItemView.isShown()) resumeTts();
    }

    @Override
    public void onTtsRestart() {
        readerContainer.restartTts();
    }

    @Override
    public void setFontScale(double scale) {
        readerContainer.setFontScale(scale);
    }

    @Override
    public void setFontSize(double size) {
        resetOverlay();
        readerContainer.setFontSize(size);
    }

    @Override
    public void setHighlights(List<Highlight> highlights) {
        readerContainer.setHighlights(highlights);
    }

    @Override
    public void showLoadError(String errorMessage) {
        readerHost.showLoadingError(errorMessage);
        Logger.logEvent("ShowErrorReaderLoading", errorMessage);
    }

    @Override
    public void onPageLoaded() {
        resetOverlay();
        firstLaunch = false;
        readerContainer.onPageLoaded();
    }

    @Override
    public void onPageFinished() {
        readerContainer.onPageFinished();
        if (navigationStep == 0) resetOverlay();
    }

    @Override
    public void onReadError(int errorCode, String errorMessage) {
        readerContainer.showReadError(errorCode, errorMessage);
    }

    @Override
    public void onLoadComplete() {
        // The loading layout is shown on its queue while the container reloads; in this class only
        // onBookLoaded hides it again.
        loadingLayout.post(this::showLoading);
        readerContainer.reload();
    }

    @Override
    public void showSnackbar(String message) {
        if (getView() != null) {
            // Dismissal, by any means, resumes the reading view.
            Snackbar.make(getView(), message, Snackbar.LENGTH_LONG)
                    .addCallback(new Snackbar.Callback() {
                        @Override
                        public void onShown(Snackbar sb) {
                        }

                        @Override
                        public void onDismissed(Snackbar sb, int event) {
                            resumeReadingView();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onMediaPause() {
        readerContainer.pauseMedia();
    }

    @Override
    public void onMediaNext() {
        readerContainer.playNext();
    }

    @Override
    public void setMediaState(boolean isPlaying) {
        runOnUi(() -> setMediaPlayingState(isPlaying));
    }

    @Override
    public void setRightToLeft(boolean value) {
        rightToLeft = value;
        runOnUi(() -> applyRtlLayout(value));
    }

    @Override
    public void setNavigationVisible(boolean visible) {
        // In TTS mode the navigation bar visibility is left as it is, so updateContentDescription
        // cannot hide it then.
        if (!readerFactory.isTtsMode()) navBar.setNavigationVisible(visible);
    }

    @Override
    public void setReaderTheme(ReaderTheme theme) {
        // Which progress text shows follows the theme's progress mode: progress mode shows the
        // percentage and hides the page info, otherwise the reverse.
        currentTheme = theme;
        readerContainer.setReadingTheme(theme);
        applyReaderTheme(theme);
        pageInfoText.post(() -> applyPageInfoVisibility(theme));
        pageProgressText.post(() -> applyProgressVisibility(theme));
    }

    @Override
    public MotionEvent getTouchEvent() {
        return touchHandler.getLastEvent();
    }

    @Override
    public void closeReader() {
        ((ReaderViewActivity) activity).finishWithResult();
    }

    @Override
    public void onTextUpdate(String selectedText, ReaderSelection readerSelection, String hrefItem) {
        readerContainer.updateSelectedText(selectedText, readerSelection);
    }

    @Override
    public void handleTap() {
        // Taps are ignored while loading. The tap right after a selection start is consumed once;
        // otherwise a tap collapses the overlay from edit or annotation mode and expands it from
        // reading mode.
        if (!isNotLoading()) return;

        if (ignoreNextTap) {
            ignoreNextTap = false;
        } else if (getViewMode() == ReaderViewMode.VIEW_MODE_EDIT ||
                getViewMode() == ReaderViewMode.VIEW_MODE_ANNOTATION) {
            if (!accessibilityMode) activity.hideSystemBars();
            refreshMenuState();
        } else if (getViewMode() == ReaderViewMode.VIEW_MODE_READING) {
            showOverlayIfNeeded(true);
        }
    }

    @Override
    public void nextPage() {
        // The page turns only in reading mode with no pending selection and no TTS panel.
        // Otherwise a shown TTS panel is hidden first, and without a pending selection the press
        // falls back to handleTap.
        if (getViewMode() == ReaderViewMode.VIEW_MODE_READING &&
                !selectionPending && !ttsItemView.isShown()) {
            readerContainer.nextPage();
            // A negative width makes the next cover slide go left; previousPage stores the
            // positive width so it slides right.
            swipeOffset = -coverImage.getWidth();
        } else if (ttsItemView.isShown()) {
            ttsItemView.hide();
        } else if (!selectionPending) {
            handleTap();
        }
    }

    @Override
    public void previousPage() {
        if (getViewMode() == ReaderViewMode.VIEW_MODE_READING &&
                !selectionPending && !ttsItemView.isShown()) {
            readerContainer.previousPage();
            swipeOffset = coverImage.getWidth();
        } else if (ttsItemView.isShown()) {
            ttsItemView.hide();
        } else if (!selectionPending) {
            handleTap();
        }
    }

    private void setMediaPlayingState(boolean isPlaying) {
        navBar.setIsMediaPlaying(isPlaying);
    }

    /* ───────────────────────────────────────────────
       VIEW / UI LOGIC
       ─────────────────────────────────────────────── */

    /* ── Loading screen ────────────────────────────────────────────────────── */

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    private void showSelectionMenu(ReaderSelection selection, int startOffset, int endOffset) {
        contextMenu.show(selection, startOffset, endOffset);
    }

    private void applySelectionRange(int startOffset, int endOffset) {
        contextMenu.updateRange(startOffset, endOffset);
    }

    /**
     * Runs only while the cover is loading: it starts the cover slide, finishes the TTS bar state,
     * then expands the overlay in accessibility mode or collapses it otherwise.
     */
    private void onLoadingFinished() {
        if (getViewMode() == ReaderViewMode.VIEW_MODE_LOADING) {
            prepareLoadingView();
            hideTts();
            if (accessibilityMode) {
                showOverlayIfNeeded(true);
            } else {
                hideToolbarShadow();
            }
        }
    }

    private void delayThenResume() {
        // Blocks the calling thread for 500 ms. onLoadingFinished then runs on the UI thread.
        SystemClock.sleep(500L);
        runOnUi(this::onLoadingFinished);
    }

    private void resumeReadingView() {
        // In reading or annotation mode the cover is hidden and the overlay background made
        // transparent; while loading the cover instead takes the theme background colour. Edit
        // mode changes nothing here.
        if (getViewMode() == ReaderViewMode.VIEW_MODE_READING
                || getViewMode() == ReaderViewMode.VIEW_MODE_ANNOTATION) {
            coverImage.post(this::hideCoverImage);
            motionLayout.post(this::resetBackgroundTransparent);
        } else if (getViewMode() == ReaderViewMode.VIEW_MODE_LOADING) {
            coverImage.post(this::tintCoverBackground);
        }
    }

    /* ── Reader section ───────────────────────────────────────────────────── */

    private void dismissSelectionPopup() {
        if (contextMenu.isShowing()) {
            resetSelection();
        }
    }

    /**
     * Collapses to plain reading: closes the context menu, word widget and navigation bar buttons,
     * clears the container selection, switches it to reading mode, then restores the reading view.
     */
    private void resetViewState() {
        hideToolbarShadow();
        resetSelection();
        selectedTextWidget.dismiss();
        navBar.resetButtons();
        readerContainer.clearSelection();
        readerContainer.onReadingMode();
        resumeReadingView();
        pendingPageRefresh = false;
    }

    private void refreshReaderState() {
        if (!accessibilityMode && !readerHost.keepsBarsVisible()) {
            activity.hideSystemBars();
        }
        refreshMenuState();
        readerContainer.onOverlayReset();
    }

    private void resetSelection() {
        selectionPending = false;
        contextMenu.close();
    }

    private void showOverlay() {
        // Popups are dismissed before the MotionLayout moves to ending_set, whose completion shows
        // the toolbar shadow; the system bars are shown alongside.
        navBar.dismissPopup();
        motionLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_02));

        if (contextMenu.isShowing()) contextMenu.dismiss();
        if (annotationPopup != null && annotationPopup.isShowing()) annotationPopup.dismiss();

        refreshTheme();
        motionLayout.transitionToEnd();
        activity.showSystemBars();
    }

    public void showOverlayIfNeeded(boolean forceOverlay) {
        // forceOverlay always shows it. Without it, it is not shown while the TTS panel is
        // showing.
        if (forceOverlay || !ttsItemView.isShown()) {
            runOnUi(this::showOverlay);
        }
    }

    public void hideToolbarShadow() {
        // Accessibility mode keeps the shadow and never collapses; elsewhere the transition to
        // start is posted, and its completion calls resumeReadingView.
        if (!accessibilityMode) {
            toolbarShadow.setVisibility(View.GONE);
            motionLayout.post(this::animateMotionToStart);
        }
    }

    private void animateMotionToStart() {
        motionLayout.transitionToStart();
    }

    private void hideCoverImage() {
        coverImage.setVisibility(View.INVISIBLE);
    }

    private void resetBackgroundTransparent() {
        if (getContext() != null) {
            motionLayout.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.transparent));
        }
    }

    private void tintCoverBackground() {
        // Without a theme a fixed fallback colour is used; with one, its background string must be
        // parseable by Color.parseColor or this throws IllegalArgumentException.
        coverImage.setBackgroundColor(
                Color.parseColor(currentTheme == null ? "#00FFFF" : currentTheme.getBackgroundColor()));
    }

    private void clearBackground() {
        motionLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    private void slideOutContent() {
        // A swipeOffset of 0 means no page turn set a direction, so the cover slides left by its
        // full width; ReaderAnimatorListener then hides it and clears both swipe flags.
        coverImage.animate()
                .translationX(swipeOffset == 0 ? -coverImage.getWidth() : swipeOffset)
                .setListener(new ReaderAnimatorListener(this))
                .start();
    }

    /* ── Pagination / navigation bar ──────────────────────────────────────────────────── */

    private void onPrevClick(View v) {
        previousPage();
    }

    private void onNextClick(View v) {
        nextPage();
    }

    private void refreshNavigationBar() {
        navBar.setPausedState();
    }

    private void resetNavigationBar() {
        navBar.openMenu();
    }

    private void notifyPageChanged(int current, int total, boolean animated) {
        readerHost.onPageRangeChanged(current, total, animated);
    }

    private void updatePageProgress(int position, int total, int percentage) {
        if (getContext() == null) return;

        // Paginated left-to-right books show either the page info or the percentage, by progress
        // mode; other books update both, with the second page-info argument being the remaining
        // count.
        if (readerFactory.isPaginated() && !rightToLeft) {
            if (currentTheme != null && !currentTheme.isProgressMode()) {
                pageInfoText.setText(readerContainer.getPageInfo(position, total));
            } else {
                pageProgressText.setText(PercentFormatter.format(String.valueOf(percentage)).concat(" %"));
            }
        } else {
            // Example: total 10 and position 3 give 6 remaining for right-to-left, which counts
            // the current page as read, and 7 otherwise.
            int remaining = rightToLeft ? total - (position + 1) : total - position;
            pageInfoText.setText(readerContainer.getPageInfo(position, remaining));
            pageProgressText.setText(PercentFormatter.format(String.valueOf(percentage)).concat(" %"));
        }

        navBar.setNavigationProgress(percentage);
    }

    /* ── TTS panel ────────────────────────────────────────────────────────── */

    private void showTtsControls() {
        // The system bars are hidden (outside accessibility mode) and the host notified before the
        // panel appears.
        hideTts();
        ttsItemView.show();
    }

    private void showTtsItem(TtsItem ttsItem) {
        hideTts();
        ttsItemView.showItem(ttsItem);
    }

    private void finishTtsSession() {
        // The host is notified even in accessibility mode, where the bars themselves stay as they
        // are.
        if (!accessibilityMode) activity.hideSystemBars();
        readerHost.onSystemBarsHidden();
    }

    private void applyPageInfoVisibility(ReaderTheme theme) {
        pageInfoText.setVisibility(theme.isProgressMode() ? View.INVISIBLE : View.VISIBLE);
    }

    private void applyProgressVisibility(ReaderTheme theme) {
        pageProgressText.setVisibility(theme.isProgressMode() ? View.VISIBLE : View.INVISIBLE);
    }

    /* ── Bookmark ─────────────────────────────────────────────────────────── */

    private void updateBookmarkIconState() {
        if (bookmarkMenuItem != null) runOnUi(this::setMarkedBookmarkIcon);
    }

    private void refreshBookmarkIcon() {
        if (bookmarkMenuItem != null) runOnUi(this::setUnmarkedBookmarkIcon);
    }

    private void toggleBookmark() {
        float translationDown =
                getResources().getDimension(R.dimen.dimen_readium_bookmark_image_translation_show);

        // Bookmarked state is read from the image position. If bookmarked, the image returns to 0
        // and then slides to the hide position while the bookmark is removed; if not, it is made
        // visible, returns to 0, then slides to the shown position and the bookmark is added.
        if (bookmarkImage.getTranslationY() == translationDown) {
            bookmarkImage.animate().translationY(0).setDuration(200)
                    .withEndAction(this::hideBookmarkAnimated).start();
        } else {
            bookmarkImage.animate().translationY(0).setDuration(200)
                    .withStartAction(this::makeBookmarkVisibleAtStart)
                    .withEndAction(() -> slideBookmarkTo(translationDown)).start();
        }
    }

    private void animateBookmarkIn() {
        float targetY =
                getResources().getDimension(R.dimen.dimen_readium_bookmark_image_translation_show);
        // Duration 0 snaps the image to the shown position, which toggleBookmark and
        // onCreateOptionsMenu later read as bookmarked; unlike slideBookmarkTo, the container is
        // not told.
        bookmarkImage.animate().translationY(targetY).setDuration(0)
                .withStartAction(this::makeBookmarkVisible).start();
        updateBookmarkIconState();
    }

    private void hideBookmarkAnimated() {
        float target =
                getResources().getDimension(R.dimen.dimen_readium_bookmark_image_translation_hide);
        // The image becomes invisible only when the slide ends, but the container's bookmark is
        // removed immediately.
        bookmarkImage.animate().translationY(target).setDuration(200)
                .withEndAction(this::makeBookmarkInvisible).start();
        readerContainer.removeBookmark();
        refreshBookmarkIcon();
    }

    private void hideBookmarkWithSlide() {
        // Moves the image up by its own height with no animation; the container's bookmark is left
        // untouched.
        bookmarkImage.animate().translationY(-bookmarkImage.getHeight()).setDuration(0)
                .withEndAction(this::hideBookmarkAfterAnimation).start();
        refreshBookmarkIcon();
    }

    private void hideBookmarkAfterAnimation() {
        makeBookmarkInvisible();
    }

    private void makeBookmarkVisible() {
        setBookmarkVisibility(true);
    }

    private void makeBookmarkInvisible() {
        setBookmarkVisibility(false);
    }

    private void setBookmarkVisibility(boolean visible) {
        // In accessibility mode visibility is never changed, so the image keeps its layout
        // visibility there.
        if (!accessibilityMode) {
            if (visible) bookmarkImage.setVisibility(View.VISIBLE);
            else bookmarkImage.setVisibility(View.INVISIBLE);
        }
    }

    private void slideBookmarkTo(float y) {
        // The container bookmark is added as the slide starts, and the menu icon switches to the
        // marked drawable.
        bookmarkImage.animate().translationY(y).setDuration(200).start();
        readerContainer.addBookmark();
        updateBookmarkIconState();
    }

    private void makeBookmarkVisibleAtStart() {
        makeBookmarkVisible();
    }

    /* ── Selected text widget ─────────────────────────────────────────────── */

    private void showSelectedWidget(Boolean isSelectionWidget, String selectedText) {
        lastSelectedText = selectedText;

        // Both a non-empty text and the showWidgetText resource flag are needed to show the
        // widget; otherwise a visible widget is dismissed.
        boolean canShow = AppUtils.isNotEmpty(selectedText) &&
                getResources().getBoolean(R.bool.showWidgetText);

        if (canShow) {
            selectedTextWidget.bind(selectedText, currentTheme, getViewLifecycleOwner());
            if (isSelectionWidget) selectedTextWidget.showForSelection();
            else selectedTextWidget.showForWord();
            if (!selectedText.equalsIgnoreCase(lastWidgetText))
                lastWidgetText = selectedText;
        } else if (selectedTextWidget.getVisibility() == View.VISIBLE) {
            selectedTextWidget.dismiss();
        }
    }

    /* ── Theming ──────────────────────────────────────────────────────────── */

    public void refreshTheme() {
        if (currentTheme != null) applyThemeColors(currentTheme);
    }

    private void applyThemeColors(ReaderTheme theme) {
        tintBookmarkIconLater(theme);
        // Every theme colour string goes through Color.parseColor, which throws
        // IllegalArgumentException on an unparseable value. The bookmark tint is deferred through
        // runOnUi.
        setToolbarBackgroundColor(Color.parseColor(theme.getBackgroundColor()));
        setStatusBarColor(Color.parseColor(theme.getStatusBarColor()));
        setToolbarIconColor(Color.parseColor(theme.getIconColor()));
    }

    private void applyReaderTheme(ReaderTheme theme) {
        // Skipped when the fragment is not added, since requireContext would throw there.
        if (isAdded()) {
            selectedTextWidget.setReaderTheme(theme);
            navBar.setReaderTheme(theme);
            applyThemeColors(theme);

            progressInfoLayout.post(() -> applyBackgroundColor(theme));
            pageInfoText.post(() -> applyPageInfoColor(theme));
            pageProgressText.post(() -> applyProgressColor(theme));

            bookmarkImage.setColorFilter(Color.parseColor(theme.getIconColor()));

            dividerView.setBackgroundColor(Color.parseColor(theme.getStyle().getDividerColor(requireContext())));
            toolbarShadow.setBackgroundColor(Color.parseColor(theme.getStyle().getDividerColor(requireContext())));

            applyNavigationButtonTheme(theme);
        }
    }

    private void tintBookmarkIconLater(ReaderTheme theme) {
        // A null theme leaves the icon untinted.
        if (theme != null) runOnUi(() -> tintBookmarkIcon(theme));
    }

    private void tintBookmarkIcon(ReaderTheme theme) {
        if (bookmarkMenuItem != null && bookmarkMenuItem.getIcon() != null) {
            // mutate gives this menu icon its own drawable state, so the tint does not spread to
            // other users of the same drawable.
            Drawable tinted = bookmarkMenuItem.getIcon().mutate();
            DrawableCompat.setTint(tinted, Color.parseColor(theme.getIconColor()));
            bookmarkMenuItem.setIcon(tinted);
        }
    }

    private void setMarkedBookmarkIcon() {
        // setIcon replaces the tinted drawable, so the theme tint is reapplied afterwards.
        bookmarkMenuItem.setIcon(R.drawable.i_bookmark_black_header_24);
        tintBookmarkIconLater(currentTheme);
    }

    private void setUnmarkedBookmarkIcon() {
        bookmarkMenuItem.setIcon(R.drawable.i_bookmark_header_24);
        tintBookmarkIconLater(currentTheme);
    }

    private void applyNavigationButtonTheme(ReaderTheme theme) {
        // The buttons are assigned only by bindPageButtons when the accessibility layout contains
        // them, hence the null checks.
        if (nextButton != null) {
            nextButton.setBackgroundDrawable(theme.getStyle().getButtonBackground(requireContext()));
            nextButton.setColorFilter(Color.parseColor(theme.getStyle().getButtonColor(requireContext())), PorterDuff.Mode.SRC_IN);
        }
        if (prevButton != null) {
            prevButton.setBackgroundDrawable(theme.getStyle().getButtonBackground(requireContext()));
            prevButton.setColorFilter(Color.parseColor(theme.getStyle().getButtonColor(requireContext())), PorterDuff.Mode.SRC_IN);
        }
    }

    private void applyBackgroundColor(ReaderTheme theme) {
        progressInfoLayout.setBackgroundColor(Color.parseColor(theme.getBackgroundColor()));
    }

    private void applyPageInfoColor(ReaderTheme theme) {
        pageInfoText.setTextColor(Color.parseColor(theme.getTextColor()));
    }

    private void applyProgressColor(ReaderTheme theme) {
        pageProgressText.setTextColor(Color.parseColor(theme.getTextColor()));
    }

    /* ── RTL ──────────────────────────────────────────────────────────────── */

    private void applyRtlLayout(boolean value) {
        // Disabling resets the navigation bar to inherit its direction rather than forcing
        // left-to-right.
        if (value) {
            readerContainer.enableRightToLeft();
            navBar.enableRightToLeft();
        } else {
            readerContainer.disableRightToLeft();
            navBar.setLayoutDirection(View.LAYOUT_DIRECTION_INHERIT);
        }
    }

    /* ── Accessibility ────────────────────────────────────────────────────── */

    private void bindPageButtons(View view) {
        // Either button may be absent from the layout; each one found is stored for theming and
        // wired to the same paging paths that swipes use.
        AppCompatImageView next = view.findViewById(R.id.view_next);
        AppCompatImageView prev = view.findViewById(R.id.view_prev);

        if (next != null) {
            nextButton = next;
            next.setOnClickListener(this::onNextClick);
        }
        if (prev != null) {
            prevButton = prev;
            prev.setOnClickListener(this::onPrevClick);
        }
    }

    private boolean onReaderLongPress(View view) {
        // Returning true consumes the long press outside reading mode, so the frame lets it
        // through only while reading.
        return getViewMode() != ReaderViewMode.VIEW_MODE_READING;
    }

    private void onAccessibleLayoutReady() {
        activity.showSystemBars();
    }
}
