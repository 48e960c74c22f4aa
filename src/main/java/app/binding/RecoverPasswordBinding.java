/*
 * Binds the recover password screen: a loading view and a nested recover-pass view that gets its
 * own binding. Both inflate overloads end in bind, which requires both ids. bind passes the nested
 * view to RecoverPassViewBinding.bind and stores the result in recoverPassView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.velvitro.bnpdigital.R;

import velvitro.reader.utils.widgets.NotTouchableLoadingView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecoverPasswordBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final NotTouchableLoadingView loadingView;

  public final RecoverPassViewBinding recoverPassView;

  private RecoverPasswordBinding(ConstraintLayout rootView,
      NotTouchableLoadingView loadingView, RecoverPassViewBinding recoverPassView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recoverPassView = recoverPassView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the inflater has no parent to build LayoutParams from. The root's
   * layout attributes therefore take effect only once it is added to a container.
   */
  public static RecoverPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecoverPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the root by hand, so the binding wraps the inflated
    // root rather than parent. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recover_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecoverPasswordBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.loading_view;
      NotTouchableLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recover_pass_view;
      View recoverPassView = ViewBindings.findChildViewById(rootView, id);
      if (recoverPassView == null) {
        break missingId;
      }
      // Reached only with a non-null view, since the check above breaks out first.
      RecoverPassViewBinding recoverPassViewBinding = RecoverPassViewBinding.bind(recoverPassView);

      return new RecoverPasswordBinding((ConstraintLayout) rootView, loadingView,
          recoverPassViewBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
