/*
 * Lists the open book's bookmarks or notes, read from the parent NotesFragment, as text rows in a
 * RecyclerView built in code. The type argument picks the source on every read, in labels and
 * again in open, so a tapped row is matched to the annotation at the same index. A theme can
 * arrive before the view exists: applyTheme stores it and onCreateView applies it. pause marks the
 * rows stale and resume rebuilds them.
 */
package bookmarks;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import adapters.PopupListAdapter;
import es.velvitro.bnpdigital.R;
import host.ReaderHost;
import notes.NotesFragment;
import reading.Annotation;
import theme.ReaderTheme;

/** The open book's bookmarks (type 0) or notes (type 1), from the notes screen it is a tab of. */
public class BookmarksFragment extends Fragment {

    /**
     * Argument key: 1 selects notes, any other value bookmarks.
     */
    private static final String TYPE = "type";

    private RecyclerView list;
    private PopupListAdapter adapter;
    private ReaderTheme theme;
    /**
     * Set by pause; resume rebuilds the labels only while this is true, then clears it.
     */
    private boolean stale;

    public static BookmarksFragment newInstance(int type) {
        BookmarksFragment fragment = new BookmarksFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(TYPE, type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new PopupListAdapter(labels(), this::open);
        list.setAdapter(adapter);
        applyTheme(theme);
        return list;
    }

    /**
     * Chapter and page are shown one-based, e.g. chapter 0, page 4 as 1 and 5; a note row carries
     * place, note and quoted text on three lines. The parent must be a NotesFragment or the cast
     * fails.
     */
    private List<String> labels() {
        NotesFragment notes = (NotesFragment) getParentFragment();
        boolean isNotes = requireArguments().getInt(TYPE) == 1;
        List<String> labels = new ArrayList<>();
        for (Annotation annotation : isNotes ? notes.getNotes() : notes.getBookmarks()) {
            String place = getString(R.string.READER_PLACE, annotation.getChapter() + 1, annotation.getPage() + 1);
            labels.add(isNotes ? place + "\n" + annotation.getNote() + "\n\u201C" + annotation.getText() + "\u201D" : place);
        }
        // An empty source still yields one placeholder row, which the bounds check in open
        // ignores.
        if (labels.isEmpty()) {
            labels.add(getString(isNotes ? R.string.READER_NO_NOTES : R.string.READER_NO_BOOKMARKS));
        }
        return labels;
    }

    /** A tapped bookmark or note takes the reader to its page (the row of an empty list does nothing). */
    private void open(int position) {
        NotesFragment notes = (NotesFragment) getParentFragment();
        List<Annotation> annotations = requireArguments().getInt(TYPE) == 1 ? notes.getNotes() : notes.getBookmarks();
        if (position < annotations.size()) {
            ((ReaderHost) requireActivity()).openPage(annotations.get(position).getChapter(), annotations.get(position).getPage());
        }
    }

    public void applyTheme(ReaderTheme theme) {
        this.theme = theme;
        // Before onCreateView the adapter is null, so the theme is only kept; colours must be
        // strings Color.parseColor accepts, such as "#RRGGBB".
        if (adapter != null && theme != null) {
            list.setBackgroundColor(Color.parseColor(theme.getBackgroundColor()));
            adapter.setTextColor(Color.parseColor(theme.getTextColor()));
        }
    }

    /** The list is read again when the tab comes back. */
    public void pause() {
        stale = true;
    }

    public void resume() {
        // Without a view there is nothing to refresh; onCreateView reads the labels anew anyway,
        // so clearing stale loses nothing.
        if (stale && adapter != null) {
            adapter.setLabels(labels());
        }
        stale = false;
    }
}
