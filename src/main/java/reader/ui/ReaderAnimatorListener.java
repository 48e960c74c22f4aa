/*
 * Resets the reader's cover slide when the cover animation ends: it hides the cover, moves it back
 * to zero translation and clears the swipe flags, so the next loading cycle can slide it again.
 */
package reader.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ReaderAnimatorListener extends AnimatorListenerAdapter {

    final ReaderFragment fragment;

    ReaderAnimatorListener(ReaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.initialSlideDone = false;
        fragment.swipeOffset = 0;
        fragment.coverImage.setVisibility(View.INVISIBLE);
        fragment.coverImage.setTranslationX(0);
        super.onAnimationEnd(animation);
    }
}
