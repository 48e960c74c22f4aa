package layout;

/** How the reader lays out a book: text that reflows into pages, or fixed pages. */
public enum LayoutType {
    REFLOWABLE, FIXED_LAYOUT
}
