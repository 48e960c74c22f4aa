/*
 * Holds typed references to the audio player's options bar. There is no inflate method: the caller
 * passes in an existing view tree. bind checks background_time, bookmark, chapters,
 * sleep_timer_label, speed, timer and timer_icon in that order, and throws with the first id it
 * cannot find.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The audio player's options bar: speed, chapters, sleep timer and bookmark.
 */
public final class MenuOptionsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class placed under background_time passes without a cast
   * failure.
   */
  public final View backgroundTime;

  public final AppCompatImageView bookmark;

  public final AppCompatImageView chapters;

  public final AppCompatTextView sleepTimerLabel;

  public final AppCompatTextView speed;

  /**
   * timerIcon and sleepTimerLabel are looked up from the root like the other children, not from
   * inside timer, so this binding does not require them to be nested in it.
   */
  public final ConstraintLayout timer;

  public final AppCompatImageView timerIcon;

  private MenuOptionsBinding(ConstraintLayout rootView, View backgroundTime,
      AppCompatImageView bookmark, AppCompatImageView chapters, AppCompatTextView sleepTimerLabel,
      AppCompatTextView speed, ConstraintLayout timer, AppCompatImageView timerIcon) {
    this.rootView = rootView;
    this.backgroundTime = backgroundTime;
    this.bookmark = bookmark;
    this.chapters = chapters;
    this.sleepTimerLabel = sleepTimerLabel;
    this.speed = speed;
    this.timer = timer;
    this.timerIcon = timerIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MenuOptionsBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    // The block exits through a break at the first missing view, leaving id set to that view's id.
    // Views later in the order are then never searched.
    missingId: {
      id = R.id.background_time;
      View backgroundTime = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTime == null) {
        break missingId;
      }

      id = R.id.bookmark;
      AppCompatImageView bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.chapters;
      AppCompatImageView chapters = ViewBindings.findChildViewById(rootView, id);
      if (chapters == null) {
        break missingId;
      }

      id = R.id.sleep_timer_label;
      AppCompatTextView sleepTimerLabel = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimerLabel == null) {
        break missingId;
      }

      id = R.id.speed;
      AppCompatTextView speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.timer;
      ConstraintLayout timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timer_icon;
      AppCompatImageView timerIcon = ViewBindings.findChildViewById(rootView, id);
      if (timerIcon == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root of the wrong type raises
      // ClassCastException instead of a missing-view error.
      return new MenuOptionsBinding((ConstraintLayout) rootView, backgroundTime, bookmark, chapters,
          sleepTimerLabel, speed, timer, timerIcon);
    }
    // For example, if speed is absent, the message names speed, and timer and timer_icon are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
