package dto

/** The catalogue's banner: its items, each with a title. */
data class Banner(val items: List<BannerItem> = emptyList())

data class BannerItem(val title: String = "")
