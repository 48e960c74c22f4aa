package toc;

/** A chapter of the book's table of contents: its title and its place in the reading order. */
public class TocEntry {

    private final String title;
    private final int index;

    public TocEntry(String title, int index) {
        this.title = title;
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }
}
