/*
 * Builds a popup in code around the quoted text, styled from a ReaderTheme of the given style, and
 * shows it centred over the anchor view. Saving passes the place, the quote and the typed note to
 * the host activity's presenter, then closes the popup.
 */
package popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.velvitro.bnpdigital.R;
import host.ReaderHost;
import theme.ReaderStyle;
import theme.ReaderTheme;
import widget.BasePopupWindow;

/** Writes a note on selected text: the text, a field for the note, and save. */
public class AnnotationPopup extends BasePopupWindow {

    private final Activity activity;
    private final View anchor;

    public AnnotationPopup(Activity activity, View anchor) {
        super(activity);
        this.activity = activity;
        this.anchor = anchor;
        // Focusable so the note field can take keyboard input.
        setFocusable(true);
    }

    /** hrefItem is the place of the text, "chapter:page". */
    public void show(Context context, String hrefItem, String text, ReaderStyle style) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The background and the text colour both come from themes built from the same style.
        content.setBackground(new ReaderTheme(style, false).getBackgroundDrawable(context, true, true));
        TextView quote = new TextView(context);
        quote.setText(text);
        quote.setTextColor(Color.parseColor(new ReaderTheme(style, false).getTextColor()));
        EditText note = new EditText(context);
        note.setId(R.id.annotation_note);
        note.setHint(R.string.READER_NOTE_HINT);
        Button save = new Button(context);
        save.setId(R.id.annotation_save);
        save.setText(R.string.READER_SAVE_NOTE);
        save.setOnClickListener(v -> {
            ((ReaderHost) activity).getPresenter().addNote(hrefItem, text, note.getText().toString());
            dismiss();
        });
        content.addView(quote);
        content.addView(note);
        content.addView(save);
        setContentView(content);
        // Each show builds a fresh content view, so an earlier note field is replaced.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
