/*
 * Wraps an AppBarLayout root and its Toolbar child so other bindings can reuse this pair as a
 * nested binding. bind needs only the toolbar id to be found beneath the root, and the root itself
 * serves as appBar.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppBarToolbarBinding implements ViewBinding {
  private final AppBarLayout rootView;

  public final AppBarLayout appBar;

  public final Toolbar toolbar;

  private AppBarToolbarBinding(AppBarLayout rootView, AppBarLayout appBar,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
  }

  @Override
  public AppBarLayout getRoot() {
    return rootView;
  }

  public static AppBarToolbarBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // appBar is the root cast, not a looked-up child. A root of another class fails here with
      // ClassCastException before the toolbar check.
      AppBarLayout appBar = (AppBarLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarToolbarBinding((AppBarLayout) rootView, appBar, toolbar);
    }
    // The toolbar is the only lookup that can break out, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
