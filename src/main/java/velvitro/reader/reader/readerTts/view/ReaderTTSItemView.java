/*
 * A frame holding one TextView that shows the text of the TtsItem being read aloud, plus a
 * Presenter that keeps its own copy of the page's text items and a language. showItem sets the
 * text and makes the panel visible, and hide takes it out of the layout. The reader view must be
 * set with setContainerTTSPlayerView before the text can be tapped, because a tap stops reading
 * through it.
 */
package velvitro.reader.reader.readerTts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import content.TextItem;
import model.TtsItem;
import reader.ui.ReaderView;

/** The read-aloud panel: the sentence being read, over the page. Hidden until shown. */
public class ReaderTTSItemView extends FrameLayout {

    private final TextView itemText;
    private final Presenter presenter = new Presenter();
    private ReaderView readerView;

    public ReaderTTSItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemText = new TextView(context);
        addView(itemText);
        // A tap stops the read-aloud through the reader view; the panel is not hidden here.
        itemText.setOnClickListener(v -> readerView.stopReading());
        setVisibility(GONE);
    }

    public void setContainerTTSPlayerView(ReaderView readerView) {
        this.readerView = readerView;
    }

    public Presenter getPresenter() {
        return presenter;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void showItem(TtsItem item) {
        itemText.setText(item.getText());
        show();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** What the panel reads: the page's texts, in a language. */
    public static class Presenter {

        private final List<TextItem> items = new ArrayList<>();
        private String language = "";

        public void setItems(List<TextItem> items) {
            this.items.clear();
            // The caller's list is copied in, so later changes to it do not reach the presenter.
            this.items.addAll(items);
        }

        public void setLanguage(String language) {
            this.language = language;
        }


        /**
         * Only the items are cleared; the language stays as it was set.
         */
        public void release() {
            items.clear();
        }
    }
}
