/*
 * Three fixed colour sets; ReaderTheme reads the background, text and accent fields directly,
 * while the getters here hand out the divider and text colours under other roles.
 */
package theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** The reader's colour styles: day, sepia and night. Colours are "#RRGGBB" strings. */
public enum ReaderStyle {
    /**
     * Constructor order: background, text, accent, divider.
     */
    DAY("#FFFFFF", "#1F1F1F", "#1F3A5F", "#DDDDDD"),
    SEPIA("#F4ECD8", "#4B3A26", "#7A4E1D", "#D8C8A8"),
    NIGHT("#121212", "#E6E6E6", "#8AB4F8", "#333333");

    final String background;
    final String text;
    final String accent;
    final String divider;

    ReaderStyle(String background, String text, String accent, String divider) {
        this.background = background;
        this.text = text;
        this.accent = accent;
        this.divider = divider;
    }

    public String getDividerColor(Context context) {
        return divider;
    }

    /**
     * The track shares the divider colour.
     */
    public String getTrackColor(Context context) {
        return divider;
    }

    /**
     * Buttons use the style's text colour.
     */
    public String getButtonColor(Context context) {
        return text;
    }

    /** A round button in the style's divider colour. */
    public Drawable getButtonBackground(Context context) {
        // Each call makes a new drawable, so one caller changing it leaves the others untouched.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.parseColor(divider));
        return drawable;
    }
}
