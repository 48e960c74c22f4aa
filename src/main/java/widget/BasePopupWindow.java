package widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** Base of the reader's popups: a window that wraps its content. */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
