/*
 * Wraps an already inflated view whose root is a LinearLayoutCompat. bind does no child lookups,
 * so it can fail only when that cast fails.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

/**
 * The empty purchase suggestions view. It binds no child views.
 */
public final class EmptySuggestBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  private EmptySuggestBinding(LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static EmptySuggestBinding bind(View rootView) {
    return new EmptySuggestBinding((LinearLayoutCompat) rootView);
  }
}
