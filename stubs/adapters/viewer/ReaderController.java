package viewer;

import java.io.File;

import reader.ui.ReaderContainer;
import theme.ReaderTheme;

/**
 * Stand-in for the page renderer's controller, which can't be had: the part of the renderer's API
 * that the reader screen implements (its ReaderView extends this). Each default hands the call to
 * the plain renderer of factory.ReaderFactory.
 */
public interface ReaderController {

    ReaderContainer getReaderContent();

    void closeReader();

    void refreshTheme();

    void setReaderTheme(ReaderTheme theme);

    /** The open document (an epub.EpubDocument for EPUB books), or null before the renderer exists. */
    default Object getDocument() {
        return getReaderContent() == null ? null : getReaderContent().getDocument();
    }

    default void prepareReader() {
        getReaderContent().onReadingMode();
    }

    default void loadPage(String fileName, String folder) {
        getReaderContent().open(new File(folder, fileName));
    }

    default void showSearch(String query, String folder) {
        getReaderContent().search(query);
    }

    default void prepareClose() {
        getReaderContent().pause();
    }

    default void close() {
        closeReader();
    }

    default void refresh() {
        getReaderContent().reload();
    }

    default boolean isFullScreen() {
        return true;
    }

    default void updateToolbar() {
        refreshTheme();
    }

    default void applyTheme(ReaderTheme theme) {
        setReaderTheme(theme);
    }
}
