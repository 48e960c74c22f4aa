package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitro.bnpdigital.R;

import velvitro.reader.utils.widgets.ThumbnailImageView;

/**
 * Holds the views of search_list_item_layout. Every field is set once by bind and is never null,
 * because bind throws instead of returning a partial binding.
 */
public final class SearchListItemBinding implements ViewBinding {

    // Reference to the root constraint layout of the binding class.
    @NonNull
    private final ConstraintLayout rootView;

    // Reference to the container constraint layout which holds other views.
    @NonNull
    public final ConstraintLayout container;

    // Reference to the icon image view of the search list item.
    @NonNull
    public final AppCompatImageView iconBook;

    // Reference to the first thumbnail image view of the search list item.
    @NonNull
    public final ThumbnailImageView imgCover1;

    // Reference to the second cover image view of the search list item.
    @NonNull
    public final AppCompatImageView imgCover2;

    // Reference to the third cover image view of the search list item.
    @NonNull
    public final AppCompatImageView imgCover3;

    // Reference to the title text view of the search list item.
    @NonNull
    public final AppCompatTextView txtTitle;

    // Constructor of the binding class to initialize the views and root layout.
    private SearchListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
                                  @NonNull AppCompatImageView iconBook, @NonNull ThumbnailImageView imgCover1,
                                  @NonNull AppCompatImageView imgCover2, @NonNull AppCompatImageView imgCover3,
                                  @NonNull AppCompatTextView txtTitle) {
        this.rootView = rootView;
        this.container = container;
        this.iconBook = iconBook;
        this.imgCover1 = imgCover1;
        this.imgCover2 = imgCover2;
        this.imgCover3 = imgCover3;
        this.txtTitle = txtTitle;
    }

    // Method to provide the root layout of the binding class.
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    // Method to inflate the binding class from XML using the provided layout inflater.
    @NonNull
    @SuppressWarnings("unused")
    public static SearchListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflates without attaching even when attachToParent is true. That way the result is the
        // layout's own root rather than the parent, and bind needs that root.
        View root = inflater.inflate(R.layout.search_list_item_layout, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws here. Callers must pass a parent
            // whenever they ask to attach.
            parent.addView(root);
        }
        return bind(root);
    }

    // Method to bind the views of the search list item based on the provided root view.
    @NonNull
    public static SearchListItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        ConstraintLayout container = (ConstraintLayout) rootView;

        // The root is cast before any lookup. A root of another type fails with ClassCastException
        // rather than the missing-view error. After the cast, container and the root field are the
        // same object.
        int id;
        missingId: {
            // Lookups run in this order. When several views are absent, the error names only the
            // first one in this list.
            id = R.id.iconBook;
            AppCompatImageView iconBook = ViewBindings.findChildViewById(rootView, id);
            if (iconBook == null) {
                break missingId;
            }

            id = R.id.imgCover1;
            ThumbnailImageView imgCover1 = ViewBindings.findChildViewById(rootView, id);
            if (imgCover1 == null) {
                break missingId;
            }

            id = R.id.imgCover2;
            AppCompatImageView imgCover2 = ViewBindings.findChildViewById(rootView, id);
            if (imgCover2 == null) {
                break missingId;
            }

            id = R.id.imgCover3;
            AppCompatImageView imgCover3 = ViewBindings.findChildViewById(rootView, id);
            if (imgCover3 == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            return new SearchListItemBinding((ConstraintLayout) rootView, container, iconBook, imgCover1,
                    imgCover2, imgCover3, txtTitle);
        }
        // id still holds the constant whose lookup returned null. For example, it is
        // R.id.imgCover2 when iconBook and imgCover1 were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
