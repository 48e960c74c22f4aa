/*
 * Callbacks for each kind of record answer, from errors tagged with a RequestType to details,
 * ratings, reviews, carousels, covers and physical information; RecordService's ListenerView
 * implements it to forward them.
 */
package record;

import java.util.List;

import carousel.CarouselType;

import dto.CarouselItem;
import dto.RecordResponse;
import dto.ReviewResponse;

import recordmodel.RecordDetails;

import recordservice.RequestType;

import responses.RecordDetail;
import responses.RecordInfo;

import velvitro.reader.record.model.network.response.RecordRate;

/** What the record subscribers hand the server's answers to. */
public interface RecordView {

    void showError(String message, RequestType type);

    void onRequestSuccess(RequestType type);

    void showCarousel(List<CarouselItem> records, CarouselType carousel);

    void showCovers(List<CarouselItem> covers);

    void onDetailError();

    /**
     * RecordService's implementation passes only the record on and drops the detail.
     */
    void showDetail(RecordResponse record, RecordDetail detail);

    void showPhysicalInfo(RecordDetails physicalInfo);

    void showPreview(String content);

    void showRate(RecordRate rate);

    void showRecordInfo(RecordInfo info, boolean afterReturn);

    void showReviews(List<ReviewResponse> reviews);
}
