/*
 * Gives typed access to the views of the fragment_events_list layout, with the app bar and the
 * image include wrapped in their own bindings. Either inflate overload builds the layout and
 * passes its root to bind. bind finds each child by id in field order and returns an immutable
 * binding, or throws naming the first missing id. The RecyclerView, ScrollView and progress bar
 * all sit under one LinearLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitro.bnpdigital.R;

import velvitro.reader.utils.widgets.CircleProgressBar;

public final class FragmentEventsListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarToolbarBinding appBarLayout;

    @NonNull
    public final Button browseLearningExperiences;

    @NonNull
    public final ScrollView emptyListView;

    /**
     * Bound from the view with id image through EventsListContentBinding.bind, so the included
     * layout's children are reached through this field.
     */
    @NonNull
    public final EventsListContentBinding image;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final CircleProgressBar loadingView;

    @NonNull
    public final TextView textView4;

    private FragmentEventsListBinding(@NonNull LinearLayout rootView,
            @NonNull AppBarToolbarBinding appBarLayout,
            @NonNull Button browseLearningExperiences, @NonNull ScrollView emptyListView,
            @NonNull EventsListContentBinding image, @NonNull RecyclerView list,
            @NonNull CircleProgressBar loadingView, @NonNull TextView textView4) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.browseLearningExperiences = browseLearningExperiences;
        this.emptyListView = emptyListView;
        this.image = image;
        this.list = list;
        this.loadingView = loadingView;
        this.textView4 = textView4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static FragmentEventsListBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attach; the root stays detached until the caller
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEventsListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root that bind expects. Attaching
        // afterwards with addView needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_events_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEventsListBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is set before each lookup, so on a break it names the view that was not found. The
        // first missing view in field order is the one reported.
        missingId: {
            id = R.id.appBarLayout;
            View appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }
            // The null check above guarantees that AppBarToolbarBinding.bind receives a real view.
            AppBarToolbarBinding binding_appBarLayout = AppBarToolbarBinding.bind(appBarLayout);

            id = R.id.browse_learning_experiences;
            Button browseLearningExperiences = ViewBindings.findChildViewById(rootView, id);
            if (browseLearningExperiences == null) {
                break missingId;
            }

            id = R.id.empty_list_view;
            ScrollView emptyListView = ViewBindings.findChildViewById(rootView, id);
            if (emptyListView == null) {
                break missingId;
            }

            id = R.id.image;
            // Found as a plain View and wrapped by EventsListContentBinding.bind after the null
            // check.
            View image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            EventsListContentBinding binding_image = EventsListContentBinding.bind(image);

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.loadingView;
            CircleProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            // The root must be a LinearLayout; otherwise this cast throws ClassCastException after
            // all lookups have succeeded.
            return new FragmentEventsListBinding((LinearLayout) rootView, binding_appBarLayout,
                    browseLearningExperiences, emptyListView, binding_image, list, loadingView,
                    textView4);
        }
        // Only reached by a break; the numeric id is converted to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
