package gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import reader.ui.ReaderView;
import utils.AppUtils;

/**
 * The page's gestures: a tap on the right third turns to the next page, on the left third to the
 * previous one, in the middle shows or hides the bars; a fling turns the page its way; a long press
 * selects text.
 */
public class TouchHandler extends GestureDetector.SimpleOnGestureListener {

    private final ReaderView readerView;
    private final Context context;
    private MotionEvent lastEvent;

    public TouchHandler(ReaderView readerView, Context context) {
        this.readerView = readerView;
        this.context = context;
    }

    /** The last touch down, where popups open. */
    public MotionEvent getLastEvent() {
        return lastEvent;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        lastEvent = MotionEvent.obtain(event);
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        int width = AppUtils.getScreenWidth(context);
        if (event.getX() > width * 2 / 3f) {
            readerView.nextPage();
        } else if (event.getX() < width / 3f) {
            readerView.previousPage();
        } else {
            readerView.handleTap();
        }
        return true;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if (velocityX < 0) {
            readerView.nextPage();
        } else {
            readerView.previousPage();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        readerView.getReaderContent().selectAt(event.getX(), event.getY());
    }
}
