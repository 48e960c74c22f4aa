/*
 * Holds typed references to the views of the HTML message dialog layout. Both inflate overloads
 * end in bind, which checks close_button, content, dismiss_button, image and message in that
 * order. A binding is returned only when all five are found; otherwise bind throws with the first
 * missing id. The private constructor means bind is the only way to get an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * HTML message dialog: an image and a message in content, and two buttons that close it.
 */
public final class HtmlDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to ConstraintLayout, so a root of another type
   * raises ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final AppCompatImageView closeButton;

  public final LinearLayoutCompat content;

  public final AppCompatButton dismissButton;

  public final AppCompatImageView image;

  public final AppCompatTextView message;

  private HtmlDialogBinding(ConstraintLayout rootView, AppCompatImageView closeButton,
      LinearLayoutCompat content, AppCompatButton dismissButton, AppCompatImageView image,
      AppCompatTextView message) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.content = content;
    this.dismissButton = dismissButton;
    this.image = image;
    this.message = message;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and is not
   * attached anywhere; the caller decides where it goes.
   */
  public static HtmlDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HtmlDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params, and attaching happens separately below.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.html_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HtmlDialogBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayoutCompat content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      AppCompatButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new HtmlDialogBinding((ConstraintLayout) rootView, closeButton, content, dismissButton,
          image, message);
    }
    // Reached only through a break, with id still holding the lookup that failed. If close_button
    // and content exist but dismiss_button does not, the message names dismiss_button, and image
    // and message are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
