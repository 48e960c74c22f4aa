/*
 * The host and view come from attach(), which must run before open(); open() loads the EPUB and
 * reports its title through onBookLoaded, or, for a PDF or an IOException, calls showLoadError and
 * stops. loadBook() then applies the theme, paginates and shows the saved chapter (capped at the
 * last one) and page. The paging, progress, anchor and selection calls index the pages list, so
 * they need paginate() to have run first. show() clamps the page, stores the position back in the
 * BookInfo and reports progress and bookmark state, and each later move reads its starting place
 * from there.
 */
package factory;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import epub.EpubDocument;
import format.LoanStateUi;
import highlight.Highlight;
import host.ReaderHost;
import model.ReaderSelection;
import presentation.BookInfo;
import reader.ui.ReaderContainer;
import reader.ui.ReaderView;
import theme.ReaderTheme;
import toc.TocEntry;

/**
 * Stand-in for the page renderer, which can't be had: a plain one that lets the reader's own code
 * run. It shows one page of an EPUB's text at a time in a TextView, about 600 characters at 18 sp
 * (fewer as the text grows), whole paragraphs split at words; it keeps the place read in the host's
 * BookInfo and reports progress, loading and selection to the ReaderView. A long press selects the
 * page's first sentence. Read-aloud, search, highlights drawn on the page, CSS filters and
 * right-to-left pages are not rendered: those calls do nothing here.
 */
class PlainReaderContainer implements ReaderContainer {

    private final FrameLayout frame;
    private final TextView pageView;
    private final EpubDocument document;
    private ReaderHost host;
    private ReaderView view;
    private double fontScale = 1;
    private final List<List<String>> pages = new ArrayList<>();
    private ReaderSelection selection;

    PlainReaderContainer(Context context, LoanStateUi format) {
        frame = new FrameLayout(context);
        pageView = new TextView(context);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        pageView.setPadding(padding, padding, padding, padding);
        frame.addView(pageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        document = format == LoanStateUi.PDF ? null : new EpubDocument();
    }

    @Override
    public void attach(ReaderHost host, ReaderView view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public View getItemView() {
        return frame;
    }

    @Override
    public View getAnchorView() {
        return pageView;
    }

    @Override
    public void setGestureDetector(GestureDetector detector) {
        frame.setOnTouchListener((v, event) -> detector.onTouchEvent(event) || true);
    }

    @Override
    public void open(File file) {
        try {
            if (document == null) {
                throw new IOException("The plain renderer reads EPUB books only");
            }
            document.open(file);
        } catch (IOException e) {
            view.asReaderView().showLoadError(e.getMessage());
            return;
        }
        BookInfo book = host.getBookInfo();
        book.setTitle(document.getTitle());
        host.setTitleText(document.getTitle());
        host.updateTitle(document.getTitle());
        view.asReaderView().onBookLoaded(book.getPreferences().getTheme(), book.getId(), document.getTitle());
    }

    @Override
    public Object getDocument() {
        return document;
    }

    @Override
    public void loadBook(ReaderTheme theme, String bookId, String synopsis) {
        setReadingTheme(theme);
        paginate();
        BookInfo book = host.getBookInfo();
        int chapter = Math.min(book.getChapter(), document.getChapterTitles().size() - 1);
        show(chapter, book.getPage());
        view.asReaderView().onPageLoaded();
        view.asReaderView().onTtsStart();
    }

    @Override
    public List<TocEntry> getTableOfContents() {
        List<TocEntry> toc = new ArrayList<>();
        for (int i = 0; i < document.getChapterTitles().size(); i++) {
            toc.add(new TocEntry(document.getChapterTitles().get(i), i));
        }
        return toc;
    }

    @Override
    public void openChapter(TocEntry entry) {
        show(entry.getIndex(), 0);
    }

    /** The anchor is "chapter:page". */
    @Override
    public void goToAnchor(String bookId, String anchor) {
        String[] place = anchor.split(":");
        show(Integer.parseInt(place[0]), Integer.parseInt(place[1]));
    }

    @Override
    public void goToProgress(double fraction) {
        int target = (int) Math.round(fraction * (pageCount() - 1));
        for (int chapter = 0; chapter < pages.size(); chapter++) {
            if (target < pages.get(chapter).size()) {
                show(chapter, target);
                return;
            }
            target -= pages.get(chapter).size();
        }
    }

    @Override
    public void nextPage() {
        BookInfo book = host.getBookInfo();
        if (book.getPage() + 1 < pages.get(book.getChapter()).size()) {
            show(book.getChapter(), book.getPage() + 1);
        } else if (book.getChapter() + 1 < pages.size()) {
            show(book.getChapter() + 1, 0);
        }
    }

    @Override
    public void previousPage() {
        BookInfo book = host.getBookInfo();
        if (book.getPage() > 0) {
            show(book.getChapter(), book.getPage() - 1);
        } else if (book.getChapter() > 0) {
            show(book.getChapter() - 1, pages.get(book.getChapter() - 1).size() - 1);
        }
    }

    @Override
    public String getPageInfo(int page, int pageCount) {
        return "Page " + page + " of " + pageCount;
    }

    @Override
    public void selectAt(float x, float y) {
        String text = currentText();
        int end = text.indexOf(". ");
        String sentence = end < 0 ? text : text.substring(0, end + 1);
        BookInfo book = host.getBookInfo();
        selection = new ReaderSelection(sentence, book.getChapter(), book.getPage());
        view.asReaderView().onSelectionStart(selection, 0, sentence.length());
    }

    @Override
    public void addBookmark() {
        host.getPresenter().addBookmark(currentText());
    }

    @Override
    public void removeBookmark() {
        host.getPresenter().removeBookmark();
    }

    @Override
    public void refreshLayout() {
        BookInfo book = host.getBookInfo();
        double place = (double) book.getPage() / pages.get(book.getChapter()).size();
        paginate();
        show(book.getChapter(), (int) (place * pages.get(book.getChapter()).size()));
    }

    @Override
    public void refreshFixedLayout() {
        refreshLayout();
    }

    @Override
    public void reload() {
        BookInfo book = host.getBookInfo();
        show(book.getChapter(), book.getPage());
    }

    @Override
    public void setReadingTheme(ReaderTheme theme) {
        frame.setBackgroundColor(Color.parseColor(theme.getBackgroundColor()));
        pageView.setTextColor(Color.parseColor(theme.getTextColor()));
    }

    @Override
    public void setFontSize(double size) {
        host.getBookInfo().getPreferences().setFontSize((int) size);
        refreshLayout();
    }

    @Override
    public void setFontScale(double scale) {
        fontScale = scale;
        refreshLayout();
    }

    @Override
    public void requestSelectedText(Consumer<String> callback) {
        callback.accept(selection == null ? "" : selection.getText());
    }

    @Override
    public void updateSelectedText(String selectedText, ReaderSelection selection) {
        this.selection = selection;
    }

    @Override
    public void clearSelection() {
        selection = null;
    }

    @Override
    public void setHighlights(List<Highlight> highlights) {
    }

    @Override
    public void applyFilter(String filterCss) {
    }

    @Override
    public void enableRightToLeft() {
    }

    @Override
    public void disableRightToLeft() {
    }

    @Override
    public void search(String text) {
    }

    @Override
    public void findText(String query, String direction) {
    }

    @Override
    public void goToSearchResult(String query, int index) {
    }

    @Override
    public void updateAnnotation(ReaderSelection selection, String trigger) {
    }

    @Override
    public void onReadingMode() {
    }

    @Override
    public void onOverlayReset() {
    }

    @Override
    public void onPageLoaded() {
    }

    @Override
    public void onPageFinished() {
    }

    @Override
    public void showReadError(int errorCode, String errorMessage) {
    }

    @Override
    public void playTts() {
    }

    @Override
    public void resumeTts() {
    }

    @Override
    public void restartTts() {
    }

    @Override
    public void stopReading() {
    }

    @Override
    public void resumeReading() {
    }

    @Override
    public void pauseMedia() {
    }

    @Override
    public void playNext() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }

    /** Splits each chapter into pages of whole words, fewer characters as the text grows. */
    private void paginate() {
        int fontSize = host.getBookInfo().getPreferences().getFontSize();
        pageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (fontSize * fontScale));
        int perPage = (int) (600 * 18 / (fontSize * fontScale));
        pages.clear();
        for (int chapter = 0; chapter < document.getChapterTitles().size(); chapter++) {
            List<String> chapterPages = new ArrayList<>();
            StringBuilder page = new StringBuilder(document.getChapterTitles().get(chapter)).append("\n\n");
            for (String paragraph : document.getParagraphs(chapter)) {
                for (String word : paragraph.split(" ")) {
                    if (page.length() + word.length() > perPage) {
                        chapterPages.add(page.toString().trim());
                        page.setLength(0);
                    }
                    page.append(word).append(' ');
                }
                page.append("\n\n");
            }
            chapterPages.add(page.toString().trim());
            pages.add(chapterPages);
        }
    }

    private void show(int chapter, int page) {
        int shown = Math.max(0, Math.min(page, pages.get(chapter).size() - 1));
        pageView.setText(pages.get(chapter).get(shown));
        host.getBookInfo().setPosition(chapter, shown);
        int index = shown + 1;
        for (int i = 0; i < chapter; i++) {
            index += pages.get(i).size();
        }
        view.asReaderView().onProgressUpdate(index, pageCount(), index * 100 / pageCount());
        if (host.getPresenter().isBookmarked(chapter, shown)) {
            view.asReaderView().revealBookmark();
        } else {
            view.asReaderView().hideBookmarkIcon();
        }
    }

    private int pageCount() {
        int count = 0;
        for (List<String> chapterPages : pages) {
            count += chapterPages.size();
        }
        return count;
    }

    private String currentText() {
        BookInfo book = host.getBookInfo();
        return pages.get(book.getChapter()).get(book.getPage());
    }
}
