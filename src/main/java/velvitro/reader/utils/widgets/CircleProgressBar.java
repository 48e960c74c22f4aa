/*
 * Draws a faint full ring, then a blue arc over it that sweeps clockwise from the top by the
 * progress percentage. setProgress stores the value and asks for a redraw.
 */
package velvitro.reader.utils.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, in percent (0 to 100).
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // This is 4 dp in pixels, so at a density of 2 the stroke is 8 px.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arcs sit half a stroke inside each edge so the stroke is not cut off by the view's
        // bounds.
        float inset = paint.getStrokeWidth() / 2;
        paint.setColor(0x33000000);
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, 0, 360, false, paint);
        paint.setColor(0xFF1565C0);
        // -90 degrees is the top of the ring. The sweep is progress/100 of 360, so a progress of
        // 25 draws 90 degrees, a quarter ring.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90,
                360 * progress / 100, false, paint);
    }
}
