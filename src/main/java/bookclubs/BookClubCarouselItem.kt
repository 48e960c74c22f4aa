package bookclubs

/** A book club shown in the patron's book club carousel. */
data class BookClubCarouselItem(val id: String = "", val title: String = "", val imageUrl: String = "")
