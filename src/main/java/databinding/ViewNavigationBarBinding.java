/*
 * Binds the reader's navigation bar from a LinearLayoutCompat root, either inflated from
 * view_navigation_bar or passed in. Both inflate methods build the root unattached and, when
 * asked, add it to parent before calling bind. bind finds the back, next, play and popup buttons
 * and the seek bar by id, in that order. container is the root itself. The first missing id is
 * named in a NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.google.android.material.internal.CheckableImageButton;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The reader's navigation bar. container and the root are the same view.
 */
public final class ViewNavigationBarBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final AppCompatImageButton backButton;

  public final LinearLayoutCompat container;

  public final CheckableImageButton nextButton;

  public final CheckableImageButton playButton;

  public final CheckableImageButton popupButton;

  /**
   * The same seek_bar id is also looked up by VideoPlayerBinding, but each lookup searches only
   * under its own root, so the two do not clash.
   */
  public final AppCompatSeekBar seekBar;

  private ViewNavigationBarBinding(LinearLayoutCompat rootView, AppCompatImageButton backButton,
      LinearLayoutCompat container, CheckableImageButton nextButton,
      CheckableImageButton playButton, CheckableImageButton popupButton, AppCompatSeekBar seekBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.container = container;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.popupButton = popupButton;
    this.seekBar = seekBar;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater gets a null root, so the bar's root view gets no layout params
   * from a parent and stays detached until a caller adds it.
   */
  public static ViewNavigationBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewNavigationBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the returned view is the layout's root, which bind then
    // casts.
    View root = inflater.inflate(R.layout.view_navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewNavigationBarBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.back_button;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // If the root is not a LinearLayoutCompat, this cast throws ClassCastException after
      // back_button has been found.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.next_button;
      // Next, play and popup are CheckableImageButtons, so they keep a checked state that the back
      // button lacks.
      CheckableImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      CheckableImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.popup_button;
      CheckableImageButton popupButton = ViewBindings.findChildViewById(rootView, id);
      if (popupButton == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      return new ViewNavigationBarBinding((LinearLayoutCompat) rootView, backButton, container,
          nextButton, playButton, popupButton, seekBar);
    }
    // For example, if only popup_button is missing, id still holds it here and the message ends in
    // "id/popup_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
