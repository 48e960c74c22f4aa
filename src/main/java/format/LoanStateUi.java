package format;

/** The kind of document the reader has open. */
public enum LoanStateUi {
    EPUB, FIXED_LAYOUT, PDF
}
