/*
 * Builds the video player's binding, either by inflating the video_player layout or from an
 * existing root. inflate never lets the inflater attach the view; it adds the root to parent
 * itself when asked, then calls bind. bind finds ten child views by id in a fixed order and wraps
 * media_controls and options_bar in their own bindings. It uses the root itself as clMain. The
 * first missing id stops the lookups and is named in a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import es.velvitro.bnpdigital.R;

import app.binding.MediaControlsBinding;
import velvitro.reader.utils.widgets.DottedSeekBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The video player: the player view under its controls. clMain and the root are the same view.
 */
public final class VideoPlayerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView chapterLabel;

  public final ConstraintLayout clMain;

  public final AppCompatImageView closeButton;

  public final AppCompatTextView currentTimeText;

  public final AppCompatTextView lengthText;

  public final MediaControlsBinding mediaControls;

  /**
   * Its timerGroup is nested one level further, so the sleep timer label is at
   * optionsBar.timerGroup.sleepTimerLabel.
   */
  public final VideoOptionsBarBinding optionsBar;

  public final ConstraintLayout playerControls;

  public final PlayerView playerView;

  public final DottedSeekBar seekBar;

  public final AppCompatTextView titleText;

  private VideoPlayerBinding(ConstraintLayout rootView, AppCompatTextView chapterLabel,
      ConstraintLayout clMain, AppCompatImageView closeButton, AppCompatTextView currentTimeText,
      AppCompatTextView lengthText, MediaControlsBinding mediaControls,
      VideoOptionsBarBinding optionsBar, ConstraintLayout playerControls, PlayerView playerView,
      DottedSeekBar seekBar, AppCompatTextView titleText) {
    this.rootView = rootView;
    this.chapterLabel = chapterLabel;
    this.clMain = clMain;
    this.closeButton = closeButton;
    this.currentTimeText = currentTimeText;
    this.lengthText = lengthText;
    this.mediaControls = mediaControls;
    this.optionsBar = optionsBar;
    this.playerControls = playerControls;
    this.playerView = playerView;
    this.seekBar = seekBar;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static VideoPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout's own root, not parent, so bind
    // gets the view it casts; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.video_player, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any of the ids it looks up.
    return bind(root);
  }

  public static VideoPlayerBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.chapter_label;
      AppCompatTextView chapterLabel = ViewBindings.findChildViewById(rootView, id);
      if (chapterLabel == null) {
        break missingId;
      }

      // No lookup is done for clMain: a root that is not a ConstraintLayout fails here with
      // ClassCastException, before any later id is checked.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.current_time_text;
      AppCompatTextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = R.id.length_text;
      AppCompatTextView lengthText = ViewBindings.findChildViewById(rootView, id);
      if (lengthText == null) {
        break missingId;
      }

      id = R.id.media_controls;
      View mediaControls = ViewBindings.findChildViewById(rootView, id);
      if (mediaControls == null) {
        break missingId;
      }
      // The view is checked before it is wrapped, so a missing media_controls gets this method's
      // own error naming media_controls.
      MediaControlsBinding binding_mediaControls = MediaControlsBinding.bind(mediaControls);

      id = R.id.options_bar;
      View optionsBar = ViewBindings.findChildViewById(rootView, id);
      if (optionsBar == null) {
        break missingId;
      }
      // The options bar's bind checks its five children and the timer group's three before this
      // method goes on to player_controls.
      VideoOptionsBarBinding binding_optionsBar = VideoOptionsBarBinding.bind(optionsBar);

      id = R.id.player_controls;
      ConstraintLayout playerControls = ViewBindings.findChildViewById(rootView, id);
      if (playerControls == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      DottedSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new VideoPlayerBinding((ConstraintLayout) rootView, chapterLabel, clMain, closeButton,
          currentTimeText, lengthText, binding_mediaControls, binding_optionsBar, playerControls,
          playerView, seekBar, titleText);
    }
    // id still holds the lookup that failed; for example, if title_text alone is missing, the
    // message names title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
