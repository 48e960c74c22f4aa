package recordview;

import java.util.List;

import media.RecordMedia;

import velvitro.reader.record.model.dao.Record;
import velvitro.reader.record.model.network.response.ReviewInfo;
import velvitro.reader_kotlin.ui.commons.recordlistview.model.RecordAdapterModel;
import velvitro.reader_kotlin.ui.records.model.RecordRssUI;

import recordmodel.RecordDetails;

/**
 * Child fragments take this from U3() in G4 only when that object implements it; otherwise their
 * host field stays null.
 */
public interface RecordHostView {

    void showTrackList(List<RecordDetails.FascicleInfo> tracks);

    void openAccess(String recordId, boolean forceWebAccess);

    void showPhysicalFrame(List<RecordDetails.PhysicalItem> physicalItems, RecordDetailView recordDetailView);

    void showReviewList(List<ReviewInfo> userReviews);

    void openLink(String linkName, String linkUrl);

    void showCoverImage(RecordMedia coverBinding);

    void openReader(String recordId, String recordTitle, String recordFormat, boolean includeCalendar);

    void showFascicleList(List<RecordDetails.LowerLevel> fascicles);

    void showPhysicalItem(RecordDetails.PhysicalItem physicalItem);

    /**
     * May return null; RecordCalendarFragment checks it before copying the record.
     */
    Record getRecord();

    /**
     * Physical fragments pass both link urls and item titles here.
     */
    void openDetail(String recordId);

    /**
     * Receives the resolved streaming URL from RecordCalendarFragment.startStreaming.
     */
    void openUrl(String recordUrl);

    void showRecordInfo(Record record);

    void closeScreen();

    void refreshRecord();

    void showBanner(RecordMedia bannerBinding);

    void updateReviews(List<ReviewInfo> updatedReviews);

    void showRss(RecordRssUI recordRssUi);

    void showNoConnection();

    void hideNoConnection();

    void openEdition(String recordId, RecordAdapterModel recordAdapterModel);

    void hideLoading();

    void openHold();

    void updateRecord(Record record);
}
