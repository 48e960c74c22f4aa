package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import es.velvitro.bnpdigital.R;

/**
 * A record's action button. Its type (a {@link ButtonType} value) tells which action a click runs;
 * setting the type also shows that action's label.
 */
public class ButtonView extends AppCompatButton {

    /** The labels of the button's states, as string resources. */
    public enum State {
        LOAN(R.string.BUTTON_BORROW),
        HOLD(R.string.BUTTON_HOLD),
        ALREADY_HOLD(R.string.BUTTON_ALREADY_HOLD),
        ON_LOAN(R.string.BUTTON_OPEN),
        VISUALIZE(R.string.BUTTON_VISUALIZE),
        DOWNLOAD(R.string.BUTTON_DOWNLOAD),
        DOWNLOAD_EPUB(R.string.BUTTON_DOWNLOAD_EPUB),
        DOWNLOAD_PDF(R.string.BUTTON_DOWNLOAD_PDF);

        private final int label;

        State(int label) {
            this.label = label;
        }

        public int getLabel() {
            return label;
        }
    }

    /** The button's type codes; each shows the label of the state of the same name. */
    public enum ButtonType {
        LOAN(0, State.LOAN),
        HOLD(1, State.HOLD),
        ON_LOAN(2, State.ON_LOAN),
        ALREADY_HOLD(3, State.ALREADY_HOLD),
        DOWNLOAD_EPUB(4, State.DOWNLOAD_EPUB),
        DOWNLOAD_PDF(5, State.DOWNLOAD_PDF);

        private final int value;
        private final State state;

        ButtonType(int value, State state) {
            this.value = value;
            this.state = state;
        }

        public int getValue() {
            return value;
        }

        /** The type code whose state shows this label, or -1 when no type shows it. */
        public static int forLabel(int label) {
            for (ButtonType type : values()) {
                if (type.state.getLabel() == label) {
                    return type.value;
                }
            }
            return -1;
        }
    }

    private int typeButton = -1;

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTypeButton() {
        return typeButton;
    }

    public void setTypeButton(int typeButton) {
        this.typeButton = typeButton;
        for (ButtonType type : ButtonType.values()) {
            if (type.value == typeButton) {
                setText(type.state.getLabel());
            }
        }
    }
}
