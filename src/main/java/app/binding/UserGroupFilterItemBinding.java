/*
 * Binds one user group filter row, a ConstraintLayout root holding a single text view, either by
 * inflating it with inflate or by wrapping an existing view with bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserGroupFilterItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView filter;

  private UserGroupFilterItemBinding(ConstraintLayout rootView,
      AppCompatTextView filter) {
    this.rootView = rootView;
    this.filter = filter;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so bind receives the row root itself. parent must be non-null when
   * attachToParent is true.
   */
  public static UserGroupFilterItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_user_group_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UserGroupFilterItemBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The assignment inside the argument runs first, so id already holds R.id.filter if the
      // lookup returns null and the code breaks out.
      AppCompatTextView filter = ViewBindings.findChildViewById(rootView, id = R.id.filter);
      if (filter == null) {
        break missingId;
      }

      return new UserGroupFilterItemBinding((ConstraintLayout) rootView, filter);
    }
    // filter is the only required view, so this message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
