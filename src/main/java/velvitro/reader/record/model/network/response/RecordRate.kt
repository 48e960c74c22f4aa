package velvitro.reader.record.model.network.response

/** A record's rating: the average of the patrons' votes, and each vote. */
class RecordRate(val average: Float = 0f, val votes: List<UserIdAndVoteList> = emptyList())

/** One patron's vote (0 to 5). */
class UserIdAndVoteList(val userId: String = "", val vote: Float = 0f)
