package host;

import android.content.Context;

import java.util.List;

import format.LoanStateUi;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import layout.LayoutType;
import logging.Logger;
import presentation.BookInfo;
import presentation.ReaderPresenter;
import search.SearchResult;
import theme.ReaderTheme;
import toc.TocEntry;
import viewer.ReaderController;

/** The screen that hosts the reader: what the reader fragment, its presenters and its renderer ask of it. */
public interface ReaderHost {

    Context getContext();

    ReaderPresenter getPresenter();

    ReaderController getReaderController();

    boolean isStreamingBook();

    LoanStateUi getFormat();

    void onError(String bookPath);

    void showReader(String fileName, String folder);

    void updateTitle(String imageName);

    void setTitleText(String title);

    void closeReader();

    void refreshMenu();

    void refreshIfActive();

    void refreshReader();

    void refreshPagination();

    void updateLayoutFont();

    void onThemeChanged(ReaderTheme readerTheme);

    void setScreenOn(boolean keepOn);

    void showBottomSheet(Boolean showStyles);

    void dismissBottomSheet();

    void showSettings();

    void openNotes();

    boolean isNotesVisible();

    void openChapter(TocEntry chapter);

    /** Brings the reader back at a page of a chapter (a bookmark's or a note's). */
    void openPage(int chapter, int page);

    void onTextSearch(String query, String folder);

    void searchText(String query, Function1<? super List<SearchResult>, Unit> callback);

    void onSelectTextModeStart(int selectionStart, int selectionEnd, boolean updateSelection);

    default BookInfo getBookInfo() {
        return getPresenter().getBookInfo();
    }

    default LayoutType getLayoutType() {
        return getFormat() == LoanStateUi.FIXED_LAYOUT ? LayoutType.FIXED_LAYOUT : LayoutType.REFLOWABLE;
    }

    /** A scrolled chapter moved (in dp); logged, as the page place comes from the renderer's pages. */
    default void onPageRangeChanged(int current, int total, boolean animated) {
        Logger.log("ReaderHost", "page range " + current + " of " + total);
    }

    /** The bars stay while the notes screen is open over the reader. */
    default boolean keepsBarsVisible() {
        return isNotesVisible();
    }

    default void onSystemBarsHidden() {
        refreshIfActive();
    }

    default void onReaderShown() {
        setTitleText(getBookInfo().getTitle());
    }

    /** Free books may be copied from; books on loan may not. */
    default boolean canCopyText() {
        return getPresenter().isFreeBook();
    }

    default void showLoadingError(String errorMessage) {
        onError(getBookInfo().getPath());
    }
}
