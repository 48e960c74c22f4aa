package oj

/** One item of a news feed, tagged with the feed's URL. */
data class RssItem(val title: String = "", val link: String = "", val feedUrl: String = "")
