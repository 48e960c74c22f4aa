/*
 * Binds the options sheet layout. Six children are looked up by id in this order: close text,
 * close icon, grip, list, space and title. The root is reused as the container field. bind returns
 * only when every lookup succeeds, and otherwise throws naming the first id it couldn't find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Options sheet. container and the root are the same view.
 */
public final class DialogCustomOptionsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView close;

  public final AppCompatImageView closeButton;

  public final ConstraintLayout container;

  public final View grip;

  public final RecyclerView recyclerView;

  public final Space space;

  public final AppCompatTextView title;

  private DialogCustomOptionsBinding(ConstraintLayout rootView, AppCompatTextView close,
      AppCompatImageView closeButton, ConstraintLayout container, View grip,
      RecyclerView recyclerView, Space space, AppCompatTextView title) {
    this.rootView = rootView;
    this.close = close;
    this.closeButton = closeButton;
    this.container = container;
    this.grip = grip;
    this.recyclerView = recyclerView;
    this.space = space;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DialogCustomOptionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind sees the new root; attaching, when asked, comes first.
    View root = inflater.inflate(R.layout.dialog_custom_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogCustomOptionsBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    // Breaking out of this block skips the return and leaves id at the view that was missing.
    missingId: {
      id = R.id.close;
      AppCompatTextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // No lookup is done for the container, so it can't fail, and id keeps the close button's id
      // until the grip lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.grip;
      View grip = ViewBindings.findChildViewById(rootView, id);
      if (grip == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Even the Space spacer is required; a layout without it fails to bind.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogCustomOptionsBinding((ConstraintLayout) rootView, close, closeButton,
          container, grip, recyclerView, space, title);
    }
    // The message joins a fixed prefix with the full resource name, for example the package
    // followed by ":id/grip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
