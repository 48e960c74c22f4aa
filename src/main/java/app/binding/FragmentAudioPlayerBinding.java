/*
 * Gives typed access to the views of the fragment_audio_player layout, including two nested
 * bindings for the menu options and the player buttons. inflate builds the layout and hands its
 * root to bind. bind looks up each required child by id in a fixed order, wraps the two included
 * layouts in their own binding classes, and builds one immutable instance. The first id that
 * cannot be found is reported in a NullPointerException. getRoot and menuMargin both refer to the
 * layout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import es.velvitro.bnpdigital.R;

import velvitro.reader.utils.widgets.DottedSeekBar;
import velvitro.reader.utils.widgets.NotTouchableLoadingView;

public final class FragmentAudioPlayerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatTextView chapter;

    @NonNull
    public final AppCompatTextView elapsedTime;

    @NonNull
    public final AppCompatImageView image;

    /**
     * A NotTouchableLoadingView found by the loadingView id; like every other field, it is
     * non-null once bind returns.
     */
    @NonNull
    public final NotTouchableLoadingView loadingView;

    /**
     * Not looked up by id: bind assigns the root view itself here, so this field and getRoot
     * return the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout menuMargin;

    /**
     * Wraps the included menu_options layout; that layout's own child views are reached through
     * this nested binding.
     */
    @NonNull
    public final MenuOptionsBinding menuOptions;

    @NonNull
    public final PlayerButtonsBinding playerButtons;

    @NonNull
    public final DottedSeekBar playerProgress;

    @NonNull
    public final AppCompatTextView timeLeftChapter;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final ConstraintLayout toolbar;

    @NonNull
    public final AppCompatTextView totalTime;

    private FragmentAudioPlayerBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView backButton, @NonNull CardView cardView,
            @NonNull AppCompatTextView chapter, @NonNull AppCompatTextView elapsedTime,
            @NonNull AppCompatImageView image, @NonNull NotTouchableLoadingView loadingView,
            @NonNull ConstraintLayout menuMargin, @NonNull MenuOptionsBinding menuOptions,
            @NonNull PlayerButtonsBinding playerButtons, @NonNull DottedSeekBar playerProgress,
            @NonNull AppCompatTextView timeLeftChapter, @NonNull AppCompatTextView title,
            @NonNull ConstraintLayout toolbar, @NonNull AppCompatTextView totalTime) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.cardView = cardView;
        this.chapter = chapter;
        this.elapsedTime = elapsedTime;
        this.image = image;
        this.loadingView = loadingView;
        this.menuMargin = menuMargin;
        this.menuOptions = menuOptions;
        this.playerButtons = playerButtons;
        this.playerProgress = playerProgress;
        this.timeLeftChapter = timeLeftChapter;
        this.title = title;
        this.toolbar = toolbar;
        this.totalTime = totalTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    @SuppressWarnings("unused")
    public static FragmentAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root, which bind needs. The optional attach
        // happens afterwards with addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_audio_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAudioPlayerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The labeled block lets any lookup exit early. id always holds the id of the lookup that
        // failed, because it is set before each search. Lookups follow field order, so if both
        // chapter and title are missing, chapter is the one reported.
        missingId: {
            id = R.id.back_button;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.chapter;
            AppCompatTextView chapter = ViewBindings.findChildViewById(rootView, id);
            if (chapter == null) {
                break missingId;
            }

            id = R.id.elapsed_time;
            AppCompatTextView elapsedTime = ViewBindings.findChildViewById(rootView, id);
            if (elapsedTime == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.loadingView;
            NotTouchableLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // The root is reused for menuMargin rather than searched for, so no id check is
            // needed. A root that is not a ConstraintLayout fails here with ClassCastException,
            // before the remaining lookups run.
            ConstraintLayout menuMargin = (ConstraintLayout) rootView;

            id = R.id.menu_options;
            // Looked up as a plain View, then handed to MenuOptionsBinding.bind to resolve the
            // views inside the included layout.
            View menuOptions = ViewBindings.findChildViewById(rootView, id);
            if (menuOptions == null) {
                break missingId;
            }
            MenuOptionsBinding binding_menuOptions = MenuOptionsBinding.bind(menuOptions);

            id = R.id.player_buttons;
            View playerButtons = ViewBindings.findChildViewById(rootView, id);
            if (playerButtons == null) {
                break missingId;
            }
            // Follows the same pattern as the menu: the null check above runs first, so
            // PlayerButtonsBinding.bind never receives null.
            PlayerButtonsBinding binding_playerButtons = PlayerButtonsBinding.bind(playerButtons);

            id = R.id.player_progress;
            DottedSeekBar playerProgress = ViewBindings.findChildViewById(rootView, id);
            if (playerProgress == null) {
                break missingId;
            }

            id = R.id.time_left_chapter;
            AppCompatTextView timeLeftChapter = ViewBindings.findChildViewById(rootView, id);
            if (timeLeftChapter == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The toolbar is a ConstraintLayout child found by id, separate from the root-based
            // menuMargin.
            ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.total_time;
            AppCompatTextView totalTime = ViewBindings.findChildViewById(rootView, id);
            if (totalTime == null) {
                break missingId;
            }

            // Passes fifteen arguments in the constructor's order. The root cast here repeats the
            // one made for menuMargin, so both refer to the same object.
            return new FragmentAudioPlayerBinding((ConstraintLayout) rootView, backButton, cardView,
                    chapter, elapsedTime, image, loadingView, menuMargin, binding_menuOptions,
                    binding_playerButtons, playerProgress, timeLeftChapter, title, toolbar,
                    totalTime);
        }
        // Reached only through a break; the resource name of the missing id goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
