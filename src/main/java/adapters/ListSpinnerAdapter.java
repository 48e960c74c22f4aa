package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/** A sign-up spinner's entries: the first (id 0) stands for no choice and shows the hint, then the options. */
public class ListSpinnerAdapter extends ArrayAdapter<String> {

    public ListSpinnerAdapter(Context context, String[] options) {
        super(context, android.R.layout.simple_spinner_item, new ArrayList<>(Arrays.asList(options)));
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        insert("", 0);
    }

    public void setHint(String hint) {
        remove(getItem(0));
        insert(hint, 0);
    }
}
