/*
 * Gives typed access to the button and title of the card_set_challenge layout. inflate builds the
 * layout and passes its root to bind. bind finds each view by id under that root and returns a
 * binding, or throws naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitro.bnpdigital.R;

public final class CardSetChallengeBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatButton buttonSetChallenge;

    @NonNull
    public final AppCompatTextView titleSetChallenge;

    private CardSetChallengeBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatButton buttonSetChallenge,
            @NonNull AppCompatTextView titleSetChallenge) {
        this.rootView = rootView;
        this.buttonSetChallenge = buttonSetChallenge;
        this.titleSetChallenge = titleSetChallenge;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static CardSetChallengeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the layout root rather than the parent.
        // Attaching is then done by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.card_set_challenge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardSetChallengeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each id is set before its lookup, so a break leaves id on the missing view. If both
        // views are missing, the button is the one reported.
        missingId: {
            id = R.id.buttonSetChallenge;
            AppCompatButton buttonSetChallenge = ViewBindings.findChildViewById(rootView, id);
            if (buttonSetChallenge == null) {
                break missingId;
            }

            id = R.id.titleSetChallenge;
            AppCompatTextView titleSetChallenge = ViewBindings.findChildViewById(rootView, id);
            if (titleSetChallenge == null) {
                break missingId;
            }

            // The root must be a LinearLayoutCompat, or this cast throws ClassCastException
            // instead of the missing-view error.
            return new CardSetChallengeBinding((LinearLayoutCompat) rootView, buttonSetChallenge,
                    titleSetChallenge);
        }
        // Converts the numeric id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
