package theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * The reader's look: a colour style and whether the page footer shows the percentage read
 * (progress mode) or the page numbers.
 */
public class ReaderTheme {

    private final ReaderStyle style;
    private final boolean progressMode;

    public ReaderTheme(ReaderStyle style, boolean progressMode) {
        this.style = style;
        this.progressMode = progressMode;
    }

    public ReaderStyle getStyle() {
        return style;
    }

    public boolean isProgressMode() {
        return progressMode;
    }

    public String getBackgroundColor() {
        return style.background;
    }

    public String getStatusBarColor() {
        return style.background;
    }

    public String getIconColor() {
        return style.text;
    }

    public String getTextColor() {
        return style.text;
    }

    public String getAccentColor() {
        return style.accent;
    }

    /** The background of the reader's popups: the style's colour, with rounded top and bottom corners as asked. */
    public Drawable getBackgroundDrawable(Context context, boolean roundTop, boolean roundBottom) {
        float radius = 16 * context.getResources().getDisplayMetrics().density;
        float top = roundTop ? radius : 0;
        float bottom = roundBottom ? radius : 0;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(style.background));
        drawable.setCornerRadii(new float[] {top, top, top, top, bottom, bottom, bottom, bottom});
        return drawable;
    }
}
