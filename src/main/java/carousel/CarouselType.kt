package carousel

/** Where a carousel of a record's detail comes from. */
enum class CarouselType { RELATED_ITEMS, RECOMMENDATIONS }
