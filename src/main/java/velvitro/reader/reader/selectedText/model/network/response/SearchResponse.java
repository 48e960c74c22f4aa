package velvitro.reader.reader.selectedText.model.network.response;

/** What a web search for the selected text answered. */
public class SearchResponse {

    private String text;

    public String getText() {
        return text;
    }
}
