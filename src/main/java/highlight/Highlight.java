package highlight;

/** Text the patron annotated, marked on its page. */
public class Highlight {

    private final String text;
    private final int chapter;

    public Highlight(String text, int chapter) {
        this.text = text;
        this.chapter = chapter;
    }

    public String getText() {
        return text;
    }

    public int getChapter() {
        return chapter;
    }
}
