/*
 * Keeps one ChallengeState in a StateFlow that the challenge screens collect. A load sets
 * isLoading and then replaces the whole state with what getActiveChallenges emits, mapping the
 * domain objects to the UI models. A failure keeps the shown cards and sets isError. Saves and
 * deletes run their use case and reload on each emission. A card tap stores a (type, model) pair
 * in detail until onNavigationDone clears it.
 */
package velvitro.reader_kotlin.ui.challenges.viewmodels

import android.os.Parcelable
import challenges.ChallengeCardType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import velvitro.reader_kotlin.domain.challenges.DeletePersonalChallenge
import velvitro.reader_kotlin.domain.challenges.GetActiveChallenges
import velvitro.reader_kotlin.domain.challenges.SavePersonalChallenge
import velvitro.reader_kotlin.ui.challenges.models.AdminChallengesUI
import velvitro.reader_kotlin.ui.challenges.models.DailyChallengeUI
import velvitro.reader_kotlin.ui.challenges.models.MonthlyChallengeUI
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel

/** The active challenges against the server: loaded, created, edited and deleted. */
class ActiveChallengesViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val getActiveChallenges: GetActiveChallenges,
    private val savePersonalChallenge: SavePersonalChallenge,
    private val deletePersonalChallenge: DeletePersonalChallenge,
) : ScopedViewModel(uiDispatcher) {

    /** What the screen shows; detail is the card whose detail a tablet opens, until that is done. */
    data class ChallengeState(
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val monthlyChallenge: MonthlyChallengeUI? = null,
        val dailyChallenge: DailyChallengeUI? = null,
        val adminGlobalChallenge: AdminChallengesUI? = null,
        val adminAssignedChallenge: AdminChallengesUI? = null,
        val detail: Pair<ChallengeCardType, Parcelable>? = null,
    )

    /**
     * Every update writes a new copy. StateFlow skips a value equal to the current one, so an
     * unchanged state emits nothing.
     */
    private val _challengeState = MutableStateFlow(ChallengeState())
    val challengeState: StateFlow<ChallengeState> get() = _challengeState

    init {
        // Gives the scope a fresh SupervisorJob, so one failed launch does not cancel the others.
        initScope()
    }

    /** Shows the challenges the host already has. */
    fun onViewCreated(
        monthlyChallenge: MonthlyChallengeUI?,
        dailyChallenge: DailyChallengeUI?,
        adminGlobalChallenge: AdminChallengesUI?,
        adminAssignedChallenge: AdminChallengesUI?,
    ) {
        // Replaces every field, so isLoading, isError and any pending detail are cleared.
        _challengeState.value = ChallengeState(false, false, monthlyChallenge, dailyChallenge, adminGlobalChallenge, adminAssignedChallenge)
    }

    /** Loads the challenges from the server. */
    fun onViewCreated(): Job = launch {
        // isError is reset, so a retry hides the previous error while loading.
        _challengeState.value = _challengeState.value.copy(isLoading = true, isError = false)
        // An upstream error calls fail. Each emission builds a fresh state whose defaults leave
        // isLoading false and detail null.
        getActiveChallenges.execute().catch { fail() }.collect { (personal, admin) ->
            _challengeState.value = ChallengeState(
                monthlyChallenge = personal.monthly?.let(::MonthlyChallengeUI),
                dailyChallenge = personal.daily?.let(::DailyChallengeUI),
                adminGlobalChallenge = admin.global?.let(::AdminChallengesUI),
                adminAssignedChallenge = admin.assigned?.let(::AdminChallengesUI),
            )
        }
    }

    /** Sets (update false) or changes the daily or monthly goal, then reloads. */
    fun saveChallenge(daily: Boolean, goal: Int, update: Boolean): Job = reloadAfter(savePersonalChallenge.execute(daily, goal, update))

    /**
     * daily true removes the daily challenge and false removes the monthly one.
     */
    fun removePersonalChallenge(daily: Boolean): Job = reloadAfter(deletePersonalChallenge.execute(daily))

    /**
     * Every emission of change starts a reload in its own job, and that reload is not awaited. An
     * error calls fail and skips the reload.
     */
    private fun reloadAfter(change: Flow<Any>) = launch {
        change.catch { fail() }.collect { onViewCreated() }
    }

    private fun fail() {
        _challengeState.value = _challengeState.value.copy(isLoading = false, isError = true)
    }

    /**
     * global picks ADMIN_GLOBAL, otherwise ADMIN_ASSIGNED.
     */
    fun onClickDetailAdmin(challenge: AdminChallengesUI, global: Boolean) =
        showDetail(if (global) ChallengeCardType.ADMIN_GLOBAL else ChallengeCardType.ADMIN_ASSIGNED, challenge)

    fun onClickDetailMonth(challenge: MonthlyChallengeUI) = showDetail(ChallengeCardType.MONTH, challenge)

    fun onClickDetailDay(challenge: DailyChallengeUI) = showDetail(ChallengeCardType.DAILY, challenge)

    private fun showDetail(type: ChallengeCardType, challenge: Parcelable) {
        // If detail already holds an equal pair, nothing is emitted, so onNavigationDone must
        // clear it before the same card can open again.
        _challengeState.value = _challengeState.value.copy(detail = type to challenge)
    }

    fun onNavigationDone() {
        _challengeState.value = _challengeState.value.copy(detail = null)
    }
}
