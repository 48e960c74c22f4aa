package favoritesapi

/** A favourite record as the server sends it. */
data class FavoriteResponse(val id: String = "", val type: String = "", val title: String = "")
