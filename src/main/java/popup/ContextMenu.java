/*
 * Shows a two-button popup over a text selection in the reader. show must run first, because it
 * stores the selection that updateRange and both actions read. Both actions close the menu and
 * pass the selected substring to the ReaderView taken from the host activity.
 */
package popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import host.ReaderHost;
import model.ReaderSelection;
import reader.ui.ReaderView;
import es.velvitro.bnpdigital.R;
import widget.BasePopupWindow;

/** The menu over selected text: write a note on it, or copy it. */
public class ContextMenu extends BasePopupWindow {

    private final Activity activity;
    private final View anchor;
    private ReaderSelection selection;
    private int startOffset;
    private int endOffset;

    public ContextMenu(Activity activity, View anchor) {
        super(activity);
        this.activity = activity;
        this.anchor = anchor;
        LinearLayout buttons = new LinearLayout(activity);
        buttons.addView(button(R.string.READER_ADD_NOTE, v -> onNote()));
        buttons.addView(button(R.string.READER_COPY, v -> onCopy()));
        setContentView(buttons);
    }

    private Button button(int text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public void show(ReaderSelection selection, int startOffset, int endOffset) {
        this.selection = selection;
        // The range is clamped against this selection's text, so it is set only after the
        // selection is stored.
        updateRange(startOffset, endOffset);
        showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /** The selected characters of the selection's text. */
    public void updateRange(int startOffset, int endOffset) {
        // Example: on the text "hello", the range -2..9 becomes 0..5, the whole word.
        this.startOffset = Math.max(0, startOffset);
        this.endOffset = Math.min(selection.getText().length(), endOffset);
    }

    public void close() {
        if (isShowing()) {
            dismiss();
        }
    }

    private ReaderView readerView() {
        // Requires a host activity that implements ReaderHost and whose reader controller is a
        // ReaderView.
        return (ReaderView) ((ReaderHost) activity).getReaderController();
    }

    private void onNote() {
        // Closes first, so the menu is gone before the note popup opens or the copy runs.
        close();
        readerView().showAnnotationPopup(selection.getHref(), selectedText());
    }

    private void onCopy() {
        close();
        readerView().onCopyRequest(selectedText());
    }

    private String selectedText() {
        // An end before the start gives an empty string instead of an error; for example, 4..2
        // yields substring(4, 4).
        return selection.getText().substring(startOffset, Math.max(startOffset, endOffset));
    }
}
