/*
 * Binds a ConstraintLayout that holds rewind, play/pause and forward image controls. bind takes an
 * already inflated root and finds the three buttons by id. It reuses the root as container and
 * throws, naming the first button not found.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MediaControlsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView forwardButton;

  public final AppCompatImageView playPauseButton;

  public final ConstraintLayout container;

  public final AppCompatImageView rewindButton;

  private MediaControlsBinding(ConstraintLayout rootView,
      AppCompatImageView forwardButton, AppCompatImageView playPauseButton,
      ConstraintLayout container, AppCompatImageView rewindButton) {
    this.rootView = rootView;
    this.forwardButton = forwardButton;
    this.playPauseButton = playPauseButton;
    this.container = container;
    this.rewindButton = rewindButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MediaControlsBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.forward_button;
      AppCompatImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      AppCompatImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      // The cast sits between lookups, so a wrong root type is detected only after forward_button
      // and play_pause_button were found. container then points at the same object getRoot
      // returns.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rewind_button;
      AppCompatImageView rewindButton = ViewBindings.findChildViewById(rootView, id);
      if (rewindButton == null) {
        break missingId;
      }

      return new MediaControlsBinding((ConstraintLayout) rootView, forwardButton, playPauseButton,
          container, rewindButton);
    }
    // For a layout lacking only rewind_button, id holds R.id.rewind_button here and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
