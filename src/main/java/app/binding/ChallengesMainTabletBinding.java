/*
 * Binds the tablet challenges screen: a NestedScrollView, two titles, two FrameLayout slots
 * (fragment_active and fragment_history), a nested app bar and a skeleton view. inflate builds the
 * layout and passes it to bind, which finds each child by id. For the app bar and the skeleton,
 * bind hands the found view to that sub-binding's own bind and stores the result. The first id not
 * found ends binding with a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChallengesMainTabletBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Sub-binding built from the view with id appBarLayout. Its toolbar field is the Toolbar inside
   * that view.
   */
  public final AppBarToolbarBinding appBarBinding;

  public final FrameLayout fragmentActive;

  public final ConstraintLayout container;

  public final FrameLayout fragmentHistory;

  public final NestedScrollView scrollTablet;

  public final AppCompatTextView titleActive;

  public final AppCompatTextView titleHistory;

  /**
   * Sub-binding built by ViewSkeletonBinding.bind from the view with id viewSkeleton.
   */
  public final ViewSkeletonBinding viewSkeletonBinding;

  private ChallengesMainTabletBinding(ConstraintLayout rootView,
      AppBarToolbarBinding appBarBinding, FrameLayout fragmentActive,
      ConstraintLayout container, FrameLayout fragmentHistory,
      NestedScrollView scrollTablet, AppCompatTextView titleActive,
      AppCompatTextView titleHistory, ViewSkeletonBinding viewSkeletonBinding) {
    this.rootView = rootView;
    this.appBarBinding = appBarBinding;
    this.fragmentActive = fragmentActive;
    this.container = container;
    this.fragmentHistory = fragmentHistory;
    this.scrollTablet = scrollTablet;
    this.titleActive = titleActive;
    this.titleHistory = titleHistory;
    this.viewSkeletonBinding = viewSkeletonBinding;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached and adds the root manually when asked, so bind always receives the
   * fragment root rather than parent. parent must be non-null whenever attachToParent is true.
   */
  public static ChallengesMainTabletBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_challenges_main_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChallengesMainTabletBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above. It also requires this view to be an
      // AppBarLayout, and it throws on its own when its Toolbar is absent, naming the toolbar id
      // rather than appBarLayout.
      AppBarToolbarBinding appBarBinding = AppBarToolbarBinding.bind(appBarLayout);

      id = R.id.fragment_active;
      FrameLayout fragmentActive = ViewBindings.findChildViewById(rootView, id);
      if (fragmentActive == null) {
        break missingId;
      }

      // container aliases the root. The cast comes after two lookups, so with a
      // non-ConstraintLayout root and a missing appBarLayout, the missing-id error is raised
      // first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fragment_history;
      FrameLayout fragmentHistory = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHistory == null) {
        break missingId;
      }

      id = R.id.scrollTablet;
      NestedScrollView scrollTablet = ViewBindings.findChildViewById(rootView, id);
      if (scrollTablet == null) {
        break missingId;
      }

      id = R.id.titleActive;
      AppCompatTextView titleActive = ViewBindings.findChildViewById(rootView, id);
      if (titleActive == null) {
        break missingId;
      }

      id = R.id.titleHistory;
      AppCompatTextView titleHistory = ViewBindings.findChildViewById(rootView, id);
      if (titleHistory == null) {
        break missingId;
      }

      id = R.id.viewSkeleton;
      View viewSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (viewSkeleton == null) {
        break missingId;
      }
      // Runs only once viewSkeleton is known to exist, so the nested bind never receives null.
      ViewSkeletonBinding viewSkeletonBinding = ViewSkeletonBinding.bind(viewSkeleton);

      return new ChallengesMainTabletBinding((ConstraintLayout) rootView, appBarBinding,
          fragmentActive, container, fragmentHistory, scrollTablet, titleActive, titleHistory,
          viewSkeletonBinding);
    }
    // id holds whichever lookup failed. For a layout without titleHistory, the message names
    // titleHistory even if viewSkeleton is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
