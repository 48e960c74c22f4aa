package model;

/** Text the patron selected on a page: the text and where it is (chapter and page). */
public class ReaderSelection {

    private final String text;
    private final int chapter;
    private final int page;

    public ReaderSelection(String text, int chapter, int page) {
        this.text = text;
        this.chapter = chapter;
        this.page = page;
    }

    public String getText() {
        return text;
    }

    public int getChapter() {
        return chapter;
    }

    public int getPage() {
        return page;
    }

    /** The place as the reader's anchor, "chapter:page". */
    public String getHref() {
        return chapter + ":" + page;
    }
}
