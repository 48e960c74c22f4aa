package adapter;

import dto.CarouselItem;

import items.Carousel;

/** The carousels below a record's detail: each carousel's title, then its records; a tap opens one. */
public class CarouselAdapter extends RowsAdapter<Object> {

    private final CarouselListener listener;

    public CarouselAdapter(CarouselListener listener) {
        this.listener = listener;
    }

    /** The records are listed one below the other, however the carousel is placed. */
    public void addCarousel(Carousel carousel, int vertical) {
        items.add(carousel.getTitle());
        for (CarouselItem item : carousel.getItems()) {
            items.add(new Object[] {item, carousel});
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bind(Object item, Row row) {
        if (item instanceof String) {
            row.show((String) item, null);
            return;
        }
        CarouselItem record = (CarouselItem) ((Object[]) item)[0];
        Carousel carousel = (Carousel) ((Object[]) item)[1];
        row.show(null, record.getTitle());
        row.onClick(() -> listener.onCarouselItemClicked(record, carousel.getSource()));
    }
}
