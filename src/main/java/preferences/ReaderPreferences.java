/*
 * Reads and writes four reader settings in the SessionManager under fixed keys. getTheme combines
 * the stored style and progress mode into one ReaderTheme.
 */
package preferences;

import theme.ReaderStyle;
import theme.ReaderTheme;
import util.SessionManager;

/** The reader's settings, kept in the session: colour style, progress mode, font size, screen on. */
public class ReaderPreferences {

    private static final String STYLE = "reader_style";
    private static final String PROGRESS_MODE = "reader_progress_mode";
    private static final String FONT_SIZE = "reader_font_size";
    private static final String KEEP_SCREEN_ON = "reader_keep_screen_on";

    private final SessionManager session;

    public ReaderPreferences(SessionManager session) {
        this.session = session;
    }

    public ReaderTheme getTheme() {
        String style = session.getString(STYLE);
        // An empty stored string means DAY. Any other value must be a ReaderStyle name, as
        // setStyle writes, or valueOf throws.
        return new ReaderTheme(style.isEmpty() ? ReaderStyle.DAY : ReaderStyle.valueOf(style),
                session.getBoolean(PROGRESS_MODE, false));
    }

    public void setStyle(ReaderStyle style) {
        session.putString(STYLE, style.name());
    }

    public void setProgressMode(boolean progressMode) {
        session.putFlag(PROGRESS_MODE, progressMode);
    }

    /** The text size in sp; 18 until the patron changes it. */
    public int getFontSize() {
        int size = session.getInt(FONT_SIZE);
        // A stored 0 is read as unset, so setFontSize(0) makes this return 18.
        return size == 0 ? 18 : size;
    }

    public void setFontSize(int size) {
        session.putInt(FONT_SIZE, size);
    }

    public boolean isKeepScreenOn() {
        // Off unless setKeepScreenOn(true) has been stored.
        return session.getBoolean(KEEP_SCREEN_ON, false);
    }

    public void setKeepScreenOn(boolean keepOn) {
        session.putFlag(KEEP_SCREEN_ON, keepOn);
    }
}
