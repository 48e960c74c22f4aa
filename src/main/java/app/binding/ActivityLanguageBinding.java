/*
 * Binds the language layout, whose root view is the RecyclerView itself, so no child lookup is
 * done and both fields hold the same view. Both inflate methods end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;

/**
 * The language list. The root is the list itself.
 */
public final class ActivityLanguageBinding implements ViewBinding {
  private final RecyclerView rootView;

  public final RecyclerView recyclerView;

  private ActivityLanguageBinding(RecyclerView rootView, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static ActivityLanguageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLanguageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only lends layout params. When attachToParent is
    // true, the view is added before bind runs.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLanguageBinding bind(View rootView) {
    // The cast throws ClassCastException if the given view is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new ActivityLanguageBinding((RecyclerView) rootView, recyclerView);
  }
}
