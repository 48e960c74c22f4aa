/*
 * Gives typed access to the fragment_user_groups layout: an app bar wrapped in its own binding,
 * plus a TabLayout and a ViewPager2 under a ConstraintLayout root. inflate creates the layout and
 * passes its root to bind. bind resolves the children by id and reuses the root as container. It
 * returns a binding or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import es.velvitro.bnpdigital.R;

public final class FragmentUserGroupsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarToolbarBinding appBarLayout;

    /**
     * The same object as the root; bind assigns it by casting rather than by an id lookup.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TabLayout groupTabs;

    @NonNull
    public final ViewPager2 viewPager;

    private FragmentUserGroupsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarToolbarBinding appBarLayout, @NonNull ConstraintLayout container,
            @NonNull TabLayout groupTabs, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.container = container;
        this.groupTabs = groupTabs;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static FragmentUserGroupsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the return value the layout root. Attaching is done afterwards by addView on
        // a non-null parent.
        View root = inflater.inflate(R.layout.fragment_user_groups, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserGroupsBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each lookup sets id first, so a break leaves the failing id for the message.
        // appBarLayout is checked first, then group_tabs, then viewPager.
        missingId: {
            id = R.id.appBarLayout;
            View appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            AppBarToolbarBinding binding_appBarLayout = AppBarToolbarBinding.bind(appBarLayout);

            // This cast runs before the tab and pager lookups, so a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.group_tabs;
            TabLayout groupTabs = ViewBindings.findChildViewById(rootView, id);
            if (groupTabs == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new FragmentUserGroupsBinding((ConstraintLayout) rootView, binding_appBarLayout,
                    container, groupTabs, viewPager);
        }
        // Only reached after a break; getResourceName gives the readable name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
