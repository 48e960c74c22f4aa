package subscribers;

import java.util.ArrayList;
import java.util.List;

import carousel.Carousel;

import record.RecordView;
import record.RequestType;

import responses.CarouselRecord;

public class CarouselSubscriber extends rx.j_2<List<CarouselRecord>> {
    private final RecordView view;
    private final Carousel carousel;

    /**
     * The carousel is handed back to the view along with its records.
     */
    public CarouselSubscriber(RecordView century, Carousel carousel) {
        this.view = century;
        this.carousel = carousel;
    }

    @Override
    public void b(Throwable e) {
        view.showError(e.getLocalizedMessage(), RequestType.CAROUSEL);
    }

    @Override
    public void c(List<CarouselRecord> records) {
        // A new list is built so the view always gets a non-null list, which is empty for a null
        // response.
        ArrayList<CarouselRecord> recordsLoaded = new ArrayList<>();
        if (records != null) {
            recordsLoaded.addAll(records);
        }
        view.showCarousel(recordsLoaded, carousel);
    }
}
