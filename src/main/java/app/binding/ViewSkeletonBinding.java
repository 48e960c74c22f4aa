/*
 * Wraps only the skeleton layout's root. bind does nothing but cast the given view, so it never
 * fails on a missing id, only with ClassCastException for a root that is not a LinearLayoutCompat.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

/**
 * Skeleton shown while the challenges load. It binds no child views.
 */
public final class ViewSkeletonBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  private ViewSkeletonBinding(LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ViewSkeletonBinding bind(View rootView) {
    return new ViewSkeletonBinding((LinearLayoutCompat) rootView);
  }
}
