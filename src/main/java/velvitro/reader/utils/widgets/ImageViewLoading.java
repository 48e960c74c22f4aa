package velvitro.reader.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The cover shown while a book loads. It counts as loading from loadImage until it is hidden.
 */
public class ImageViewLoading extends AppCompatImageView {

    private boolean loading;

    public ImageViewLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(String title) {
        setContentDescription(title);
        loading = true;
        setVisibility(VISIBLE);
    }

    public boolean isLoading() {
        return loading && getVisibility() == VISIBLE;
    }
}
