/*
 * Hosts the book reader screen. onCreate reads the book path, id and streaming flag from the
 * launch intent, builds a ReaderPresenter and adds a ReaderFragment synchronously; onPostCreate
 * then asks the presenter to open the book on an IO thread. Settings and notes fragments are added
 * to the same container and swapped in by switchFragment, which hides the current fragment and
 * shows a tagged one. Many ReaderHost callbacks forward straight to readerFragment, which is
 * expected to exist from onCreate on. Closing saves reader state and returns RESULT_OK, or -2 with
 * the book id when opening failed.
 */
package velvitro.reader.reader.base.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import analytics.Analytics;

import base.BaseDialogActivity;

import databinding.ActivityReaderViewBinding;

import kotlin.jvm.functions.Function1;

import androidx.appcompat.app.AlertDialog;

import text.PercentFormatter;

import epub.EpubDocument;

import es.velvitro.bnpdigital.R;

import format.LoanStateUi;

import host.ReaderHost;

import java.io.File;
import java.util.List;

import app.ui.ServiceLocator;

import logging.Logger;

import notes.NotesFragment;

import presentation.ReaderPresenter;

import kotlin.Unit;

import search.SearchResult;

import settings.ReaderSettingsFragment;

import sheet.ReaderBottomSheet;

import theme.ReaderTheme;

import toc.TocEntry;

import utils.AppUtils;

import viewer.ReaderController;
import reader.ui.ReaderFragment;

public class ReaderViewActivity extends BaseDialogActivity implements ReaderHost {

    private ActivityReaderViewBinding binding;

    private String bookId;
    private String bookPath;
    private boolean isStreaming;
    private ReaderPresenter presenter;

    private NotesFragment notesFragment;
    private ReaderBottomSheet bottomSheet;
    private ReaderFragment readerFragment;

    /**
     * The fragment that switchFragment treats as on screen; it starts as readerFragment, and
     * onBackPressed checks it to choose between leaving and returning to the reader.
     */
    Fragment currentFragment;

    /**
     * Runs the same teardown as finishWithResult (the reader prepares to close, state is saved)
     * but ends with result code -2 and the failed book id under request_error_book, so the caller
     * can tell which book could not be opened.
     */
    private void closeWithError() {
        getWindow().getDecorView().setSystemUiVisibility(1792);
        readerFragment.prepareClose();
        presenter.saveState(getContext());
        setResult(-2, new Intent().putExtra("request_error_book", bookId));
        finish();
    }

    /**
     * With no intent or no extras, bookPath and bookId stay null and isStreaming stays false; a
     * null bookPath later makes showOpenErrorDialog do nothing.
     */
    private void readIntentExtras(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        bookPath = intent.getExtras().getString("request_open_book_path");
        bookId = intent.getExtras().getString("request_open_book_id");
        isStreaming = intent.getExtras().getBoolean("request_open_streaming");
    }

    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void showTitle(String title) {
        readerFragment.setCoverTitle(title);
    }

    /**
     * Returns true only so it can serve as the Callable in onPostCreate; the last argument tells
     * the presenter whether the reader fragment's document is an EPUB.
     */
    private Boolean loadBook() throws Exception {
        presenter.openBook(bookId, bookPath, getReaderController().getDocument() instanceof EpubDocument);
        return true;
    }

    /**
     * Turns any loading error into FALSE, so the subscription in onPostCreate never reaches an
     * error handler.
     */
    private static Boolean ignoreError(Throwable error) {
        return Boolean.FALSE;
    }

    /**
     * Has the shape of a dialog click handler: it deletes the local copy at bookPath, then leaves
     * with the error result.
     */
    private void deleteBookFileAndClose(DialogInterface dialogInterface, int which) {
        new File(bookPath).delete();
        closeWithError();
    }

    private void showOpenErrorDialog() {
        if (bookPath == null || bookPath.isEmpty()) {
            return;
        }
        // Not cancelable, so the only way out is the accept button, which deletes the book file
        // and closes the reader.
        new AlertDialog.Builder(this).setMessage(R.string.STRING_ERROR_MESSAGE_DIALOG_OPEN_BOOK).setCancelable(false)
                .setPositiveButton(R.string.REUSABLE_KEY_ACCEPT, (dialog, which) ->deleteBookFileAndClose(dialog, which)).show();
    }

    /**
     * Does nothing unless currentFragment is added. The target must already be added under tag;
     * showSettings and openNotes add theirs just before calling here.
     */
    private void switchFragment(final String tag) {
        // Flushes the add that the caller committed with commitAllowingStateLoss, so the target is
        // registered under its tag before the lookup below.
        getSupportFragmentManager().executePendingTransactions();
        if (currentFragment.isAdded()) {
            // Hiding rather than removing keeps the previous fragment and its state alive; hide
            // and show are separate transactions, and each goes on the back stack.
            FragmentTransaction remove = getSupportFragmentManager().beginTransaction();
            remove.hide(currentFragment);
            remove.addToBackStack(null);
            remove.commit();
            getSupportFragmentManager().executePendingTransactions();
            Fragment newFragment = getSupportFragmentManager().findFragmentByTag(tag);
            currentFragment = newFragment;
            FragmentTransaction show = getSupportFragmentManager().beginTransaction();
            show.show(newFragment);
            show.addToBackStack(null);
            show.commit();
            getSupportFragmentManager().executePendingTransactions();
            // Rebuilds the options menu for the fragment now shown.
            invalidateOptionsMenu();
        }
    }

    private void allowScreenOff() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Removes the toolbar elevation when true
    public void setToolbarVisible(boolean visible) {
        float elevation = 0.0f;
        if (!visible) {
            elevation = 4.0f;
        }
        // getSupportActionBar can return null, in which case the elevation is left unchanged.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(elevation);
        }
    }

    /**
     * The reader fragment doubles as the controller, so callers reach the open document through
     * it.
     */
    public ReaderController getReaderController() {
        return readerFragment;
    }

    @Override
    public boolean isStreamingBook() {
        return isStreaming;
    }

    @Override
    public void onTextSearch(String query, String folder) {
        // The matching page is loaded first, then the search state for the same query and folder
        // is shown on it.
        readerFragment.loadPage(query, folder);
        readerFragment.showSearch(query, folder);
    }

    @Override
    public void onError(String bookPath) {
        // Logs with the stored book id; the dialog is built through runOnUiThread, so this can be
        // called from any thread, and it checks the bookPath field from the intent rather than
        // this parameter.
        Logger.logError(bookId, bookPath);
        runOnUiThread(() -> showOpenErrorDialog());
    }

    @Override
    public void showReader(String fileName, String folder) {
        // Brings the reader back into view before it is prepared and handed the page to load.
        switchFragment(ReaderFragment.class.getName());
        readerFragment.prepareReader();
        readerFragment.loadPage(fileName, folder);
    }

    @Override
    public void dismissBottomSheet() {
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
    }

    @Override
    public void refreshMenu() {
        readerFragment.refreshMenuState();
    }

    @Override
    public void updateTitle(String imageName) {
        // A null or empty name leaves the cover title unchanged; otherwise the update is posted to
        // the UI thread.
        if (imageName == null || imageName.isEmpty()) {
            return;
        }
        runOnUiThread(() -> showTitle(imageName));
    }

    @Override
    public void setTitleText(String title) {
        super.setTitle(title);
        if (readerFragment != null) {
            readerFragment.updateToolbar();
        }
    }

    @Override
    public void closeReader() {
        readerFragment.close();
    }
   @Override
    public void showBottomSheet(Boolean showStyles) {
        // A fresh sheet is made on each call; the presenter receives its theme and settings
        // events, and the current reader style is applied right after show.
        bottomSheet = ReaderBottomSheet.newInstance(showStyles);
        bottomSheet.setThemeListener(presenter);
        bottomSheet.setSettingsListener(presenter);
        bottomSheet.show(getSupportFragmentManager(), null);
       bottomSheet.setReaderStyle(readerFragment.getReaderTheme().getStyle());
    }

    @Override
    public void showSettings() {
        updateSystemUi();
        showToolbar();
        setToolbarVisible(true);
        // A new settings fragment is created and added on every call, then switched to by its
        // class-name tag.
        ReaderSettingsFragment settingsFragment = ReaderSettingsFragment.Companion.newInstance();
        // The style is copied only when both the reader fragment and its theme exist.
        if (!(readerFragment == null || readerFragment.getReaderTheme() == null)) {
            settingsFragment.setReaderStyle(readerFragment.getReaderTheme().getStyle());
        }
        getSupportFragmentManager().beginTransaction().add(R.id.reader_container, settingsFragment, ReaderSettingsFragment.class.getName()).commitAllowingStateLoss();
        switchFragment(ReaderSettingsFragment.class.getName());
    }

    @Override
    public void refreshPagination() {
        readerFragment.refreshPagination();
    }

    @Override
    public void updateLayoutFont() {
        readerFragment.updateLayoutFont();
    }

    @Override
    public ReaderPresenter getPresenter() {
        return presenter;
    }

    /**
     * Normal exit: the reader prepares to close and state is saved, a streamed book is then
     * removed through the presenter, and RESULT_OK is returned.
     */
    public void finishWithResult() {
        readerFragment.prepareClose();
        presenter.saveState(getContext());
        if (isStreaming) {
            presenter.removeStreamingBook(bookId);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void refreshReader() {
        if (readerFragment != null) {
            readerFragment.refresh();
        }
    }

    public void resetSelectionMode() {
        readerFragment.hideToolbarShadow();
        updateSystemUi();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onThemeChanged(ReaderTheme readerTheme) {
        // The new theme goes to the reader and the bottom sheet; the notes fragment, if one was
        // opened, takes its style from the reader's current theme.
        readerFragment.applyTheme(readerTheme);
        bottomSheet.setReaderStyle(readerTheme.getStyle());
        if (notesFragment != null) {
            notesFragment.setReaderStyle(readerFragment.getReaderTheme().getStyle());
        }
    }

    @Override
    public void setScreenOn(boolean keepOn) {
        if (keepOn) {
            keepScreenOn();
        } else {
            allowScreenOff();
        }
    }

    @Override
    public void onSelectTextModeStart(int selectionStart, int selectionEnd, boolean updateSelection) {
        updateSystemUi();
        resetSelectionMode();
        if (updateSelection) {
            readerFragment.updateSelectionRange(selectionStart, selectionEnd);
        }
        // The flag is whether selectionEnd lies past half the screen height; with a height of 2000
        // the threshold is 1000, so 1200 passes true and 800 passes false.
        readerFragment.requestWidgetText(selectionEnd > AppUtils.getScreenHeight(getContext()) / 2);
    }

    @Override
    public LoanStateUi getFormat() {
        // Anything that is not an EpubDocument is reported as PDF; an EPUB is FIXED_LAYOUT when it
        // is fixed-layout, otherwise EPUB.
        if (!(getReaderController().getDocument() instanceof EpubDocument)) {
            return LoanStateUi.PDF;
        }
        return ((EpubDocument) getReaderController().getDocument()).isFixedLayout() ? LoanStateUi.FIXED_LAYOUT : LoanStateUi.EPUB;
    }

    @Override
    public void onActionModeStarted(ActionMode actionMode) {
        // Every system action mode is emptied, closed and finished at once, so its contextual menu
        // is dismissed as soon as it starts.
        actionMode.getMenu().clear();
        actionMode.getMenu().close();
        actionMode.finish();
        super.onActionModeStarted(actionMode);
    }

    @Override
    public void onBackPressed() {
        // From the reader, back saves and finishes; from settings or notes it returns to the
        // reader through switchFragment, and super is never called.
        if (currentFragment instanceof ReaderFragment) {
            getWindow().getDecorView().setSystemUiVisibility(1792);
            finishWithResult();
            return;
        }
        switchFragment(ReaderFragment.class.getName());
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // An open bottom sheet is dismissed on a configuration change, then the formatter and
        // toolbar are refreshed for the new configuration.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        PercentFormatter.apply(this);
        readerFragment.updateToolbar();
        readerFragment.showOverlayIfNeeded(false);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivityReaderViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        updateSystemUi();
        PercentFormatter.apply(this);
        readIntentExtras(getIntent());
        // The presenter is built after the extras are read, so it receives the book id.
        presenter = new ReaderPresenter(this);
        presenter.setBookId(bookId);
        readerFragment = ReaderFragment.newInstance();
        currentFragment = readerFragment;
        // commitNow attaches the reader fragment immediately, so it is in place when loadBook in
        // onPostCreate reads its document.
        getSupportFragmentManager().beginTransaction().add(R.id.reader_container, readerFragment, ReaderFragment.class.getName()).commitNow();
        if (presenter.isKeepScreenOn()) {
            keepScreenOn();
        }
        // Lets the sensor choose any of the four orientations.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    protected void onDestroy() {
        // Clears the formatter set up in onCreate and onConfigurationChanged.
        PercentFormatter.clear(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // FLAG_SECURE, set in onResume, is cleared while paused and set again when the activity
        // resumes.
        super.onPause();
        if (!getResources().getBoolean(R.bool.hasCaptureScreen)) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * With subscribeOn and no observeOn, openBook runs on an IO thread, and any callbacks it makes
     * synchronously run there too.
     */
    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        // Opens the book off the main thread; failures are swallowed
        rx.Observable.fromCallable(() -> loadBook())
                .onErrorReturn(error -> ignoreError(error))
                .subscribeOn(rx.schedulers.Schedulers.io()).subscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FLAG_SECURE blocks screenshots unless screen capture is allowed
        if (!getResources().getBoolean(R.bool.hasCaptureScreen)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (readerFragment != null) {
            readerFragment.updateToolbar();
            // System UI is reapplied only while the reader is full screen.
            if (readerFragment.isFullScreen()) {
                updateSystemUi();
            }
        }
    }

    @Override
    public void refreshIfActive() {
        // Skips the menu refresh once the activity is finishing.
        if (!isFinishing()) {
            refreshMenu();
        }
    }

    @Override
    public boolean isNotesVisible() {
        return notesFragment != null && notesFragment.isOpen();
    }

    @Override
    public void openNotes() {
        setToolbarVisible(true);
        ServiceLocator.get(Analytics.class).trackEvent("EVENT_READER_OPEN_NOTES_AND_BOOKMARKS");
        // Each call builds a new notes fragment from the presenter's current notes and bookmarks,
        // adds it and switches to it; the style is applied after it is shown.
        notesFragment = NotesFragment.newInstance(presenter.getNotes(), presenter.getBookmarks());
        getSupportFragmentManager().beginTransaction().add(R.id.reader_container, notesFragment,
                NotesFragment.class.getName()).commitAllowingStateLoss();
        switchFragment(NotesFragment.class.getName());
        if (!(readerFragment == null || readerFragment.getReaderTheme() == null)) {
            notesFragment.setReaderStyle(readerFragment.getReaderTheme().getStyle());
        }
    }

    @Override
    public void searchText(String query, Function1<? super List<SearchResult>, Unit> callback) {
        if (readerFragment != null) {
            readerFragment.searchText(query, callback);
        }
    }

    @Override
    public void openChapter(TocEntry chapter) {
        switchFragment(ReaderFragment.class.getName());
        refreshMenu();
        readerFragment.openChapter(chapter);
    }

    @Override
    public void openPage(int chapter, int page) {
        switchFragment(ReaderFragment.class.getName());
        refreshMenu();
        // The anchor joins chapter and page with a colon, so chapter 3, page 12 gives "3:12", sent
        // with the book id from the presenter's book info.
        readerFragment.jumpToAnchor(presenter.getBookInfo().getId(), chapter + ":" + page);
    }
}
