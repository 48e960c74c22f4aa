package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitro.bnpdigital.R;

/**
 * Binding for dialog_custom_options, the options sheet: a grip, a title row with a close icon,
 * the options list and a close button. Every view is required.
 */
public final class DialogCustomOptionsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView close;

    @NonNull
    public final AppCompatButton closeButton;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final View grip;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Space space;

    @NonNull
    public final AppCompatTextView title;

    private DialogCustomOptionsBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView close,
            @NonNull AppCompatButton closeButton, @NonNull LinearLayout container, @NonNull View grip,
            @NonNull RecyclerView recyclerView, @NonNull Space space, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.close = close;
        this.closeButton = closeButton;
        this.container = container;
        this.grip = grip;
        this.recyclerView = recyclerView;
        this.space = space;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_custom_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomOptionsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.close;
            AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.closeButton;
            AppCompatButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.grip;
            View grip = ViewBindings.findChildViewById(rootView, id);
            if (grip == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new DialogCustomOptionsBinding((FrameLayout) rootView, close, closeButton, container, grip,
                    recyclerView, space, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
