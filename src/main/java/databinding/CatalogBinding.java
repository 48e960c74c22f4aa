/*
 * Binds the catalog layout: inflate creates it and optionally adds it to a parent, and bind looks
 * up the five required children under the root in a fixed order. The first one missing ends the
 * lookup and the binding fails with a NullPointerException naming that view's resource. On success
 * the root is cast to ConstraintLayout and all views are held in final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The catalogue: the banner skeleton, the carousels with their loading gradient, and the web
 * footer. The root's background is a colour.
 */
public final class CatalogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout bannerSkeleton;

  public final FrameLayout footerContainer;

  public final RecyclerView rvCatalog;

  public final View skeletonGradient;

  public final WebView webFooter;

  private CatalogBinding(ConstraintLayout rootView, FrameLayout bannerSkeleton,
      FrameLayout footerContainer, RecyclerView rvCatalog, View skeletonGradient,
      WebView webFooter) {
    this.rootView = rootView;
    this.bannerSkeleton = bannerSkeleton;
    this.footerContainer = footerContainer;
    this.rvCatalog = rvCatalog;
    this.skeletonGradient = skeletonGradient;
    this.webFooter = webFooter;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CatalogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CatalogBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    // Leaving this block by break means a lookup failed; falling off its end cannot happen, since
    // its last statement returns.
    missingId: {
      id = R.id.banner_skeleton;
      // findChildViewById searches below the root and returns null when the id is absent.
      FrameLayout bannerSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (bannerSkeleton == null) {
        break missingId;
      }

      id = R.id.footer_container;
      FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.rv_catalog;
      RecyclerView rvCatalog = ViewBindings.findChildViewById(rootView, id);
      if (rvCatalog == null) {
        break missingId;
      }

      id = R.id.skeleton_gradient;
      View skeletonGradient = ViewBindings.findChildViewById(rootView, id);
      if (skeletonGradient == null) {
        break missingId;
      }

      id = R.id.web_footer;
      WebView webFooter = ViewBindings.findChildViewById(rootView, id);
      if (webFooter == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all lookups
      // succeeded.
      return new CatalogBinding((ConstraintLayout) rootView, bannerSkeleton, footerContainer,
          rvCatalog, skeletonGradient, webFooter);
    }
    // id still holds the failed lookup's id, e.g. R.id.rv_catalog when the list is missing, so its
    // full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
