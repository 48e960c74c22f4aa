/*
 * Receives the tapped carousel record and the carousel's source type.
 */
package adapter;

import carousel.CarouselType;

import dto.CarouselItem;

public interface CarouselListener {

    void onCarouselItemClicked(CarouselItem item, CarouselType source);
}
