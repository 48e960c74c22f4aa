/*
 * A card with one TextView. bind stores the selected text, applies the theme colours and shows
 * that text. The show...Response methods then replace the text with an answer, and refreshContent
 * puts the stored selection back. showForSelection and showForWord both only make the card
 * visible, and hideContent and dismiss both hide it. A tap hides the card and passes the tap to
 * the reader view, which must be set first with setReadiumView.
 */
package velvitro.reader.reader.selectedText.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import reader.ui.ReaderView;
import theme.ReaderTheme;
import velvitro.reader.reader.selectedText.model.network.response.SearchResponse;
import velvitro.reader.reader.selectedText.model.network.response.WidgetResponse;

/**
 * The card under selected text: the text, then what a search, widget or dictionary answered for
 * it. Hidden until shown; a tap closes it and returns to the page.
 */
public class WidgetSelectedTextView extends FrameLayout {

    private final TextView content;
    /**
     * This is kept apart from the text on screen so refreshContent can restore it after an answer
     * has replaced it. clearContent empties both.
     */
    private String selectedText = "";
    private String language = "";
    private ReaderView readerView;

    public WidgetSelectedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new TextView(context);
        addView(content);
        setVisibility(GONE);
        setOnClickListener(v -> {
            dismiss();
            // The card is hidden before the reader view handles the tap.
            readerView.handleTap();
        });
    }

    public void setReadiumView(ReaderView readerView) {
        this.readerView = readerView;
    }

    /**
     * Visibility is not changed here, so one of the show methods must follow for the card to
     * appear.
     */
    public void bind(String text, ReaderTheme theme, LifecycleOwner owner) {
        selectedText = text;
        setReaderTheme(theme);
        content.setText(text);
    }

    public void setReaderTheme(ReaderTheme theme) {
        // A null theme leaves the current colours. The theme's colours are strings that
        // Color.parseColor reads, such as "#RRGGBB".
        if (theme != null) {
            setBackgroundColor(Color.parseColor(theme.getBackgroundColor()));
            content.setTextColor(Color.parseColor(theme.getTextColor()));
        }
    }

    /** The language of the book, for the dictionary: two letters. */
    public void setLanguage(String language) {
        this.language = language;
    }


    public void showForSelection() {
        setVisibility(VISIBLE);
    }

    public void showForWord() {
        setVisibility(VISIBLE);
    }

    public void showSearchResponse(SearchResponse response) {
        content.setText(response.getText());
    }

    public void showWidgetResponse(WidgetResponse response) {
        content.setText(response.getText());
    }

    public void showDictionaryResponse(WidgetResponse response) {
        content.setText(response.getText());
    }

    public void refreshContent() {
        content.setText(selectedText);
    }

    public void clearContent() {
        selectedText = "";
        content.setText("");
    }

    public void hideContent() {
        setVisibility(GONE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }
}
