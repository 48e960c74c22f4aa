package velvitro.reader.library.model.dao.enums;

/**
 * A record's format as the server names it (EPUB, PDF, AUDIOBOOK, VIDEO...), possibly with a
 * variant suffix such as _FREE.
 */
public class BookInfoFormat {

    private final String format;

    public BookInfoFormat(String format) {
        this.format = format == null ? "" : format.toUpperCase();
    }

    /** Audio and video formats are played rather than read. */
    public boolean isPlayable() {
        return format.startsWith("AUDIO") || format.startsWith("VIDEO");
    }

    @Override
    public String toString() {
        return format;
    }
}
