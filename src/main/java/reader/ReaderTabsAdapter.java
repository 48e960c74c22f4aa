package reader;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import bookmarks.BookmarksFragment;

import es.velvitro.bnpdigital.R;

import readerindex.ReaderIndexFragment;

import theme.ReaderTheme;

/**
 * There are three tabs: index, bookmarks and notes. The tab count and titles come from tabTitles,
 * so its order must match the positions used in createFragment.
 */
public class ReaderTabsAdapter extends FragmentStateAdapter {

    private final int[] tabTitles = {R.string.READER_INDEX, R.string.EREADER_BOOKMARKS, R.string.EREADER_NOTES};

    private ReaderIndexFragment indexFragment;
    private BookmarksFragment bookmarksFragment, notesFragment;
    private ReaderTheme theme;

    public ReaderTabsAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, ReaderTheme theme) {
        super(fragmentManager, lifecycle);
        // Tabs the manager restored (the activity was recreated) are not created again: they are
        // kept under the pager's tags, "f" and the position.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if ("f0".equals(fragment.getTag())) indexFragment = (ReaderIndexFragment) fragment;
            if ("f1".equals(fragment.getTag())) bookmarksFragment = (BookmarksFragment) fragment;
            if ("f2".equals(fragment.getTag())) notesFragment = (BookmarksFragment) fragment;
        }
        // A null theme leaves it unset until setReaderTheme is called.
        if (theme != null) {
            this.theme = theme;
        }
    }

    // The list fragment shows bookmarks for type 0 and notes for type 1.
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                // Each tab fragment is created once and reused while it is added; one the pager
                // let go is replaced by a new one. The current theme is reapplied every time it
                // is requested.
                if (indexFragment == null || !indexFragment.isAdded()) {
                    indexFragment = ReaderIndexFragment.newInstance();
                }
                indexFragment.applyTheme(theme);
                return indexFragment;
            case 1:
                if (bookmarksFragment == null || !bookmarksFragment.isAdded()) {
                    bookmarksFragment = BookmarksFragment.newInstance(0);
                }
                bookmarksFragment.applyTheme(theme);
                return bookmarksFragment;
            case 2:
                if (notesFragment == null || !notesFragment.isAdded()) {
                    notesFragment = BookmarksFragment.newInstance(1);
                }
                notesFragment.applyTheme(theme);
                return notesFragment;
        }

        // Positions outside 0 to 2 get a fresh notes list that is not kept, so pause, resume and
        // refresh never reach it.
        return BookmarksFragment.newInstance(1);
    }

    @Override
    public int getItemCount() {
        return tabTitles.length;
    }

    /**
     * Only the two list tabs are paused and resumed; the index tab is not.
     */
    public void pauseTabs() {
        if (bookmarksFragment != null) {
            bookmarksFragment.pause();
        }
        if (notesFragment != null) {
            notesFragment.pause();
        }
    }

    public CharSequence getPageTitle(Context context, int position) {
        return context.getString(tabTitles[position]);
    }

    public void resumeTabs() {
        if (notesFragment != null) {
            notesFragment.resume();
        }
        if (bookmarksFragment != null) {
            bookmarksFragment.resume();
        }
    }

    public void refreshTabs() {
        if (indexFragment != null) {
            indexFragment.applyTheme(theme);
        }
        if (notesFragment != null) {
            notesFragment.applyTheme(theme);
        }
        if (bookmarksFragment != null) {
            bookmarksFragment.applyTheme(theme);
        }
    }

    public void setReaderTheme(ReaderTheme theme) {
        this.theme = theme;
        refreshTabs();
    }
}
