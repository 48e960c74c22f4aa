package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A record's cover thumbnail in a list row.
 */
public class ThumbnailImageView extends AppCompatImageView {

    public ThumbnailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
