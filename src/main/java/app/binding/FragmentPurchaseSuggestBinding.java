/*
 * Gives typed access to the views of the fragment_purchase_suggest layout, wrapping the app bar
 * and the empty_suggest_view_list include in their own bindings. inflate creates the layout and
 * passes its root to bind. bind resolves each child by id in field order and reuses the root as
 * container. It returns an immutable binding, or throws a NullPointerException naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitro.bnpdigital.R;

import velvitro.reader.utils.widgets.NotTouchableLoadingView;

public final class FragmentPurchaseSuggestBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarToolbarBinding appBarLayout;

    @NonNull
    public final LinearLayout bottom;

    @NonNull
    public final AppCompatButton btnNewSuggest;

    /**
     * Not a separate child: bind assigns the root view here, so container and getRoot return the
     * same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final FrameLayout containerErrorView;

    @NonNull
    public final EmptySuggestBinding emptySuggestViewList;

    /**
     * Kept as a plain View, so a view of any type with the gradient id satisfies the lookup.
     */
    @NonNull
    public final View gradient;

    @NonNull
    public final NotTouchableLoadingView loadingView;

    @NonNull
    public final RecyclerView suggestList;

    private FragmentPurchaseSuggestBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarToolbarBinding appBarLayout, @NonNull LinearLayout bottom,
            @NonNull AppCompatButton btnNewSuggest, @NonNull ConstraintLayout container,
            @NonNull FrameLayout containerErrorView,
            @NonNull EmptySuggestBinding emptySuggestViewList, @NonNull View gradient,
            @NonNull NotTouchableLoadingView loadingView, @NonNull RecyclerView suggestList) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.bottom = bottom;
        this.btnNewSuggest = btnNewSuggest;
        this.container = container;
        this.containerErrorView = containerErrorView;
        this.emptySuggestViewList = emptySuggestViewList;
        this.gradient = gradient;
        this.loadingView = loadingView;
        this.suggestList = suggestList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static FragmentPurchaseSuggestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with false so that bind receives the layout root. The optional attach uses
        // addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_purchase_suggest, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPurchaseSuggestBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is assigned before each lookup, so when a break jumps out it still holds the failing
        // id. Lookups run in field order, so appBarLayout is reported ahead of anything after it.
        missingId: {
            id = R.id.appBarLayout;
            View appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            // Only reached with a non-null view, since the check above breaks out first.
            AppBarToolbarBinding binding_appBarLayout = AppBarToolbarBinding.bind(appBarLayout);

            id = R.id.bottom;
            LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = R.id.btnNewSuggest;
            AppCompatButton btnNewSuggest = ViewBindings.findChildViewById(rootView, id);
            if (btnNewSuggest == null) {
                break missingId;
            }

            // Cast without a lookup. A root that is not a ConstraintLayout throws
            // ClassCastException here, before container_error_view is searched.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.container_error_view;
            FrameLayout containerErrorView = ViewBindings.findChildViewById(rootView, id);
            if (containerErrorView == null) {
                break missingId;
            }

            id = R.id.empty_suggest_view_list;
            View emptySuggestViewList = ViewBindings.findChildViewById(rootView, id);
            if (emptySuggestViewList == null) {
                break missingId;
            }
            // The include is wrapped the same way as the app bar, after its own null check.
            EmptySuggestBinding binding_emptySuggestViewList = EmptySuggestBinding.bind(emptySuggestViewList);

            id = R.id.gradient;
            View gradient = ViewBindings.findChildViewById(rootView, id);
            if (gradient == null) {
                break missingId;
            }

            // Uses the loading_view id; a view under any other id is not found and is reported
            // here.
            id = R.id.loading_view;
            NotTouchableLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.suggest_list;
            RecyclerView suggestList = ViewBindings.findChildViewById(rootView, id);
            if (suggestList == null) {
                break missingId;
            }

            // Passes ten arguments in constructor order. The root cast matches the earlier one, so
            // rootView and container are one object.
            return new FragmentPurchaseSuggestBinding((ConstraintLayout) rootView,
                    binding_appBarLayout, bottom, btnNewSuggest, container, containerErrorView,
                    binding_emptySuggestViewList, gradient, loadingView, suggestList);
        }
        // Runs only after a break, turning the failing numeric id into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
