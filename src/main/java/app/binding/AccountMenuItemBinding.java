/*
 * Holds typed references to the views of one account menu row, so callers reach them without
 * repeated id lookups. inflate builds the row from its layout resource and hands the new root to
 * bind. bind finds each required child by id and either returns a filled binding or throws. The
 * root itself doubles as the container field, so container and getRoot return the same
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountMenuItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final AppCompatImageView ivIcon;

  public final AppCompatImageView ivSelect;

  public final View separator;

  public final AppCompatTextView tvOptionTitle;

  private AccountMenuItemBinding(ConstraintLayout rootView,
      ConstraintLayout container, AppCompatImageView ivIcon,
      AppCompatImageView ivSelect, View separator,
      AppCompatTextView tvOptionTitle) {
    this.rootView = rootView;
    this.container = container;
    this.ivIcon = ivIcon;
    this.ivSelect = ivSelect;
    this.separator = separator;
    this.tvOptionTitle = tvOptionTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so the result is the row's own root: with attach set to true the inflater
   * would return parent instead. Passing parent still lets it build LayoutParams for the row. When
   * attachToParent is true, parent must be non-null or addView throws NullPointerException.
   */
  public static AccountMenuItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_account_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountMenuItemBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails here
      // with ClassCastException rather than with the missing-id message.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvOptionTitle;
      AppCompatTextView tvOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionTitle == null) {
        break missingId;
      }

      return new AccountMenuItemBinding((ConstraintLayout) rootView, container, ivIcon, ivSelect,
          separator, tvOptionTitle);
    }
    // Reached only through a break, with id still holding the last id tried. If ivIcon is found
    // but ivSelect is not, the message carries ivSelect's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
