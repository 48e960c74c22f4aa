/*
 * Holds typed references to the accessibility settings layout. inflate builds the view tree and
 * passes it to bind, which looks up accessibility_switch, app_bar_toolbar and high_contrast_switch
 * in that order. bind returns a binding only when all three are found; otherwise it throws with
 * the resource name of the first missing id. The view found under app_bar_toolbar is kept as its
 * own AppBarToolbarBinding, not as a plain view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import es.velvitro.bnpdigital.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Accessibility settings: the app bar and two switches.
 */
public final class FragmentSettingsAccessibilityBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  public final SwitchCompat accessibilitySwitch;

  /**
   * Nested binding that bind builds from the view found under app_bar_toolbar; the toolbar's inner
   * views are reached through it.
   */
  public final AppBarToolbarBinding appBarToolbar;

  public final SwitchCompat highContrastSwitch;

  private FragmentSettingsAccessibilityBinding(LinearLayoutCompat rootView,
      SwitchCompat accessibilitySwitch, AppBarToolbarBinding appBarToolbar,
      SwitchCompat highContrastSwitch) {
    this.rootView = rootView;
    this.accessibilitySwitch = accessibilitySwitch;
    this.appBarToolbar = appBarToolbar;
    this.highContrastSwitch = highContrastSwitch;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static FragmentSettingsAccessibilityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params, and the root is attached just
    // below if asked. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_settings_accessibility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSettingsAccessibilityBinding bind(View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.accessibility_switch;
      SwitchCompat accessibilitySwitch = ViewBindings.findChildViewById(rootView, id);
      if (accessibilitySwitch == null) {
        break missingId;
      }

      id = R.id.app_bar_toolbar;
      View appBarToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appBarToolbar == null) {
        break missingId;
      }
      // Runs right after the app_bar_toolbar lookup and before high_contrast_switch is searched,
      // so any exception this nested bind throws comes ahead of that lookup.
      AppBarToolbarBinding binding_appBarToolbar = AppBarToolbarBinding.bind(appBarToolbar);

      id = R.id.high_contrast_switch;
      SwitchCompat highContrastSwitch = ViewBindings.findChildViewById(rootView, id);
      if (highContrastSwitch == null) {
        break missingId;
      }

      return new FragmentSettingsAccessibilityBinding((LinearLayoutCompat) rootView,
          accessibilitySwitch, binding_appBarToolbar, highContrastSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
