package c2;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;

/**
 * Adapter: the obfuscated name the bookshelf uses for AndroidX's AccessibilityDelegateCompat; f is
 * its onInitializeAccessibilityEvent, which every event the view sends passes through.
 */
public class a_2 extends AccessibilityDelegateCompat {

    public void f(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        f(host, event);
    }
}
