package navigation;

import theme.ReaderStyle;

/** What the reader's navigation bar and its popup ask for. */
public interface NavigationBarPresenter {

    /** Goes to a fraction (0 to 1) of the book. */
    void seekTo(double fraction);

    void togglePlayback(boolean resume);

    boolean isStreamingBook();

    void goBack();

    void showMenu();

    void openSettings(ReaderStyle style);

    void openSettings();

    void preparePopup();
}
