package presentation;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

import analytics.Analytics;
import datasource.ReaderLocalDataSource;
import host.ReaderHost;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import logging.Logger;
import network.RetrofitClient;
import okhttp3.ResponseBody;
import preferences.ReaderPreferences;
import reader.ui.ReaderView;
import reading.Annotation;
import reading.ReadingProgress;
import rx.schedulers.Schedulers;
import sheet.ReaderBottomSheet;
import theme.ReaderStyle;
import toc.TocEntry;
import util.SessionManager;
import utils.AppUtils;
import velvitro.reader.reader.annotations.model.network.AnnotationReaderService;
import velvitro.reader.reader.base.model.network.ReaderFileService;

/**
 * The reader's logic: fetches the book from the server when it is not on the device, restores and
 * saves the place read (ReaderLocalDataSource), keeps the patron's bookmarks and notes in step with
 * the server (AnnotationReaderService) and applies the reader's settings.
 */
public class ReaderPresenter implements ReaderBottomSheet.ThemeListener, ReaderBottomSheet.SettingsListener {

    static final String BOOKMARK = "BOOKMARK";
    static final String NOTE = "NOTE";

    private final ReaderHost host;
    private final SessionManager session = KoinJavaComponent.get(SessionManager.class);
    private final ReaderLocalDataSource localData = KoinJavaComponent.get(ReaderLocalDataSource.class);
    private final ReaderPreferences preferences = new ReaderPreferences(session);
    private final List<Annotation> annotations = new ArrayList<>();
    private BookInfo bookInfo;

    public ReaderPresenter(ReaderHost host) {
        this.host = host;
    }

    public void setBookId(String bookId) {
        bookInfo = new BookInfo(bookId, preferences);
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    /**
     * Runs off the main thread: fetches a missing file, restores the place read and the patron's
     * annotations, then has the host show the book. A book that can't be had is reported to the host.
     */
    public void openBook(String bookId, String path, boolean isEpub) {
        KoinJavaComponent.<Analytics>get(Analytics.class).trackEvent(isEpub ? "READER_OPEN_EPUB" : "READER_OPEN_DOCUMENT");
        bookInfo.setPath(path);
        File file = new File(path);
        try {
            if (!file.exists()) {
                download(bookId, file);
            }
            ReadingProgress progress = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> localData.getReadingProgress(bookId, continuation));
            bookInfo.setPosition(progress.getChapter(), progress.getPage());
        } catch (Exception e) {
            Logger.logError("ReaderPresenter", "Can't open " + bookId + ": " + e);
            host.onError(path);
            return;
        }
        loadAnnotations(bookId);
        // The cover shows while the renderer opens the file.
        host.updateTitle(file.getName());
        AppUtils.runOnMainThread(() -> host.showReader(file.getName(), file.getParent()));
    }

    private void download(String bookId, File file) throws Exception {
        ResponseBody body = RetrofitClient.getInstance().getRetrofit().create(ReaderFileService.class)
                .getBookFile(bookId).toBlocking().first();
        file.getParentFile().mkdirs();
        try (InputStream in = body.byteStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The patron's bookmarks and notes on the book; without the server the reader opens without them. */
    private void loadAnnotations(String bookId) {
        try {
            List<Annotation> found = service().getAnnotations(session.clientLibrary().getId(), session.getUserId(), bookId)
                    .toBlocking().first();
            synchronized (annotations) {
                annotations.addAll(found);
            }
        } catch (RuntimeException e) {
            Logger.logError("ReaderPresenter", "No annotations for " + bookId + ": " + e);
        }
    }

    /** Keeps the place read on the device. */
    public void saveState(Context context) {
        ReadingProgress progress = new ReadingProgress(bookInfo.getChapter(), bookInfo.getPage());
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> localData.saveProgress(bookInfo.getId(), progress, continuation));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A streamed book is not kept: its file goes when the reader closes. */
    public void removeStreamingBook(String bookId) {
        if (bookInfo.getPath() != null) {
            new File(bookInfo.getPath()).delete();
        }
    }

    public boolean isKeepScreenOn() {
        return preferences.isKeepScreenOn();
    }

    public void setKeepScreenOn(boolean keepOn) {
        preferences.setKeepScreenOn(keepOn);
        host.setScreenOn(keepOn);
    }

    public boolean isFreeBook() {
        return ((Activity) host.getContext()).getIntent().getBooleanExtra("request_open_free_book", false);
    }

    /** The book's chapters; none while the renderer is not there yet (a screen being rebuilt). */
    public List<TocEntry> getTableOfContents() {
        ReaderView view = (ReaderView) host.getReaderController();
        return view.getReaderContent() == null ? new ArrayList<>() : view.getReaderContent().getTableOfContents();
    }

    public List<Annotation> getBookmarks() {
        return annotationsOfType(BOOKMARK);
    }

    public List<Annotation> getNotes() {
        return annotationsOfType(NOTE);
    }

    private List<Annotation> annotationsOfType(String type) {
        List<Annotation> found = new ArrayList<>();
        synchronized (annotations) {
            for (Annotation annotation : annotations) {
                if (type.equals(annotation.getType())) {
                    found.add(annotation);
                }
            }
        }
        return found;
    }

    public boolean isBookmarked(int chapter, int page) {
        return bookmarkAt(chapter, page) != null;
    }

    private Annotation bookmarkAt(int chapter, int page) {
        for (Annotation bookmark : getBookmarks()) {
            if (bookmark.getChapter() == chapter && bookmark.getPage() == page) {
                return bookmark;
            }
        }
        return null;
    }

    /** Bookmarks the page being read; the text is the page's. */
    public void addBookmark(String pageText) {
        Annotation bookmark = annotation(BOOKMARK, bookInfo.getChapter(), bookInfo.getPage(), pageText);
        save(bookmark);
    }

    public void removeBookmark() {
        Annotation bookmark = bookmarkAt(bookInfo.getChapter(), bookInfo.getPage());
        if (bookmark == null) {
            return;
        }
        synchronized (annotations) {
            annotations.remove(bookmark);
        }
        service().deleteAnnotation(bookmark.getId()).subscribeOn(Schedulers.io())
                .subscribe(id -> { }, e -> Logger.logError("ReaderPresenter", "Bookmark not deleted: " + e));
    }

    /** A note the patron wrote on selected text; the place is the reader's anchor, "chapter:page". */
    public void addNote(String href, String text, String note) {
        String[] place = href.split(":");
        Annotation annotation = annotation(NOTE, Integer.parseInt(place[0]), Integer.parseInt(place[1]), text);
        annotation.setNote(note);
        save(annotation);
    }

    private Annotation annotation(String type, int chapter, int page, String text) {
        Annotation annotation = new Annotation();
        annotation.setType(type);
        annotation.setResourceId(bookInfo.getId());
        annotation.setUserId(session.getUserId());
        annotation.setChapter(chapter);
        annotation.setPage(page);
        annotation.setText(text);
        return annotation;
    }

    /** Shown at once; the server's answer gives it its id. */
    private void save(Annotation annotation) {
        synchronized (annotations) {
            annotations.add(annotation);
        }
        service().postAnnotation(annotation).subscribeOn(Schedulers.io())
                .subscribe(saved -> annotation.setId(saved.getId()),
                        e -> Logger.logError("ReaderPresenter", "Annotation not saved: " + e));
    }

    private AnnotationReaderService service() {
        return RetrofitClient.getInstance().getRetrofit().create(AnnotationReaderService.class);
    }

    @Override
    public void onStyleSelected(ReaderStyle style) {
        preferences.setStyle(style);
        host.onThemeChanged(preferences.getTheme());
    }

    /** Whether the page footer shows the percentage read instead of the page numbers. */
    public void setProgressMode(boolean progressMode) {
        preferences.setProgressMode(progressMode);
        host.onThemeChanged(preferences.getTheme());
    }

    @Override
    public void onFontSizeChanged(int size) {
        preferences.setFontSize(size);
        host.updateLayoutFont();
    }

    @Override
    public void onMoreSettings() {
        host.dismissBottomSheet();
        host.showSettings();
    }
}
