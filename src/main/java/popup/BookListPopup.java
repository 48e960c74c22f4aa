/*
 * Shows a list of entries in a popup window that sizes itself to its content and opens above the
 * point it is given. setAdapter has to run before showAtLocation. It fixes the list height from
 * the item count, and showAtLocation subtracts that height from y. Once the window is shown, input
 * and accessibility focus move to the list after a delay.
 */
package popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.PopupListAdapter;

import databinding.PopupListBinding;

import theme.ReaderTheme;

import utils.AppUtils;

import widget.BasePopupWindow;

public class BookListPopup extends BasePopupWindow {

    private PopupListBinding binding;
    /**
     * Pixel height given to the list: 48dp per item plus 16dp. It stays 0 until setAdapter runs,
     * and at 0 showAtLocation does not shift the popup.
     */
    private int contentHeight = 0;

    public BookListPopup(Context context) {
        super(context);
        setupWindow(context);
    }

    private void setupWindow(Context context) {
        binding = PopupListBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        // The window has no background of its own; the container gets one from setThemeBackground.
        setBackgroundDrawable(null);
        setElevation(24);
        setTouchable(true);
        setFocusable(false);
        setOutsideTouchable(true);
    }

    private void focusList() {
        // Gives the list both input focus and accessibility focus, so keyboard and screen-reader
        // users land inside it.
        binding.recyclerView.requestFocus();
        binding.recyclerView.performAccessibilityAction(
                AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS,
                null
        );
    }

    public void setAdapter(PopupListAdapter adapter) {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.recyclerView.getContext()));
        binding.recyclerView.setAdapter(adapter);
        contentHeight = 0;
        // Each item counts as 48dp whatever its real size. For example, three items give 144dp,
        // and the 16dp added below brings the height to 160dp, converted to pixels.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            contentHeight += AppUtils.dpToPx(48);
        }
        contentHeight += AppUtils.dpToPx(16);
        // The height goes on the list view's own layout params, not on the window.
        ViewGroup.LayoutParams layoutParams = binding.recyclerView.getLayoutParams();
        layoutParams.height = contentHeight;
        binding.recyclerView.setLayoutParams(layoutParams);
        binding.recyclerView.requestLayout();
    }

    public void setThemeBackground(ReaderTheme theme) {
        binding.container.setBackground(theme.getBackgroundDrawable(binding.recyclerView.getContext(), false, false));
    }

    @Override
    public void setWidth(int width) {
        ViewGroup.LayoutParams layoutParams = binding.recyclerView.getLayoutParams();
        layoutParams.width = width;
        binding.recyclerView.setLayoutParams(layoutParams);
        binding.recyclerView.requestLayout();
    }

    // Shifts the popup up by the list height so it opens above the given point.
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The focus move is scheduled first but runs 500ms later, after super.showAtLocation has
        // put the window on screen.
        binding.recyclerView.postDelayed(this::focusList, 500);
        super.showAtLocation(parent, gravity, x, y - contentHeight);
    }
}
