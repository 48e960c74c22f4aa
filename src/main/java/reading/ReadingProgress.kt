package reading

/** Where the patron left a book: the chapter and the page in it. */
data class ReadingProgress(val chapter: Int = 0, val page: Int = 0)
