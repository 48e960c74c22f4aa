/*
 * Overlays orange dots on a seek bar at given positions. setDots copies the list and asks for a
 * redraw, and onDraw maps each position onto the track between the paddings.
 */
package velvitro.reader.utils.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;
import java.util.List;

/**
 * A seek bar that marks positions (on the bar's own scale, such as seconds) with dots: the
 * bookmarks of the current chapter.
 */
public class DottedSeekBar extends AppCompatSeekBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Integer> dots = new ArrayList<>();

    public DottedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFA000);
    }

    public void setDots(List<Integer> dots) {
        // The list is copied so later changes to the caller's list do not move the dots.
        this.dots = new ArrayList<>(dots);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no range no dot can be placed, and the division below would be by zero.
        if (getMax() <= 0) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // 3 dp in pixels.
        float radius = 3 * getResources().getDisplayMetrics().density;
        for (int dot : dots) {
            // A position past max is drawn at the right end. With max 600 and a 600 px track, dot
            // 150 lands 150 px after the left padding.
            float x = getPaddingLeft() + width * Math.min(dot, getMax()) / getMax();
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
