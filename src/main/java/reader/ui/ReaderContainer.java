package reader.ui;

import android.view.GestureDetector;
import android.view.View;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

import highlight.Highlight;
import host.ReaderHost;
import model.ReaderSelection;
import theme.ReaderTheme;
import toc.TocEntry;

/**
 * The page renderer's view of a book, as the reader fragment drives it. The renderer (see
 * factory.ReaderFactory) implements it and reports back through the ReaderView it is attached to.
 */
public interface ReaderContainer {

    void attach(ReaderHost host, ReaderView view);

    View getItemView();

    View getAnchorView();

    void setGestureDetector(GestureDetector detector);

    /** Opens the book file; the renderer then calls ReaderViewAccess.onBookLoaded or showLoadError. */
    void open(File file);

    Object getDocument();

    void loadBook(ReaderTheme theme, String bookId, String synopsis);

    List<TocEntry> getTableOfContents();

    void openChapter(TocEntry entry);

    void goToAnchor(String bookId, String anchor);

    /** Goes to a fraction (0 to 1) of the book. */
    void goToProgress(double fraction);

    void nextPage();

    void previousPage();

    String getPageInfo(int first, int second);

    /** Selects the sentence under a point of the page and reports the selection. */
    void selectAt(float x, float y);

    void addBookmark();

    void removeBookmark();

    void refreshLayout();

    void refreshFixedLayout();

    void reload();

    void setReadingTheme(ReaderTheme theme);

    void setFontSize(double size);

    void setFontScale(double scale);

    void setHighlights(List<Highlight> highlights);

    void applyFilter(String filterCss);

    void enableRightToLeft();

    void disableRightToLeft();

    void search(String text);

    void findText(String query, String direction);

    void goToSearchResult(String query, int index);

    void requestSelectedText(Consumer<String> callback);

    void updateSelectedText(String selectedText, ReaderSelection selection);

    void updateAnnotation(ReaderSelection selection, String trigger);

    void clearSelection();

    void onReadingMode();

    void onOverlayReset();

    void onPageLoaded();

    void onPageFinished();

    void showReadError(int errorCode, String errorMessage);

    void playTts();

    void resumeTts();

    void restartTts();

    void stopReading();

    void resumeReading();

    void pauseMedia();

    void playNext();

    void pause();

    void resume();

    void destroy();
}
