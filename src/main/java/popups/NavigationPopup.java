/*
 * Lists three actions in a BookListPopup and sends the chosen one to NavigationBarPresenter. The
 * first label depends on mediaPlaying, so setMediaPlaying rebuilds the labels whenever playback
 * changes.
 */
package popups;

import android.content.Context;

import java.util.Arrays;

import adapters.PopupListAdapter;
import es.velvitro.bnpdigital.R;
import navigation.NavigationBarPresenter;
import popup.BookListPopup;

/** The navigation bar's menu: read aloud (or stop), the settings, the contents and notes. */
public class NavigationPopup extends BookListPopup {

    private final Context context;
    private final NavigationBarPresenter presenter;
    private final PopupListAdapter adapter;
    /**
     * False at construction, so the first item starts as read aloud.
     */
    private boolean mediaPlaying;

    public NavigationPopup(Context context, NavigationBarPresenter presenter) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        adapter = new PopupListAdapter(Arrays.asList(labels()), this::onItem);
        setAdapter(adapter);
    }

    public void setMediaPlaying(boolean playing) {
        mediaPlaying = playing;
        adapter.setLabels(Arrays.asList(labels()));
    }

    private String[] labels() {
        return new String[] {
                context.getString(mediaPlaying ? R.string.READER_STOP_READING_ALOUD : R.string.READER_READ_ALOUD),
                context.getString(R.string.MENU_SETTINGS_INFO_LABEL),
                context.getString(R.string.READER_CONTENTS_AND_NOTES)};
    }

    private void onItem(int position) {
        dismiss();
        if (position == 0) {
            // Passes the current state, so the presenter receives true when the item read stop.
            presenter.togglePlayback(mediaPlaying);
        } else if (position == 1) {
            presenter.openSettings();
        } else {
            presenter.showMenu();
        }
    }
}
