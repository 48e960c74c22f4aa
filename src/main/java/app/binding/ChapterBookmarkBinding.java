/*
 * Binds the chapters and bookmarks layout by looking up seven child views by id in a fixed order:
 * close icon, its accessibility text, drag handle, header, tabs, title and pager. bind fails on
 * the first id it doesn't find. inflate always goes through bind, so a layout missing any of the
 * seven fails at inflation rather than when the view is first used.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Chapters and bookmarks sheet: a header, the tabs and their pages.
 */
public final class ChapterBookmarkBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView closeButton;

  public final AppCompatTextView closeButtonAccessibility;

  public final View dragHandle;

  public final ConstraintLayout header;

  public final TabLayout tabLayout;

  public final AppCompatTextView titleText;

  public final ViewPager2 viewPager;

  private ChapterBookmarkBinding(ConstraintLayout rootView, AppCompatImageView closeButton,
      AppCompatTextView closeButtonAccessibility, View dragHandle, ConstraintLayout header,
      TabLayout tabLayout, AppCompatTextView titleText, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.closeButtonAccessibility = closeButtonAccessibility;
    this.dragHandle = dragHandle;
    this.header = header;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChapterBookmarkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to size the root. Attaching, when asked, happens right after
    // inflation and before bind.
    View root = inflater.inflate(R.layout.chapter_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChapterBookmarkBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    // A break leaves this block with id set to the failed lookup, so reaching the return means all
    // seven were found.
    missingId: {
      id = R.id.close_button;
      // ViewBindings.findChildViewById searches the root's descendants for the id and returns null
      // when none matches.
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.close_button_accessibility;
      AppCompatTextView closeButtonAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonAccessibility == null) {
        break missingId;
      }

      // Typed as a plain View, so any kind of view with this id passes.
      id = R.id.drag_handle;
      View dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast without a lookup and must be a ConstraintLayout. The fields keep these
      // exact views for as long as the binding lives.
      return new ChapterBookmarkBinding((ConstraintLayout) rootView, closeButton,
          closeButtonAccessibility, dragHandle, header, tabLayout, titleText, viewPager);
    }
    // Reached only after a break. The resource name turns the numeric id into its
    // package:type/name text for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
