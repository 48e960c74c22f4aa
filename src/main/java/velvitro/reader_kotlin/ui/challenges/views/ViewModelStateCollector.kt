/*
 * Turns each emitted challenge state into the fragment's views. Every card is shown and rebound
 * when its challenge is present and hidden otherwise; then any pending detail is shown, errors are
 * posted, and the empty view is settled. Tap listeners are replaced on every emission, so they
 * always capture the newest challenge. On a tablet a tap asks the view model for a detail; on a
 * phone it clears pending navigation and reports the card type to the fragment's callback.
 */
package velvitro.reader_kotlin.ui.challenges.views

import androidx.appcompat.widget.AppCompatImageView
import challenges.ChallengeCardType
import es.velvitro.bnpdigital.R
import extensions.setVisible
import formatting.formatDaysLeft
import kotlinx.coroutines.flow.FlowCollector
import velvitro.reader_kotlin.ui.challenges.viewmodels.ActiveChallengesViewModel
import utils.AppUtils
import java.util.concurrent.TimeUnit

class ViewModelStateCollector(private val fragment: ActiveChallengesFragment) :
    FlowCollector<ActiveChallengesViewModel.ChallengeState> {
    override suspend fun emit(value: ActiveChallengesViewModel.ChallengeState) {
        updateCards(value)
    }

    /**
     * The loading and error branches set viewEmpty, but the check at the end sets it again. Its
     * final value therefore depends only on whether all four challenges are null.
     */
    private suspend fun updateCards(state: ActiveChallengesViewModel.ChallengeState) {
        if (state.isLoading) {
            fragment.binding.viewEmpty.setVisible(false)
        }
        // A null admin challenge hides its card.
        state.adminGlobalChallenge?.let { adminGlobalChallenge ->
            fragment.binding.cardGlobalChallenge.apply {
                setOnClickListener {
                    // The boolean marks the global challenge; the assigned card passes false.
                    if (AppUtils.isTablet()) {
                        fragment.viewModel.onClickDetailAdmin(
                            adminGlobalChallenge,
                            true,
                        )
                    } else {
                        fragment.viewModel.onNavigationDone()
                        fragment.onChallengeTypeSelected?.invoke(ChallengeCardType.ADMIN_GLOBAL)
                    }
                }
                setVisible(true)
                // Days left are whole days until endDate, truncated toward zero: an end 2.5 days
                // away gives 2, and one 1.5 days past gives -1 before formatting.
                bindAdminChallenge(
                    title = adminGlobalChallenge.title,
                    currentStatus = adminGlobalChallenge.currentStatus,
                    daysLeft = TimeUnit.MILLISECONDS.toDays(adminGlobalChallenge.endDate - System.currentTimeMillis())
                        .toString()
                        .formatDaysLeft(),
                    currentStepTotal = adminGlobalChallenge.currentStepTotal,
                    subTitle = fragment.challengeTitle(adminGlobalChallenge.type),
                )
            }
        } ?: fragment.binding.cardGlobalChallenge.setVisible(false)
        state.adminAssignedChallenge?.let { adminAssignedChallenge ->
            fragment.binding.cardAssignedChallenge.apply {
                setOnClickListener {
                    if (AppUtils.isTablet()) {
                        fragment.viewModel.onClickDetailAdmin(
                            adminAssignedChallenge,
                            false,
                        )
                    } else {
                        fragment.viewModel.onNavigationDone()
                        fragment.onChallengeTypeSelected?.invoke(ChallengeCardType.ADMIN_ASSIGNED)
                    }
                }
                setVisible(true)
                bindAdminChallenge(
                    title = adminAssignedChallenge.title,
                    currentStatus = adminAssignedChallenge.currentStatus,
                    daysLeft = TimeUnit.MILLISECONDS.toDays(adminAssignedChallenge.endDate - System.currentTimeMillis())
                        .toString()
                        .formatDaysLeft(),
                    currentStepTotal = adminAssignedChallenge.currentStepTotal,
                    subTitle = fragment.challengeTitle(adminAssignedChallenge.type),
                )
            }
        } ?: fragment.binding.cardAssignedChallenge.setVisible(false)
        // A present monthly challenge replaces the monthly empty layout, and a null one swaps it
        // back. After any emission, the card and its empty layout are never visible together.
        state.monthlyChallenge?.let { month ->
            fragment.binding.cardMonthlyChallenge.apply {
                setOnClickListener {
                    if (AppUtils.isTablet()) {
                        fragment.viewModel.onClickDetailMonth(month)
                    } else {
                        fragment.viewModel.onNavigationDone()
                        fragment.onChallengeTypeSelected?.invoke(ChallengeCardType.MONTH)
                    }
                }
                setVisible(true)
                fragment.binding.emptyMonth.setVisible(false)
                // Opens the options sheet with only the monthly challenge set, anchored at the
                // icon's horizontal centre and top edge. For example, an icon at x = 300 with
                // width 48 gives axisX = 324.
                bindPersonalChallenge(month.progress, month.goal, true) {
                    val coordinates = IntArray(2)
                    findViewById<AppCompatImageView>(R.id.moreOption)!!.run {
                        getLocationOnScreen(coordinates)
                        fragment.showOptionsMenu(
                            monthlyChallenge = month,
                            axisX = coordinates[0] + width / 2,
                            axisY = coordinates[1],
                        )
                    }
                }
            }
        } ?: kotlin.run {
            fragment.binding.emptyMonth.setVisible(true)
            fragment.binding.cardMonthlyChallenge.setVisible(false)
        }
        state.dailyChallenge?.let { dayChallenge ->
            fragment.binding.cardDailyChallenge.apply {
                setOnClickListener {
                    if (AppUtils.isTablet()) {
                        // Only the daily card raises its elevation on a tablet tap before
                        // requesting its detail.
                        fragment.binding.cardDailyChallenge.elevation = 16f
                        fragment.viewModel.onClickDetailDay(dayChallenge)
                    } else {
                        fragment.viewModel.onNavigationDone()
                        fragment.onChallengeTypeSelected?.invoke(ChallengeCardType.DAILY)
                    }
                }
                setVisible(true)
                fragment.binding.emptyDaily.setVisible(false)
                // Same menu as the monthly card, but only dailyChallenge is set, so delete removes
                // the daily challenge.
                bindPersonalChallenge(dayChallenge.progress, dayChallenge.goal, false) {
                    val coordinates = IntArray(2)
                    findViewById<AppCompatImageView>(R.id.moreOption)!!.run {
                        getLocationOnScreen(coordinates)
                        fragment.showOptionsMenu(
                            dailyChallenge = dayChallenge,
                            axisX = coordinates[0] + width / 2,
                            axisY = coordinates[1],
                        )
                    }
                }
            }
        } ?: kotlin.run {
            fragment.binding.emptyDaily.setVisible(true)
            fragment.binding.cardDailyChallenge.setVisible(false)
        }

        // A tablet's tapped card is pending in the state until its detail closes.
        state.detail?.let { (type, challenge) -> fragment.showDetail(type, challenge) }

        // The error shows the empty view and posts the message through the fragment's host helper.
        if (state.isError) {
            fragment.binding.viewEmpty.setVisible(true)
            fragment.postOnHost {
                fragment.showErrorResource(
                    R.string.REUSABLE_KEY_GENERIC_ERROR,
                )
            }
        }

        // With all four challenges null, only the empty view is shown. Otherwise it is hidden,
        // even after the loading or error branches above.
        when (state.adminGlobalChallenge == null && state.adminAssignedChallenge == null &&
            state.monthlyChallenge == null && state.dailyChallenge == null) {
            true -> fragment.binding.viewEmpty.setVisible(true)
            false -> fragment.binding.viewEmpty.setVisible(false)
        }
    }
}
