package recordview;

import java.util.List;

import velvitro.reader.record.model.dao.Record;

import recordmodel.RecordDetails;

/**
 * Child fragments take this from getParentFragment() in onAttach only when that object
 * implements it; otherwise their host field stays null.
 */
public interface RecordHostView {

    void showFascicles(List<RecordDetails.FascicleInfo> fascicles);

    void showPhysicalFrame(List<RecordDetails.PhysicalItem> physicalItems, RecordDetailView recordDetailView);

    void openExperience(String experienceId, String location, String coverUrl, boolean hiddenExperience);

    void showLowerLevels(List<RecordDetails.LowerLevel> lowerLevels);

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

    void closeRecord();

    void openHold();

    void launchSearch(String term, String analytic);

    void onHoldCheckout();

    void onCheckout();

    void showExperienceError();

    void openResource(Record record);

    void showError(String message, boolean modal);
}
