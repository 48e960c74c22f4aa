package model;

/** The sentence being read aloud. */
public class TtsItem {

    private final String text;

    public TtsItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
