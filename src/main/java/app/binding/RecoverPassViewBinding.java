package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

/**
 * The recover password form. It binds no child views.
 */
public final class RecoverPassViewBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  private RecoverPassViewBinding(LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static RecoverPassViewBinding bind(View rootView) {
    return new RecoverPassViewBinding((LinearLayoutCompat) rootView);
  }
}
