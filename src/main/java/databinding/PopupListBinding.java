/*
 * Binds the popup_list layout, whose root FrameLayout doubles as the container field. bind looks
 * up only recycler_view below the root; if it is missing, a NullPointerException names it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The reader's book list popup. container and the root are the same view.
 */
public final class PopupListBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout container;

  public final RecyclerView recyclerView;

  private PopupListBinding(FrameLayout rootView, FrameLayout container, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.recyclerView = recyclerView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PopupListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PopupListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PopupListBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // findChildViewById only searches below the root, so container is the root itself, cast
      // rather than looked up; a non-FrameLayout root throws ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.recycler_view;
      // The sole required child; null sends control to the error path.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PopupListBinding((FrameLayout) rootView, container, recyclerView);
    }
    // id can only be recycler_view here, the only lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
