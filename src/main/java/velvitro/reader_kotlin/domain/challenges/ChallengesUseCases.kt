package velvitro.reader_kotlin.domain.challenges

import challenge.PersonalChallenges
import challenges.ActiveChallenges
import cj.ChallengesHistory
import datasource.LibraryApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The patron's personal challenges and the library's active ones, read together. */
class GetActiveChallenges(private val api: LibraryApi) {
    fun execute(): Flow<Pair<PersonalChallenges, ActiveChallenges>> =
        flow { emit(api.getPersonalChallengesActive() to api.getAdminChallengesActive()) }
}

/** Sets the patron's daily or monthly goal; update changes the one already set. */
class SavePersonalChallenge(private val api: LibraryApi) {
    fun execute(daily: Boolean, goal: Int, update: Boolean): Flow<Unit> = flow {
        if (daily) api.addDailyChallenge(goal, update) else api.addMonthChallenge(goal, update)
        emit(Unit)
    }
}

/** Removes the patron's daily or monthly challenge. */
class DeletePersonalChallenge(private val api: LibraryApi) {
    fun execute(daily: Boolean): Flow<Boolean> = flow { emit(api.deletePersonalChallenge(daily)) }
}

/** One page of the patron's past challenges. */
class GetChallengesHistory(private val api: LibraryApi) {
    suspend fun execute(offset: Int, limit: Int): ChallengesHistory = api.getChallengesHistory(offset, limit)
}
