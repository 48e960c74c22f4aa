package dto

/** A record in a carousel: its id, title and cover, whose text is in [language]. */
class CarouselItem {
    var id: String = ""
    var title: String = ""
    var imageUrl: String? = null
    var language: String? = null
}
