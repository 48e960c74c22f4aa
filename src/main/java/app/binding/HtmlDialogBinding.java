package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitro.bnpdigital.R;

/**
 * Binding for html_dialog: a scrolling root whose content holds a close icon, an image, the
 * message and a dismiss button. Every view is required.
 */
public final class HtmlDialogBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final AppCompatButton dismissButton;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final AppCompatTextView message;

    private HtmlDialogBinding(@NonNull ScrollView rootView, @NonNull AppCompatImageView closeButton,
            @NonNull LinearLayout content, @NonNull AppCompatButton dismissButton,
            @NonNull AppCompatImageView image, @NonNull AppCompatTextView message) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.content = content;
        this.dismissButton = dismissButton;
        this.image = image;
        this.message = message;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static HtmlDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.html_dialog, null, false));
    }

    @NonNull
    public static HtmlDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.closeButton;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.dismissButton;
            AppCompatButton dismissButton = ViewBindings.findChildViewById(rootView, id);
            if (dismissButton == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.message;
            AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            return new HtmlDialogBinding((ScrollView) rootView, closeButton, content, dismissButton, image,
                    message);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
