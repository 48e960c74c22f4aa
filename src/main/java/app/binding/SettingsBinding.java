/*
 * Binds the settings screen, where some views may be absent and others are required. bind first
 * resolves the two app bars into nested AppBarToolbarBinding objects or null. It then requires
 * info_about and six ItemRowWithIcon rows, and finally looks up panelLeft and settingContainer
 * without checks. A returned binding can therefore hold null in four fields, which callers must
 * check before use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.velvitro.bnpdigital.R;

import velvitro.reader.utils.widgets.ItemRowWithIcon;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Null when the layout has no appBarLayout view.
   */
  public final AppBarToolbarBinding appBarBinding;

  /**
   * Null when the layout has no appBarLayoutLarge view. Either app bar, both or neither may be
   * present.
   */
  public final AppBarToolbarBinding appBarLargeBinding;

  public final AppCompatTextView infoAbout;

  public final ItemRowWithIcon itemRecommendation;

  public final ItemRowWithIcon itemRowAccessibility;

  public final ItemRowWithIcon itemRowBookshelves;

  public final ItemRowWithIcon itemRowHold;

  public final ItemRowWithIcon itemRowLanguage;

  public final ItemRowWithIcon itemRowNotifications;

  /**
   * Null when no panelLeft view is found; the same holds for settingContainer.
   */
  public final ConstraintLayout panelLeft;

  public final FrameLayout settingContainer;

  private SettingsBinding(ConstraintLayout rootView,
      AppBarToolbarBinding appBarBinding,
      AppBarToolbarBinding appBarLargeBinding, AppCompatTextView infoAbout,
      ItemRowWithIcon itemRecommendation,
      ItemRowWithIcon itemRowAccessibility, ItemRowWithIcon itemRowBookshelves,
      ItemRowWithIcon itemRowHold, ItemRowWithIcon itemRowLanguage,
      ItemRowWithIcon itemRowNotifications, ConstraintLayout panelLeft,
      FrameLayout settingContainer) {
    this.rootView = rootView;
    this.appBarBinding = appBarBinding;
    this.appBarLargeBinding = appBarLargeBinding;
    this.infoAbout = infoAbout;
    this.itemRecommendation = itemRecommendation;
    this.itemRowAccessibility = itemRowAccessibility;
    this.itemRowBookshelves = itemRowBookshelves;
    this.itemRowHold = itemRowHold;
    this.itemRowLanguage = itemRowLanguage;
    this.itemRowNotifications = itemRowNotifications;
    this.panelLeft = panelLeft;
    this.settingContainer = settingContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so bind gets the fragment root and not parent, then attaches by hand. A
   * null parent with attachToParent true throws NullPointerException.
   */
  public static SettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // id is set even for the optional lookups. No break follows them, so it is overwritten
      // before any error reads it.
      id = R.id.appBarLayout;
      AppBarToolbarBinding appBarBinding;
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        appBarBinding = null;
      } else {
        // Only the outer view is optional. If it exists, the nested bind still requires a Toolbar
        // inside it, and throws naming the toolbar id when that is absent.
        appBarBinding = AppBarToolbarBinding.bind(appBarLayout);
      }

      id = R.id.appBarLayoutLarge;
      AppBarToolbarBinding appBarLargeBinding;
      View appBarLayoutLarge = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutLarge == null) {
        appBarLargeBinding = null;
      } else {
        appBarLargeBinding = AppBarToolbarBinding.bind(appBarLayoutLarge);
      }

      id = R.id.info_about;
      AppCompatTextView infoAbout = ViewBindings.findChildViewById(rootView, id);
      // First required check. A layout with no app bars and no info_about reports info_about,
      // never an app bar id.
      if (infoAbout == null) {
        break missingId;
      }

      id = R.id.item_recommendation;
      ItemRowWithIcon itemRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendation == null) {
        break missingId;
      }

      id = R.id.item_row_accessibility;
      ItemRowWithIcon itemRowAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (itemRowAccessibility == null) {
        break missingId;
      }

      id = R.id.item_row_bookshelves;
      ItemRowWithIcon itemRowBookshelves = ViewBindings.findChildViewById(rootView, id);
      if (itemRowBookshelves == null) {
        break missingId;
      }

      id = R.id.item_row_hold;
      ItemRowWithIcon itemRowHold = ViewBindings.findChildViewById(rootView, id);
      if (itemRowHold == null) {
        break missingId;
      }

      id = R.id.item_row_language;
      ItemRowWithIcon itemRowLanguage = ViewBindings.findChildViewById(rootView, id);
      if (itemRowLanguage == null) {
        break missingId;
      }

      id = R.id.item_row_notifications;
      ItemRowWithIcon itemRowNotifications = ViewBindings.findChildViewById(rootView, id);
      if (itemRowNotifications == null) {
        break missingId;
      }

      // Optional views: only present in some layout variants.
      id = R.id.panelLeft;
      // Returns null when absent and goes straight to the constructor, as settingContainer does
      // below.
      ConstraintLayout panelLeft = ViewBindings.findChildViewById(rootView, id);

      id = R.id.settingContainer;
      FrameLayout settingContainer = ViewBindings.findChildViewById(rootView, id);

      return new SettingsBinding((ConstraintLayout) rootView, appBarBinding, appBarLargeBinding,
          infoAbout, itemRecommendation, itemRowAccessibility, itemRowBookshelves, itemRowHold,
          itemRowLanguage, itemRowNotifications, panelLeft, settingContainer);
    }
    // Only the seven required lookups can lead here, so the message names info_about or one of the
    // six item rows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
