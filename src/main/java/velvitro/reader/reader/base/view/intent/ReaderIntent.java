/*
 * Builds the intent that opens ReaderViewActivity for a book, carrying the path, book id, free
 * flag and streaming flag as extras. launch starts it for a result with request code 6, and the
 * reader answers with RESULT_OK or -2.
 */
package velvitro.reader.reader.base.view.intent;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import velvitro.reader.reader.base.view.ReaderViewActivity;

import books.Book;

public class ReaderIntent extends Intent {

    private final AppCompatActivity activity;
    private Intent readerIntent;

    public ReaderIntent(AppCompatActivity activity, Book book, String bookPath,
                        boolean isStreaming) {
        this.activity = activity;
        if (readerIntent == null) {
            readerIntent = new Intent(activity, ReaderViewActivity.class);
        }
        readerIntent.addFlags(536903680);
        readerIntent.setFlags(0);
        // These keys must match the ones ReaderViewActivity reads in readIntentExtras.
        readerIntent.putExtra("request_open_book_path", bookPath);
        readerIntent.putExtra("request_open_book_id", book.getId());
        readerIntent.putExtra("request_open_free_book", book.getDetails().isFree());
        readerIntent.putExtra("request_open_streaming", isStreaming);
    }

    public void launch() {
        activity.startActivityForResult(readerIntent, 6);
    }

}
