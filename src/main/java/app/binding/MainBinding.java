package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The catalogue wrapper: the catalogue goes in contentContainer, a banner or the no-connection
 * view over it in bannerContainer.
 */
public final class MainBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout bannerContainer;

  public final FrameLayout contentContainer;

  private MainBinding(FrameLayout rootView, FrameLayout bannerContainer,
      FrameLayout contentContainer) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.contentContainer = contentContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static MainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MainBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      return new MainBinding((FrameLayout) rootView, bannerContainer, contentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
