/*
 * Declares the reader screen's operations and hands narrower views of itself to other parts:
 * asReaderView gives the renderer ReaderViewAccess for load, page and speech events, and
 * asSettingsView gives settings screens SettingsAccess. Many commands here, such as paging,
 * search, selection and speech, match ones on ReaderContainer, the renderer side. ReaderPresenter
 * reaches this interface by casting the host's reader controller.
 */
package reader.ui;

import android.view.MotionEvent;

import java.util.List;

import content.PageRange;
import content.TextItem;
import highlight.Highlight;
import model.ReaderSelection;
import model.ReaderViewMode;
import model.TtsItem;
import preferences.ReaderPreferences;
import search.SearchResult;
import theme.ReaderTheme;
import velvitro.reader.reader.selectedText.model.network.response.SearchResponse;
import velvitro.reader.reader.selectedText.model.network.response.WidgetResponse;
import viewer.ReaderController;

/** The reader screen as its host, presenters, popups, gestures and renderer see it. */
public interface ReaderView extends ReaderController {

    ReaderViewMode getViewMode();

    ReaderTheme getReaderTheme();

    /**
     * The renderer reports through this view; after ReaderContainer.open it calls onBookLoaded or
     * showLoadError.
     */
    ReaderViewAccess asReaderView();

    /**
     * Settings screens get this instead of the whole screen, so they reach only preferences,
     * fonts, direction, navigation, highlights and filters.
     */
    SettingsAccess asSettingsView();

    MotionEvent getTouchEvent();

    void handleTap();

    /** Turns to the next page (or closes what covers the page). */
    void nextPage();

    /** Turns to the previous page (or closes what covers the page). */
    void previousPage();

    void resetOverlay();

    void onBookmarkClicked();

    void goToSearchResult(String query, int index);

    /**
     * Takes the same book id and anchor pair as ReaderContainer.goToAnchor.
     */
    void jumpToAnchor(String bookId, String anchor);

    void deliverText(List<SearchResult> results);

    void onCopyRequest(String text);

    void showAnnotationPopup(String hrefItem, String position);

    void updateAnnotation(ReaderSelection readerSelection, String trigger);

    void onTextUpdate(String selectedText, ReaderSelection readerSelection, String hrefItem);

    void clearSelectedWord();

    void updateSelectedWidget();

    void hideSelectedWidget();

    void onSearchResult(SearchResponse response);

    void onWidgetResult(WidgetResponse response);

    void onDictionaryResult(WidgetResponse response);

    /**
     * Takes a string resource id, where showSnackbar takes the text itself.
     */
    void onErrorMessage(int messageRes);

    void showSnackbar(String message);

    void playTts();

    void stopReading();

    void resumeReading();

    void resumeTts();

    void hideTts();

    void onMediaPause();

    void onMediaNext();

    void setMediaState(boolean isPlaying);

    void onNavigationBarOpen();

    void onPageSwipe(boolean isForward);

    /** What the renderer reports as it opens and turns pages. */
    interface ReaderViewAccess {

        /**
         * Carries the theme, book id and synopsis, the same three values ReaderContainer.loadBook
         * takes.
         */
        void onBookLoaded(ReaderTheme theme, String bookId, String synopsis);

        void onProgressUpdate(int page, int total, int percent);

        void onPageRangeChanged(PageRange pages, boolean animated);

        void onPageLoaded();

        void onPageFinished();

        void onLoadComplete();

        void onTtsStart();

        void onTtsRestart();

        void onTtsReady();

        void onTtsItemSelected(TtsItem item);

        void setTtsLanguage(String languageCode);

        void updateContentDescription(List<TextItem> contextItems);

        void revealBookmark();

        void hideBookmarkIcon();

        void onSelectionStart(ReaderSelection selection, int startOffset, int endOffset);

        /**
         * The other outcome of ReaderContainer.open carries only a message; onReadError also
         * carries a code.
         */
        void showLoadError(String errorMessage);

        void onReadError(int errorCode, String errorMessage);
    }

    /** The reader's settings as the settings screens change them. */
    interface SettingsAccess {

        ReaderPreferences getPreferences();

        /**
         * Font size and scale are doubles here, as on ReaderContainer.
         */
        void setFontSize(double size);

        void setFontScale(double scale);

        void setRightToLeft(boolean value);

        void setNavigationVisible(boolean visible);

        void setHighlights(List<Highlight> highlights);

        void applyFilter(String filterCss);
    }

    interface ThemeListener {

        /**
         * A single-method callback that receives a new ReaderTheme.
         */
        void setReaderTheme(ReaderTheme theme);
    }
}
