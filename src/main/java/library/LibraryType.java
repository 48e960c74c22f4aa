/*
 * Lists the kinds of library the app knows and picks the captions of each kind's action buttons. A
 * kind is read back from its label text and falls back to DEFAULT. Each kind then gives the string
 * for the read, play, access, borrow or already-on-loan button, either as text resolved through a
 * Context or as a string resource id.
 */
package library;

import android.content.Context;

import es.velvitro.bnpdigital.R;

import velvitro.reader.library.model.dao.enums.BookInfoFormat;

public enum LibraryType {

    CORPORATE("Corporate"),
    LIBRARY("Library"),
    ACADEMIC("Academic"),
    SCHOOL("School"),
    DEFAULT("Default");

    private final String label;

    LibraryType(String label) {
        this.label = label;
    }

    /**
     * Compares the text case-insensitively with each constant's label, so "academic" yields
     * ACADEMIC. Null, empty or unmatched text gives DEFAULT rather than failing.
     */
    public static LibraryType fromLabel(String label) {
        if (label == null || label.isEmpty()) {
            return DEFAULT;
        }
        for (LibraryType value : values()) {
            if (value.toString().equalsIgnoreCase(label)) {
                return value;
            }
        }
        return DEFAULT;
    }

    @Override
    public String toString() {
        return this.label;
    }

    /**
     * Corporate libraries caption both reading and playing as open; every other kind, DEFAULT
     * included, uses its own read or play caption.
     */
    private String getReadButtonText(Context context) {
        if (this == CORPORATE) {
            return context.getString(R.string.BUTTON_OPEN);
        } else {
            return context.getString(R.string.BUTTON_READ);
        }
    }

    private String getPlayButtonText(Context context) {
        if (this == CORPORATE) {
            return context.getString(R.string.BUTTON_OPEN);
        } else {
            return context.getString(R.string.BUTTON_PLAY);
        }
    }

    /**
     * Makes the same choice as the text getters but returns the string resource id instead of the
     * resolved text.
     */
    private int getReadButtonRes() {
        if (this == CORPORATE) {
            return R.string.BUTTON_OPEN;
        } else {
            return R.string.BUTTON_READ;
        }
    }

    private int getPlayButtonRes() {
        if (this == CORPORATE) {
            return R.string.BUTTON_OPEN;
        } else {
            return R.string.BUTTON_PLAY;
        }
    }

    /**
     * A null format gets the already-on-loan caption. Otherwise the format's isPlayable picks the
     * play or the read caption for this kind.
     */
    public String getButtonText(Context context, BookInfoFormat format) {
        if (format == null) {
            return context.getString(R.string.BUTTON_ALREADY_ON_LOAN);
        }
        if (format.isPlayable()) {
            return getPlayButtonText(context);
        } else {
            return getReadButtonText(context);
        }
    }

    /**
     * Corporate and academic kinds offer access; every other kind, DEFAULT included, offers
     * borrowing.
     */
    public String getAccessButtonText(Context context) {
        switch (this) {
            case CORPORATE:
            case ACADEMIC:
                return context.getString(R.string.BUTTON_ACCESS);
            default:
                return context.getString(R.string.BUTTON_BORROW);
        }
    }

    /**
     * Mirrors getButtonText with resource ids, so the two must change together to keep giving the
     * same caption for the same kind and format.
     */
    public int getButtonRes(BookInfoFormat format) {
        if (format == null) {
            return R.string.BUTTON_ALREADY_ON_LOAN;
        }
        if (format.isPlayable()) {
            return getPlayButtonRes();
        } else {
            return getReadButtonRes();
        }
    }
}
