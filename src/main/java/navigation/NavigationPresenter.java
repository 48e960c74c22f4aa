package navigation;

import host.ReaderHost;
import reader.ui.ReaderView;
import theme.ReaderStyle;

/** The navigation bar's presenter: it turns the bar's buttons into calls on the reader and its host. */
public class NavigationPresenter implements NavigationBarPresenter {

    private final ReaderView view;
    private final ReaderHost host;

    public NavigationPresenter(ReaderView view, ReaderHost host) {
        this.view = view;
        this.host = host;
    }

    @Override
    public void seekTo(double fraction) {
        view.getReaderContent().goToProgress(fraction);
    }

    @Override
    public void togglePlayback(boolean resume) {
        if (resume) {
            view.resumeReading();
        } else {
            view.playTts();
        }
    }

    /**
     * True when the contents can't be offered: a streamed book is not kept on the device, so the
     * bar tells the patron instead of opening the contents and notes.
     */
    @Override
    public boolean isStreamingBook() {
        return host.isStreamingBook();
    }

    @Override
    public void goBack() {
        host.closeReader();
    }

    /** The contents, bookmarks and notes. */
    @Override
    public void showMenu() {
        host.openNotes();
    }

    /** The settings sheet with the colour styles, the current one marked. */
    @Override
    public void openSettings(ReaderStyle style) {
        host.showBottomSheet(true);
    }

    /** The settings sheet without the colour styles. */
    @Override
    public void openSettings() {
        host.showBottomSheet(false);
    }

    @Override
    public void preparePopup() {
        host.dismissBottomSheet();
    }
}
