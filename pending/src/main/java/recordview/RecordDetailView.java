package recordview;

import java.util.List;

import loan.LoanStateUi;

import media.RecordMedia;

import velvitro.reader.library.model.dao.enums.BookInfoFormat;
import velvitro.reader.record.model.dao.Record;
import velvitro.reader.record.model.network.response.RecordRate;
import velvitro.reader.record.model.network.response.ReviewInfo;
import velvitro.reader_kotlin.ui.commons.recordlistview.model.RecordAdapterModel;

import recordmodel.RecordDetails;

/**
 * Detail screen contract; an instance travels with the physical items through
 * RecordHostView.showPhysicalFrame and PhysicalFrameFragment.bindPhysicalItems into
 * PhysicalFrameView.
 */
public interface RecordDetailView {

    void showLoading();

    void showTitle(String title);

    void setActionFlags(boolean showShare, boolean showFavorite, boolean showRead, boolean showCollection);

    void showRate(RecordRate recordRate);

    void showEdition(RecordAdapterModel recordAdapterModel);

    void setFavoriteState(boolean favorite);

    void setLoadingVisible(boolean visible);

    void showLink(String linkName, String linkUrl);

    void showSubtitle(String subtitle);

    void showEmptyState();

    void hideEmptyState();

    /**
     * The only query in this contract; every other member pushes state to the view.
     */
    boolean isReserved();

    void showAuthor(String authorName);

    void setDownloadEnabled(boolean enabled);

    void setRatingValue(float rating);

    void showPublisher(String publisherName);

    void showDate(String date);

    void dismissDialogs();

    void setShareEnabled(boolean enabled);

    void refreshActions();

    void showFormat(String formatName);

    void showDetails(RecordDetails bookInfoDetails);

    void showCover(RecordMedia coverBinding);

    void setReviewsVisible(boolean visible);

    void openReviews();

    void closeReviews();

    void showHeader(LoanStateUi state);

    void showRecord(Record record);

    void showIsbn(String isbnNumber);

    void showThumbnail(RecordMedia thumbnailBinding);

    void showSummary(String summaryText);

    void showReviews(List<ReviewInfo> userReviews);

    void showPageCount(int pageNumber);

    void showLanguage(String language);

    void showProgress();

    void hideProgress();

    void showError();

    void hideError();

    /**
     * Same as showEdition but with an explicit position for the edition.
     */
    void showEditionAt(RecordAdapterModel recordAdapterModel, int position);

    void showBookFormat(BookInfoFormat bookFormat);

    void showRatingCount(int ratingCount);
}
