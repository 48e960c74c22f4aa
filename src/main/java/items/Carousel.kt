package items

import carousel.CarouselType
import dto.CarouselItem

/** A titled row of records on a record's detail. */
class Carousel(val items: List<CarouselItem>, val title: String, val source: CarouselType)
