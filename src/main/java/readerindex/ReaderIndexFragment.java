/*
 * Builds the table-of-contents list in code: on view creation it takes the chapters from the
 * host's presenter, shows their titles in a RecyclerView and opens the tapped entry through the
 * host. applyTheme may run before or after the view exists; the theme is kept and painted once
 * both the list and a theme are there.
 */
package readerindex;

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
import host.ReaderHost;
import theme.ReaderTheme;
import toc.TocEntry;

/** The open book's table of contents; a tap opens the chapter in the reader. */
public class ReaderIndexFragment extends Fragment {

    private RecyclerView list;
    private PopupListAdapter adapter;
    private ReaderTheme theme;

    public static ReaderIndexFragment newInstance() {
        return new ReaderIndexFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The activity must implement ReaderHost, or this cast throws.
        ReaderHost host = (ReaderHost) requireActivity();
        List<TocEntry> toc = host.getPresenter().getTableOfContents();
        List<String> titles = new ArrayList<>();
        for (TocEntry entry : toc) {
            titles.add(entry.getTitle());
        }
        list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Titles were added in toc order, so a tapped position indexes toc directly; an empty toc,
        // as while the renderer is absent, gives an empty list.
        adapter = new PopupListAdapter(titles, position -> host.openChapter(toc.get(position)));
        list.setAdapter(adapter);
        applyTheme(theme);
        return list;
    }

    public void applyTheme(ReaderTheme theme) {
        this.theme = theme;
        if (adapter != null && theme != null) {
            // The theme's colours must be strings Color.parseColor accepts, such as #RRGGBB, or it
            // throws.
            list.setBackgroundColor(Color.parseColor(theme.getBackgroundColor()));
            adapter.setTextColor(Color.parseColor(theme.getTextColor()));
        }
    }
}
