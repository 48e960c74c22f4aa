package presentation;

import format.LoanStateUi;
import preferences.ReaderPreferences;

/**
 * The open book as the reader screen and its renderer share it: id, local file, title, the
 * reader's settings and the place being read (chapter and page), which the renderer keeps current.
 */
public class BookInfo {

    private final String id;
    private final ReaderPreferences preferences;
    private String path;
    private String title = "";
    private int chapter;
    private int page;

    BookInfo(String id, ReaderPreferences preferences) {
        this.id = id;
        this.preferences = preferences;
    }

    public String getId() {
        return id;
    }

    /** The renderer here reads reflowable EPUB books. */
    public LoanStateUi getFormat() {
        return LoanStateUi.EPUB;
    }

    public ReaderPreferences getPreferences() {
        return preferences;
    }

    public String getPath() {
        return path;
    }

    void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getChapter() {
        return chapter;
    }

    public int getPage() {
        return page;
    }

    public void setPosition(int chapter, int page) {
        this.chapter = chapter;
        this.page = page;
    }
}
