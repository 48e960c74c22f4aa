package recordservice;

import java.util.List;

import carousel.CarouselType;

import contributors.Contributor;

import dto.CarouselItem;
import dto.RecordResponse;
import dto.RequestResult;
import dto.ReviewResponse;

import responses.RecordInfo;

import velvitro.reader.record.model.network.response.RecordRate;

/** Told the answers of the record service's requests. */
public interface RecordServiceListener {

    void onRecordLoaded(RecordResponse record);

    /** The record could not be loaded. */
    void onRecordUnavailable();

    void onAvailabilityLoaded(RecordInfo availability, boolean afterReturn);

    void onRateLoaded(RecordRate rating);

    void onReviewsLoaded(List<ReviewResponse> reviews);

    void onCarouselLoaded(List<CarouselItem> results, CarouselType source);

    void onContributorsLoaded(List<Contributor> results);

    /** The link where the record opens. */
    void onExternalLinkLoaded(String link);

    void onExternalLinkError();

    void onCheckoutSuccess();

    /** A hold request was answered with the server's message. */
    void onRequestCompleted(RequestResult result);

    void onSuccess(RequestType caller);

    void onError(String title, RequestType caller);

    void onCancelHoldError();
}
