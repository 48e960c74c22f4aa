/*
 * Builds a tabs-over-pager layout in code, hands the pages to ReaderTabsAdapter, and colours
 * everything from the current ReaderTheme. newInstance fills the note and bookmark lists, which
 * the getters expose. setReaderStyle can change the theme later, but it reaches the adapter and
 * background only once the view exists. Resume and pause are forwarded to the adapter's tabs.
 */
package notes;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import es.velvitro.bnpdigital.R;
import reader.ReaderTabsAdapter;
import reading.Annotation;
import theme.ReaderStyle;
import theme.ReaderTheme;

/** The contents, bookmarks and notes of the open book, in three tabs over the reader. */
public class NotesFragment extends Fragment {

    /**
     * The getters hand out these same lists, so changes made by callers show up here too.
     */
    private final List<Annotation> notes = new ArrayList<>();
    private final List<Annotation> bookmarks = new ArrayList<>();
    /**
     * Starts in the day style until setReaderStyle runs; onCreateView reads it for the adapter and
     * the background.
     */
    private ReaderTheme theme = new ReaderTheme(ReaderStyle.DAY, false);
    private ReaderTabsAdapter adapter;

    public static NotesFragment newInstance(List<Annotation> notes, List<Annotation> bookmarks) {
        NotesFragment fragment = new NotesFragment();
        fragment.notes.addAll(notes);
        fragment.bookmarks.addAll(bookmarks);
        return fragment;
    }

    public List<Annotation> getNotes() {
        return notes;
    }

    public List<Annotation> getBookmarks() {
        return bookmarks;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabs = new TabLayout(requireContext());
        tabs.setId(R.id.reader_tabs);
        ViewPager2 pager = new ViewPager2(requireContext());
        pager.setId(R.id.reader_pager);
        root.addView(tabs);
        // Height 0 with weight 1 lets the pager take all the height left below the tabs.
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        adapter = new ReaderTabsAdapter(getChildFragmentManager(), getLifecycle(), theme);
        pager.setAdapter(adapter);
        // Each tab's title is asked from the adapter for that tab's position.
        new TabLayoutMediator(tabs, pager, (tab, position) -> tab.setText(adapter.getPageTitle(requireContext(), position))).attach();
        root.setBackgroundColor(Color.parseColor(theme.getBackgroundColor()));
        return root;
    }

    public void setReaderStyle(ReaderStyle style) {
        theme = new ReaderTheme(style, false);
        // Before onCreateView there is no adapter. The new theme is then only stored and gets
        // applied when the view is built.
        if (adapter != null) {
            adapter.setReaderTheme(theme);
            requireView().setBackgroundColor(Color.parseColor(theme.getBackgroundColor()));
        }
    }

    public boolean isOpen() {
        return isVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onCreateView having set the adapter.
        adapter.resumeTabs();
    }

    @Override
    public void onPause() {
        // The tabs pause before the fragment's own pause runs.
        adapter.pauseTabs();
        super.onPause();
    }
}
