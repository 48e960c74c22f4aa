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

    public boolean isEpub() {
        return format.startsWith("EPUB");
    }

    public boolean isPdf() {
        return format.startsWith("PDF");
    }

    /** E-books are downloaded to the device; other formats are played, streamed or visited. */
    public boolean isDownloadable() {
        return isEpub() || isPdf();
    }

    /** The extension of an e-book's file on the device: ".pdf" for PDFs, ".epub" for the others. */
    public String fileExtension() {
        return isPdf() ? ".pdf" : ".epub";
    }

    public boolean isPhysical() {
        return format.equals("PHYSICAL");
    }

    /** Web content, opened in the app's web view (or the browser, see opensInBrowser). */
    public boolean isWeb() {
        return format.startsWith("WEB");
    }

    public boolean isStreaming() {
        return format.startsWith("STREAMING");
    }

    /** A web or streaming format whose name ends in _BROWSER opens in the device's browser. */
    public boolean opensInBrowser() {
        return format.endsWith("_BROWSER");
    }

    /** Held by another provider: the record is not rated in the app. */
    public boolean isExternal() {
        return format.startsWith("EXTERNAL");
    }

    public boolean hasRating() {
        return !isPhysical() && !isWeb() && !isExternal();
    }

    /** Web and streaming content has no ISBN to show. */
    public boolean hidesIsbn() {
        return isWeb() || isStreaming();
    }

    public boolean isValid() {
        return !format.isEmpty();
    }

    @Override
    public String toString() {
        return format;
    }
}
