/*
 * Turns a book club response into its configuration, with a null name or url becoming an empty
 * string.
 */
package bookclubmappers

import libraryconfig.BookClubConfiguration
import velvitro.reader.data.services.responses.BookClubResponse

fun BookClubResponse.toConfiguration() = BookClubConfiguration(id, name ?: "", url ?: "")
