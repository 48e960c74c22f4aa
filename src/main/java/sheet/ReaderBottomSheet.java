/*
 * Builds a bottom sheet in code: an optional row with one button per ReaderStyle, A- and A+
 * buttons, and a button for more settings. Style taps go to the ThemeListener and the rest go to
 * the SettingsListener; both must be set before the patron taps, since the handlers call them
 * directly. Create it with newInstance, because onCreateView needs its arguments.
 */
package sheet;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import es.velvitro.bnpdigital.R;
import host.ReaderHost;
import theme.ReaderStyle;
import theme.ReaderTheme;

/** The reader's quick settings: colour style (when asked for), text size, and the other settings. */
public class ReaderBottomSheet extends BottomSheetDialogFragment {

    /** Told when the patron picks a colour style. */
    public interface ThemeListener {
        void onStyleSelected(ReaderStyle style);
    }

    /** Told when the patron changes the text size or asks for the other settings. */
    public interface SettingsListener {
        void onFontSizeChanged(int size);

        void onMoreSettings();
    }

    private static final String SHOW_STYLES = "show_styles";

    private ThemeListener themeListener;
    private SettingsListener settingsListener;
    /**
     * The style used for the background; DAY until setReaderStyle is called.
     */
    private ReaderStyle style = ReaderStyle.DAY;

    /**
     * putBoolean unboxes showStyles, so it must not be null.
     */
    public static ReaderBottomSheet newInstance(Boolean showStyles) {
        ReaderBottomSheet sheet = new ReaderBottomSheet();
        Bundle arguments = new Bundle();
        arguments.putBoolean(SHOW_STYLES, showStyles);
        sheet.setArguments(arguments);
        return sheet;
    }

    public void setThemeListener(ThemeListener themeListener) {
        this.themeListener = themeListener;
    }

    public void setSettingsListener(SettingsListener settingsListener) {
        this.settingsListener = settingsListener;
    }

    public void setReaderStyle(ReaderStyle style) {
        this.style = style;
        // Before the view exists only the field changes; onCreateView paints the background with
        // it later.
        if (getView() != null) {
            getView().setBackgroundColor(Color.parseColor(new ReaderTheme(style, false).getBackgroundColor()));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // requireArguments throws when the sheet was built without newInstance.
        if (requireArguments().getBoolean(SHOW_STYLES)) {
            LinearLayout styles = new LinearLayout(requireContext());
            for (ReaderStyle each : ReaderStyle.values()) {
                // Each button's label is the constant's name, e.g. SEPIA.
                styles.addView(button(each.name(), v -> themeListener.onStyleSelected(each)));
            }
            root.addView(styles);
        }
        LinearLayout sizes = new LinearLayout(requireContext());
        // Each tap moves the text size by 2 sp from the host's stored value.
        sizes.addView(button("A-", v -> changeFontSize(-2)));
        sizes.addView(button("A+", v -> changeFontSize(2)));
        root.addView(sizes);
        root.addView(button(getString(R.string.MENU_SETTINGS_INFO_LABEL), v -> settingsListener.onMoreSettings()));
        root.setBackgroundColor(Color.parseColor(new ReaderTheme(style, false).getBackgroundColor()));
        return root;
    }

    /** Text sizes go from 12 to 32 sp. */
    private void changeFontSize(int step) {
        int size = ((ReaderHost) requireActivity()).getBookInfo().getPreferences().getFontSize();
        // Clamped to 12..32, so 31 + 2 gives 32 and 13 - 2 gives 12. The size is read again on
        // each tap, so the step applies to whatever the host's preferences hold at that moment.
        settingsListener.onFontSizeChanged(Math.max(12, Math.min(32, size + step)));
    }

    /**
     * A plain Button with the given text and click listener.
     */
    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(requireContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
