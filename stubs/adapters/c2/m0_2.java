package c2;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

/** Adapter: the obfuscated name the bookshelf uses for AndroidX's ViewCompat; s0 is setAccessibilityDelegate. */
public final class m0_2 {

    private m0_2() {
    }

    public static void s0(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }
}
