/*
 * Binds the sleep timer's three views, found under a root view, into final fields so callers reach
 * them without looking them up again. bind looks up each id in turn. The first one that is missing
 * ends the labelled block, and its resource name goes into a NullPointerException. The root must
 * be a ConstraintLayout, since it is cast when the binding is built. VideoOptionsBarBinding.bind
 * calls this bind on the view it finds for its timer group.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The sleep timer's icon and remaining time, on a background shown while the timer runs.
 */
public final class TimerGroupBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, typed as the layout's ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final AppCompatTextView sleepTimerLabel;

  public final View timerBackground;

  public final AppCompatImageView timerIcon;

  private TimerGroupBinding(ConstraintLayout rootView, AppCompatTextView sleepTimerLabel,
      View timerBackground, AppCompatImageView timerIcon) {
    this.rootView = rootView;
    this.sleepTimerLabel = sleepTimerLabel;
    this.timerBackground = timerBackground;
    this.timerIcon = timerIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TimerGroupBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    // The labelled block is a shared exit: any break skips the return and falls through to the
    // error below, so each lookup needs only one null check.
    missingId: {
      id = R.id.sleep_timer_label;
      AppCompatTextView sleepTimerLabel = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimerLabel == null) {
        break missingId;
      }

      id = R.id.timer_background;
      View timerBackground = ViewBindings.findChildViewById(rootView, id);
      if (timerBackground == null) {
        break missingId;
      }

      id = R.id.timer_icon;
      AppCompatImageView timerIcon = ViewBindings.findChildViewById(rootView, id);
      if (timerIcon == null) {
        break missingId;
      }

      // If the root is another kind of view, this cast throws ClassCastException, not the error
      // below.
      return new TimerGroupBinding((ConstraintLayout) rootView, sleepTimerLabel, timerBackground,
          timerIcon);
    }
    // getResourceName gives the full "package:type/entry" form, so a missing icon yields a name
    // ending in "id/timer_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
