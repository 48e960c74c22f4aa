/*
 * Passes the items of a carousel request to the record view together with the carousel they belong
 * to. A failure is reported as a CAROUSEL error.
 */
package subscribers;

import java.util.ArrayList;
import java.util.List;

import carousel.CarouselType;

import record.RecordView;
import recordservice.RequestType;

import dto.CarouselItem;

public class CarouselSubscriber extends rx.Subscriber<List<CarouselItem>> {
    private final RecordView view;
    /**
     * Passed through unchanged so the view knows which carousel to fill.
     */
    private final CarouselType carousel;

    public CarouselSubscriber(RecordView view, CarouselType carousel) {
        this.view = view;
        this.carousel = carousel;
    }

    @Override
    public void onError(Throwable e) {
        view.showError(e.getLocalizedMessage(), RequestType.CAROUSEL);
    }

    @Override
    public void onNext(List<CarouselItem> records) {
        // Copies the items into a fresh list so the view always gets a non-null ArrayList; a null
        // answer shows as an empty carousel.
        ArrayList<CarouselItem> recordsLoaded = new ArrayList<>();
        if (records != null) {
            recordsLoaded.addAll(records);
        }
        view.showCarousel(recordsLoaded, carousel);
    }

    @Override
    public void onCompleted() {
        // an answer is complete with its one value
    }
}
