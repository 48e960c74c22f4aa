package velvitro.reader.reader.selectedText.model.network.response;

/** What a dictionary or translation widget answered for the selected text. */
public class WidgetResponse {

    private String text;

    public String getText() {
        return text;
    }
}
