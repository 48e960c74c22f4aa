package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import selection.SelectOption;

/**
 * A form field that picks one option of a long list: typing filters the options shown below it.
 */
public class TextInputLayoutWithSearchSpinner extends TextInputLayout {

    /** Told of the option picked: its name, its id and its index in the list. */
    public interface SelectionListener {
        void onItemSelected(String value, int id, int pos);
    }

    private final MaterialAutoCompleteTextView input;
    private final List<SelectOption> items = new ArrayList<>();
    private SelectionListener listener;

    public TextInputLayoutWithSearchSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styled as the layout's text inputs are, so its text sits where the box expects.
        input = new MaterialAutoCompleteTextView(getContext(), null, androidx.appcompat.R.attr.editTextStyle);
        input.setThreshold(1);
        // The position is the one in the filtered list, so the option is found by its name.
        input.setOnItemClickListener((parent, view, position, id) ->
                select(String.valueOf(parent.getItemAtPosition(position))));
        addView(input);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    /** Shows the options and picks the one at index, if there is one. */
    public void setItems(List<SelectOption> options, int index) {
        items.clear();
        items.addAll(options);
        List<String> names = new ArrayList<>();
        for (SelectOption option : options) {
            names.add(option.getName());
        }
        input.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, names));
        if (index >= 0 && index < items.size()) {
            input.setText(items.get(index).getName(), false);
            select(items.get(index).getName());
        }
    }

    public int getSize() {
        return items.size();
    }

    public void setDefaultValue(String value) {
        input.setText(value, false);
    }

    public void setActive(boolean active) {
        setEnabled(active);
    }

    public void setTextInputHint(String hint) {
        setHint(hint);
    }

    private void select(String name) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(name)) {
                if (listener != null) {
                    listener.onItemSelected(name, items.get(i).getId(), i);
                }
                return;
            }
        }
    }
}
