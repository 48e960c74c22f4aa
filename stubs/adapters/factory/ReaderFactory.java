package factory;

import android.content.Context;

import format.LoanStateUi;
import reader.ui.ReaderContainer;

/**
 * Stand-in for the page renderer's factory, which can't be had: it builds the plain renderer
 * (PlainReaderContainer), which pages the book's text; it neither reads aloud nor scrolls.
 */
public class ReaderFactory {

    public ReaderFactory(Context context) {
    }

    public ReaderContainer create(Context context, LoanStateUi format) {
        return new PlainReaderContainer(context, format);
    }

    /** The plain renderer shows whole pages. */
    public boolean isPaginated() {
        return true;
    }

    /** The plain renderer has no read-aloud mode. */
    public boolean isTtsMode() {
        return false;
    }
}
