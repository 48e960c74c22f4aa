/*
 * A view binding for activity_reader_view whose only member is the FrameLayout root. inflate
 * always inflates without attaching, then adds the view to the parent itself when asked, so bind
 * receives the layout root; bind only casts.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;

/**
 * The e-book reader screen: the root is the container its fragments go in.
 */
public final class ActivityReaderViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  private ActivityReaderViewBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityReaderViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityReaderViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_reader_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityReaderViewBinding bind(View rootView) {
    // A root that is not a FrameLayout throws ClassCastException.
    return new ActivityReaderViewBinding((FrameLayout) rootView);
  }
}
