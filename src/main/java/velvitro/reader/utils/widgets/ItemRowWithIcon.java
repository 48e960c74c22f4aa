package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A settings row: its text with its icon at the start (android:drawableStart in the layout).
 */
public class ItemRowWithIcon extends AppCompatTextView {

    public ItemRowWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
