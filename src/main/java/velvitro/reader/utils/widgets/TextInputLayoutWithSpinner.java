package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;

/**
 * A form field that picks one entry of a list with a spinner, with the hint and error of a
 * TextInputLayout.
 */
public class TextInputLayoutWithSpinner extends TextInputLayout {

    /** Told of the entry picked: its text and its id in the adapter. */
    public interface SelectionListener {
        void onItemSelected(String value, int id);

        /** The spinner has no entry picked any more. */
        void onSelectionCleared();
    }

    private final AppCompatSpinner spinner;
    private SelectionListener listener;

    public TextInputLayoutWithSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = new AppCompatSpinner(context);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemSelected(String.valueOf(parent.getItemAtPosition(position)), (int) id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (listener != null) {
                    listener.onSelectionCleared();
                }
            }
        });
        addView(spinner);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setAdapter(SpinnerAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    public int getSize() {
        return spinner.getAdapter() == null ? 0 : spinner.getAdapter().getCount();
    }

    /** Selects the first entry whose text is the value; none is selected when no entry matches. */
    public void setDefaultValue(String value) {
        for (int i = 0; i < getSize(); i++) {
            if (String.valueOf(spinner.getAdapter().getItem(i)).equals(value)) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    public void setTextInputHint(String hint) {
        setHint(hint);
        spinner.setPrompt(hint);
    }
}
