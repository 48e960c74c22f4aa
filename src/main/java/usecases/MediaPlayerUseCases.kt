package usecases

import android.content.Context
import chapters.Chapter
import datasource.LibraryApi
import datasource.UserSessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import player.LastListening
import reading.Bookmark
import util.SessionManager
import java.io.File
import java.util.SortedMap

/** A record's chapters from the server, each with the URI it plays from, in order. */
class GetChaptersUseCase(private val api: LibraryApi) {
    fun getChapters(recordId: String): Flow<SortedMap<Chapter, String>> = flow {
        val media = api.getRecordMediaInfo(recordId, "chapters", "")
        emit(media.withIndex().associate { (i, m) -> Chapter(m.title, i + 1, "", "", 0, i) to m.url }.toSortedMap())
    }.flowOn(Dispatchers.IO)
}

/** The patron's bookmarks of a record, from the server. */
class GetBookmarksUseCase(private val api: LibraryApi, private val store: UserSessionStore) {
    fun execute(recordId: String): Flow<List<Bookmark>> =
        flow { emit(api.getBookmarks(store.getToken().orEmpty(), store.getUserId(), recordId)) }
}

/** Saves a bookmark on the server; the answer is the bookmark with the id the server gave it. */
class PostBookmarksUseCase(private val api: LibraryApi, private val store: UserSessionStore) {
    fun execute(bookmark: Bookmark): Flow<Bookmark> = flow { emit(api.sendBookmark(store.getBaseUrl(), bookmark)) }
}

class DeleteBookmarkUseCase(private val api: LibraryApi, private val store: UserSessionStore) {
    fun execute(bookmark: Bookmark): Flow<Bookmark> = flow { emit(api.deleteBookmark(store.getBaseUrl(), bookmark)) }
}

/**
 * Keeps the place of a record (chapter, position and when it was used) on the device and tells the
 * server it is the patron's last listening; the server keeps the later used of that and its own,
 * and the answer is what it keeps, which may be a later place of the record.
 */
class CheckLastUsedUseCase(private val api: LibraryApi, private val store: UserSessionStore, private val session: SessionManager) {
    fun execute(recordId: String, lastUsedDate: Long, chapter: Int, progress: Long): Flow<LastListening> = flow {
        session.putString("player_place_$recordId", "$chapter:$progress:$lastUsedDate")
        emit(api.postLastListening(store.getUserId(), LastListening(recordId, chapter, progress, lastUsedDate)))
    }

    /** The place kept on the device: the first chapter at 0 ms, used at 0, until one was kept. */
    fun lastUsed(recordId: String): LastListening {
        val place = session.getString("player_place_$recordId").split(":")
        return if (place.size == 3) LastListening(recordId, place[0].toInt(), place[1].toLong(), place[2].toLong()) else LastListening(recordId)
    }
}

/** The playback error left to show (a PlaybackError ordinal), kept between runs. */
class GetPendingMediaPlayerAlertUseCase(private val store: UserSessionStore) {
    fun execute(): Flow<Int> = flowOf(store.getMediaPlayerAlert())
}

class SetPendingMediaPlayerAlertUseCase(private val store: UserSessionStore) {
    fun execute(alert: Int) = store.setMediaPlayerAlert(alert)
}

/** The path of a record's downloaded cover, or null when it was not downloaded. */
class GetLocalCoverUseCase(private val context: Context) {
    fun execute(recordId: String): String? =
        File(context.filesDir, "covers/$recordId.jpg").takeIf { it.exists() }?.path
}
