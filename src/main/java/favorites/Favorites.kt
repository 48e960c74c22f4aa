package favorites

/** The patron's favourites of one kind. */
data class Favorites(val items: List<Favorite>)
