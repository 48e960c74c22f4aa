/*
 * Holds typed references to the audio player's five transport buttons. There is no inflate method:
 * bind takes an existing view tree. It checks forward, next, play_pause, previous and rewind in
 * that order and throws with the first id it cannot find. This lookup order is alphabetical, not
 * the button order given in the class comment.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The audio player's buttons: previous, rewind, play/pause, forward, next.
 */
public final class PlayerButtonsBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayoutCompat, so any other root type raises
   * ClassCastException after the five lookups have succeeded.
   */
  private final LinearLayoutCompat rootView;

  public final AppCompatImageView forward;

  public final AppCompatImageView next;

  public final AppCompatImageView playPause;

  public final AppCompatImageView previous;

  public final AppCompatImageView rewind;

  private PlayerButtonsBinding(LinearLayoutCompat rootView, AppCompatImageView forward,
      AppCompatImageView next, AppCompatImageView playPause, AppCompatImageView previous,
      AppCompatImageView rewind) {
    this.rootView = rootView;
    this.forward = forward;
    this.next = next;
    this.playPause = playPause;
    this.previous = previous;
    this.rewind = rewind;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static PlayerButtonsBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.forward;
      AppCompatImageView forward = ViewBindings.findChildViewById(rootView, id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.next;
      AppCompatImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play_pause;
      AppCompatImageView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.previous;
      AppCompatImageView previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.rewind;
      AppCompatImageView rewind = ViewBindings.findChildViewById(rootView, id);
      if (rewind == null) {
        break missingId;
      }

      return new PlayerButtonsBinding((LinearLayoutCompat) rootView, forward, next, playPause,
          previous, rewind);
    }
    // For example, if previous is missing, the error names previous and rewind is never searched,
    // even when play_pause and the buttons before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
