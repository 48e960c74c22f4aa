/*
 * Gives typed access to the view_more_option_item layout: two text views and two ConstraintLayout
 * children under a ConstraintLayout root. inflate builds the layout and passes its root to bind.
 * bind looks up each child by id in field order and returns an immutable binding, or throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitro.bnpdigital.R;

public final class ViewMoreOptionItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView counter;

    /**
     * Found by the layout id, so unlike getRoot this is a child view, not the root itself.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ConstraintLayout separator;

    @NonNull
    public final AppCompatTextView title;

    private ViewMoreOptionItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView counter, @NonNull ConstraintLayout layout,
            @NonNull ConstraintLayout separator, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.counter = counter;
        this.layout = layout;
        this.separator = separator;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static ViewMoreOptionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with false so the returned view is the layout's root. Attaching afterwards with
        // addView requires a non-null parent.
        View root = inflater.inflate(R.layout.view_more_option_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMoreOptionItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is set before each search, so the failing id survives a break. The order is counter,
        // layout, separator, title.
        missingId: {
            id = R.id.counter;
            AppCompatTextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            id = R.id.layout;
            ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.separator;
            ConstraintLayout separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails this cast with ClassCastException.
            return new ViewMoreOptionItemBinding((ConstraintLayout) rootView, counter, layout,
                    separator, title);
        }
        // Reached only after a break; getResourceName turns the id into a readable name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
