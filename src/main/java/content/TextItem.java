package content;

/** A piece of a page's text; images and other non-text pieces are not readable aloud. */
public class TextItem {

    private final String text;
    private final boolean readable;

    public TextItem(String text, boolean readable) {
        this.text = text;
        this.readable = readable;
    }

    public String getText() {
        return text;
    }

    public boolean isReadable() {
        return readable;
    }
}
