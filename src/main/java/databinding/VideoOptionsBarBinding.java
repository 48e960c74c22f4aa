/*
 * Binds the video options bar's four buttons and its nested timer group, all found under a
 * LinearLayoutCompat root. bind looks up the five ids in a fixed order, stops at the first one
 * missing and names it in a NullPointerException. For the timer group it only checks that the view
 * exists. It then hands that view to TimerGroupBinding.bind, which looks up the three timer views
 * inside it. VideoPlayerBinding.bind builds this binding in the same way from its options_bar
 * view.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The video player's options bar: speed, chapters, sleep timer and bookmarks.
 */
public final class VideoOptionsBarBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatImageView bookmarksButton;

  public final AppCompatImageView chaptersButton;

  public final AppCompatTextView speedButton;

  public final FrameLayout timerButton;

  /**
   * A nested binding, not a view: the timer's own views are reached through it, and the group's
   * view through timerGroup.getRoot().
   */
  public final TimerGroupBinding timerGroup;

  private VideoOptionsBarBinding(LinearLayoutCompat rootView, AppCompatImageView bookmarksButton,
      AppCompatImageView chaptersButton, AppCompatTextView speedButton, FrameLayout timerButton,
      TimerGroupBinding timerGroup) {
    this.rootView = rootView;
    this.bookmarksButton = bookmarksButton;
    this.chaptersButton = chaptersButton;
    this.speedButton = speedButton;
    this.timerButton = timerButton;
    this.timerGroup = timerGroup;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static VideoOptionsBarBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.bookmarks_button;
      AppCompatImageView bookmarksButton = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksButton == null) {
        break missingId;
      }

      id = R.id.chapters_button;
      AppCompatImageView chaptersButton = ViewBindings.findChildViewById(rootView, id);
      if (chaptersButton == null) {
        break missingId;
      }

      id = R.id.speed_button;
      AppCompatTextView speedButton = ViewBindings.findChildViewById(rootView, id);
      if (speedButton == null) {
        break missingId;
      }

      id = R.id.timer_button;
      FrameLayout timerButton = ViewBindings.findChildViewById(rootView, id);
      if (timerButton == null) {
        break missingId;
      }

      id = R.id.timer_group;
      // Found as a plain View, because the nested binding types its children itself.
      View timerGroup = ViewBindings.findChildViewById(rootView, id);
      if (timerGroup == null) {
        break missingId;
      }
      // A missing child here throws from TimerGroupBinding.bind, so the message names a timer
      // child such as timer_icon, not timer_group.
      TimerGroupBinding binding_timerGroup = TimerGroupBinding.bind(timerGroup);

      // If the root is not a LinearLayoutCompat, this cast throws ClassCastException after all
      // five lookups have succeeded.
      return new VideoOptionsBarBinding((LinearLayoutCompat) rootView, bookmarksButton,
          chaptersButton, speedButton, timerButton, binding_timerGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
