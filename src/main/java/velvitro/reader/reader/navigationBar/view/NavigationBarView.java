/*
 * Bottom navigation bar of the reader: a seek bar plus back, play, popup and next buttons, whose
 * clicks go to a NavigationBarPresenter and a DialogListener. The isPlaying and isPaused flags,
 * set by setPlayingState, setPausedState, setIsMediaPlaying and openMenu, decide whether the popup
 * and next buttons act on playback or on the menu and popup. setNavigationBarPresenter must be
 * called before any click or popup method, since it stores the presenter and creates the popup.
 * The theme setters tint the bar, icons and seek bar from the theme's color strings.
 */
package velvitro.reader.reader.navigationBar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import databinding.ViewNavigationBarBinding;

import es.velvitro.bnpdigital.R;

import theme.ReaderTheme;

import navigation.NavigationBarPresenter;

import popups.NavigationPopup;

public class NavigationBarView extends FrameLayout {

    private ViewNavigationBarBinding binding;

    /**
     * Host callbacks; each button handler ends with onDismissRequested when a listener is set, and
     * a null listener is simply skipped.
     */
    public interface DialogListener {
        void onDismissRequested();
        void onMenuRequested();
        void onTocRequested();
        void onPlayPausedRequested();
    }

    private DialogListener dialogListener;
    private ReaderTheme readerTheme;
    NavigationBarPresenter presenter;
    NavigationPopup popup;

    /**
     * Set by openMenu; it makes togglePopup open settings instead of the popup.
     */
    private boolean isReaderMode;
    /**
     * Playing or paused means media mode: the popup button then asks for the menu and the next
     * button asks for play/pause.
     */
    private boolean isPlaying;
    private boolean isPaused;

    private void initViews(Context context) {
        binding = ViewNavigationBarBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot());
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Keeps the latest progress, so the presenter is asked to seek only once, when the
            // thumb is released.
            int seekBarProgress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBarProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is divided by 100, so 45 becomes a seek to 0.45.
                presenter.seekTo((double)seekBarProgress / 100);
            }
        });

        binding.backButton.setOnClickListener(this::onBackClick);
        binding.playButton.setOnClickListener(this::onPlayClick);
        binding.popupButton.setOnClickListener(this::onPopupClick);
        binding.nextButton.setOnClickListener(this::onNextClick);
    }

    private void onBackClick(View v) {
        resetSelection();
        if (dialogListener != null) {
            dialogListener.onDismissRequested();
        }
    }

    private void onPlayClick(View v) {
        // Resume is requested when either media flag is set, and the presenter toggles playback
        // with that value.
        boolean shouldResume = isPaused || isPlaying;
        presenter.togglePlayback(shouldResume);
        if (dialogListener != null) {
            dialogListener.onDismissRequested();
        }
    }

    private void onPopupClick(View v) {
        // In media mode the listener opens the menu; otherwise the popup is shown or hidden.
        if (isPaused || isPlaying) {
            if (dialogListener != null) {
                dialogListener.onMenuRequested();
            }
        } else {
            togglePopup();
        }
        if (dialogListener != null) {
            dialogListener.onDismissRequested();
        }
    }

    private void onNextClick(View v) {
        // In media mode next means play/pause; otherwise the streaming check below chooses between
        // contents and the presenter's menu.
        if (isPaused || isPlaying) {
            if (dialogListener != null) {
                dialogListener.onPlayPausedRequested();
            }
        } else {
            // A streamed book has no contents to open; otherwise the menu opens.
            if (presenter.isStreamingBook() && dialogListener != null) {
                dialogListener.onTocRequested();
            } else {
                openMenuWithoutPopup();
            }
        }
        if (dialogListener != null) {
            dialogListener.onDismissRequested();
        }
    }

    private void applyBackgroundTheme(ReaderTheme theme) {
        // Color.parseColor throws IllegalArgumentException when the theme's color string cannot be
        // parsed; the other theme setters have the same behavior.
        binding.getRoot().setBackgroundColor(Color.parseColor(theme.getBackgroundColor()));
    }

    private void setPopupVisibility(boolean isVisible) {
        binding.popupButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void showPopupButton() {
        binding.popupButton.setVisibility(VISIBLE);
    }

    private void createPopup() {
        popup = new NavigationPopup(getContext(), presenter);
    }

    private void resetSelection() {
        resetButtons();
        presenter.goBack();
    }

    private void showPopup() {
        // For example, a root 1080 px wide with a 64 px width margin gives a 1016 px popup,
        // centred at the bottom and raised by the bottom-margin dimension.
        int offset = (int) binding.getRoot().getContext().getResources().getDimension(R.dimen.floating_margin_bottom);
        int width = binding.getRoot().getWidth() - (int)binding.getRoot().getContext().getResources().getDimension(R.dimen.floating_margin_width);
        popup.setWidth(width);
        popup.showAtLocation(binding.getRoot(), Gravity.BOTTOM | Gravity.CENTER, 0, offset);
    }

    private void openMenuWithoutPopup() {
        resetButtons();
        presenter.showMenu();
    }

    private void togglePopup() {
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            resetButtons();
            if (isReaderMode) {
                if (readerTheme != null) {
                    presenter.openSettings(readerTheme.getStyle());
                } else {
                    presenter.openSettings();
                }
            } else {
                presenter.preparePopup();
                showPopup();
            }
        }
        // The checked state follows the popup after the toggle, so when settings open in reader
        // mode the button ends unchecked.
        binding.popupButton.setChecked(popup.isShowing());
    }

    public void resetButtons() {
        binding.playButton.setChecked(false);
        binding.popupButton.setChecked(false);
        binding.nextButton.setChecked(false);
    }

    public void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            binding.popupButton.setChecked(false);
        }
    }

    public void setPlayingState() {
        isPlaying = true;
        isPaused = false;
    }

    /**
     * The flag is forwarded to the popup, while both local media flags are cleared whatever the
     * argument.
     */
    public void setIsMediaPlaying(boolean isPlaying) {
        popup.setMediaPlaying(isPlaying);
        this.isPaused = false;
        this.isPlaying = false;
    }

    public void setListenerDialogs(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void setNavigationBarPresenter(NavigationBarPresenter presenter) {
        this.presenter = presenter;
        createPopup();
    }

    public void setNavigationProgress(double progress) {
        // Fractions are truncated, so 37.9 sets 37.
        binding.seekBar.setProgress((int) progress);
    }

    public void setReaderTheme(ReaderTheme theme) {
        this.readerTheme = theme;
        binding.container.setBackgroundColor(Color.parseColor(theme.getBackgroundColor()));
        binding.backButton.setColorFilter(Color.parseColor(theme.getIconColor()), PorterDuff.Mode.SRC_IN);
        binding.playButton.setColorFilter(Color.parseColor(theme.getIconColor()), PorterDuff.Mode.SRC_IN);
        binding.popupButton.setColorFilter(Color.parseColor(theme.getIconColor()), PorterDuff.Mode.SRC_IN);
        binding.nextButton.setColorFilter(Color.parseColor(theme.getIconColor()), PorterDuff.Mode.SRC_IN);

        binding.seekBar.getProgressDrawable().setColorFilter(Color.parseColor(theme.getAccentColor()), PorterDuff.Mode.SRC_IN);
        binding.seekBar.getThumb().setColorFilter(Color.parseColor(theme.getAccentColor()), PorterDuff.Mode.SRC_IN);
        if (binding.seekBar.getBackground() != null) {
            // The track tint from the theme style is applied only when the seek bar has a
            // background drawable.
            binding.seekBar.getBackground().setColorFilter(Color.parseColor(theme.getStyle().getTrackColor(getContext())), PorterDuff.Mode.SRC_IN);
        }
    }

    public void setThemeNavigation(ReaderTheme readerTheme) {
        // Posted to the root's message queue, so the background is applied later on the UI thread
        // rather than at once.
        binding.getRoot().post(() -> applyBackgroundTheme(readerTheme));
    }

    public void setPopupVisibilityDeferred(boolean isVisible) {
        binding.popupButton.post(() -> setPopupVisibility(isVisible));
    }

    public void setPausedState() {
        isPlaying = false;
        isPaused = true;
    }

    public void openMenu() {
        // Shows the popup button later via post and enters reader mode, in which the popup button
        // opens settings.
        binding.popupButton.post(this::showPopupButton);
        isReaderMode = true;
        isPaused = false;
    }

    public void setNavigationVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void enableRightToLeft() {
        // Lays the bar's children out from right to left.
        setLayoutDirection(LAYOUT_DIRECTION_RTL);
    }
}
