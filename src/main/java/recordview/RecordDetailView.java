/*
 * Screen contract that a record detail presenter drives: it fills in the record's title, author,
 * cover, format, rating, description and reviews, toggles tabs, sections, loading, rating and
 * sample views, reports follow, request and error outcomes, and opens links, comments and
 * contributor lists.
 */
package recordview;

import java.util.List;

import authors.AuthorResponse;

import dto.RecordResponse.Sample;
import dto.RequestResult;

import velvitro.reader.library.model.dao.enums.BookInfoFormat;
import velvitro.reader.record.model.dao.Record;
import velvitro.reader.record.model.network.response.RecordRate;
import velvitro.reader.record.model.network.response.ReviewInfo;

/**
 * PhysicalFrameFragment hands an instance to PhysicalFrameView together with the physical items,
 * and RecordHostView.showPhysicalFrame receives one as well.
 */
public interface RecordDetailView {

    void showLoading();

    void setTitle(String title);

    /**
     * Each flag stands for one tab, in the order publication, copies, descriptions and
     * experiences.
     */
    void updateTabs(boolean showPublication, boolean showCopies, boolean showDescriptions, boolean showExperiences);

    void setRate(RecordRate recordRate);

    void setFavorite(boolean favorite);

    void openTitleLink(String titleId, String linkId);

    void showContent();

    boolean isModal();

    void setAuthor(String authorName);

    void setUserRate(float rating);

    void setSocialEnabled(boolean enabled);

    void refreshLists();

    void showRating(boolean visible);

    void openAllComments();

    void setRecord(Record record);

    void setDescription(String summaryText);

    void showReviews(List<ReviewInfo> userReviews);

    void hideLoading();

    void showUnavailable();

    void setFormat(BookInfoFormat bookFormat);

    void showSampleButton(boolean visible);

    void hideRating();

    void showSections(boolean visible);

    void selectSection(String section);

    void setCover(String coverUrl);

    void showSample(Sample sample, String url);

    void showSampleInfo(String info);

    void showSampleError(String message);

    void setFollowingAuthor(boolean following);

    void onAuthorFollowed(AuthorResponse author);

    void onAuthorUnfollowed(AuthorResponse author);

    void showFollowError();

    void showOpenOptions();

    void showContributors();

    void openLink(String link);

    /**
     * Both action button methods take an int label rather than a text string.
     */
    void setActionButton(int label);

    void updateActionButton(int label);

    void hideCarouselLoading();

    void showRequestResult(RequestResult result);

    void showError(String message);
}
