/*
 * Hosts the active challenges screen. On view creation it seeds the activity-scoped view model
 * with up to four challenges from its arguments, then hands each emitted state to
 * ViewModelStateCollector, which binds the cards. The collector calls back into this fragment for
 * labels, the detail dialog, the edit/delete options sheet and error posting. Phone taps are
 * reported through onChallengeTypeSelected. A detail carried in the state is shown by showDetail,
 * and dismissing that dialog calls onNavigationDone.
 */
package velvitro.reader_kotlin.ui.challenges.views

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import app.binding.AlertDialogBinding
import app.binding.FragmentActiveChallengesBinding
import challenges.ChallengeCardType
import challenges.ChallengeType
import dialog.BaseFragment
import dialog.OptionsBottomSheet
import es.velvitro.bnpdigital.R
import formatting.formatDaysLeft
import kotlinx.coroutines.launch
import velvitro.reader_kotlin.ui.challenges.models.AdminChallengesUI
import velvitro.reader_kotlin.ui.challenges.models.DailyChallengeUI
import velvitro.reader_kotlin.ui.challenges.models.MonthlyChallengeUI
import velvitro.reader_kotlin.ui.challenges.viewmodels.ActiveChallengesViewModel
import velvitro.reader_kotlin.ui.commons.models.Option
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ActiveChallengesFragment : BaseFragment(false) {
    lateinit var binding: FragmentActiveChallengesBinding

    /**
     * Scoped to the hosting activity through Koin, so every fragment of that activity shares one
     * challenge state; the collector reaches it through this property.
     */
    val viewModel by activityViewModel<ActiveChallengesViewModel>()

    var onToggleCallback: ((Boolean) -> Unit)? = null

    /**
     * Invoked by the collector on phones with the tapped card's type. While it is null, a phone
     * tap only clears the pending navigation.
     */
    var onChallengeTypeSelected: ((ChallengeCardType) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentActiveChallengesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // newInstance stores null challenges under their keys, so its bundle is never empty and
        // all four values, nulls included, reach the view model. Only a bundle with no keys takes
        // the no-argument call.
        arguments?.takeIf {
            !it.isEmpty
        }?.let {
            viewModel.onViewCreated(
                BundleCompat.getParcelable(
                    it, MONTH_CHALLENGE_ARG, MonthlyChallengeUI::class.java
                ),
                BundleCompat.getParcelable(
                    it, DAILY_CHALLENGE_ARG, DailyChallengeUI::class.java
                ),
                BundleCompat.getParcelable(
                    it, ADMIN_GLOBAL_CHALLENGE_ARG, AdminChallengesUI::class.java
                ),
                BundleCompat.getParcelable(
                    it, ADMIN_ASSIGNED_CHALLENGE_ARG, AdminChallengesUI::class.java
                ),
            )
        } ?: viewModel.onViewCreated()
        // Clearing makes the arguments one-shot: a recreated view finds the bundle empty and calls
        // viewModel.onViewCreated() instead of reseeding the original challenges.
        arguments?.clear()
        setupEmptyStateButtons()
        observeChallengeState()
    }

    companion object {
        private const val ADMIN_GLOBAL_CHALLENGE_ARG = "admin_global_challenge"
        private const val ADMIN_ASSIGNED_CHALLENGE_ARG = "admin_Assigned_challenge"
        private const val MONTH_CHALLENGE_ARG = "monthly_challenge"
        private const val DAILY_CHALLENGE_ARG = "daily_challenge"

        fun newInstance(
            monthlyChallenge: MonthlyChallengeUI?,
            dailyChallenge: DailyChallengeUI?,
            adminGlobalChallenge: AdminChallengesUI?,
            adminAssignedChallenge: AdminChallengesUI?,
        ): ActiveChallengesFragment = ActiveChallengesFragment().apply {
            arguments = Bundle().apply {
                putParcelable(MONTH_CHALLENGE_ARG, monthlyChallenge)
                putParcelable(DAILY_CHALLENGE_ARG, dailyChallenge)
                putParcelable(ADMIN_GLOBAL_CHALLENGE_ARG, adminGlobalChallenge)
                putParcelable(ADMIN_ASSIGNED_CHALLENGE_ARG, adminAssignedChallenge)
            }
        }
    }

    private fun setupEmptyStateButtons() {
        // Both empty layouts hold a button with the same id, so each lookup is scoped to its own
        // include. The !! fails at once if a layout lacks the button.
        binding.emptyMonth.findViewById<AppCompatButton>(R.id.buttonSetChallenge)!!.setOnClickListener {
            showCreateChallenge(false)
        }
        binding.emptyDaily.findViewById<AppCompatButton>(R.id.buttonSetChallenge)!!.setOnClickListener {
            showCreateChallenge(true)
        }
    }


    private fun observeChallengeState() {
        // Bound to the view's lifecycle scope, so collection stops with the view and restarts
        // against the new binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.challengeState.collect(
                ViewModelStateCollector(this@ActiveChallengesFragment),
            )
        }
    }

    // Lets the state collector reach the base class's protected posting helper.
    internal fun postOnHost(action: Runnable) {
        postToHost(action)
    }

    /**
     * Unit label for an admin challenge; any type other than the first two falls back to
     * checkouts.
     */
    internal fun challengeTitle(challengeType: ChallengeType) = when (challengeType) {
        ChallengeType.CHECKOUT_TITLES_CHALLENGE -> getString(R.string.CHALLENGES_FINISHED_CONTENTS)
        ChallengeType.READING_TIME_CHALLENGE -> getString(R.string.REUSABLE_KEY_MINUTES)
        else -> getString(R.string.CHALLENGES_CHECKOUTS)
    }

    /**
     * The detail of the card of [type]: the challenge the state shows for it, unless one is given
     * (a tablet's pending detail). Closing it ends the pending navigation.
     */
    internal fun showDetail(type: ChallengeCardType, challenge: Parcelable? = viewModel.challengeState.value.run {
        // Without an explicit challenge, the default reads the current state and picks the one for
        // the card type, which may be null.
        when (type) {
            ChallengeCardType.ADMIN_GLOBAL -> adminGlobalChallenge
            ChallengeCardType.ADMIN_ASSIGNED -> adminAssignedChallenge
            ChallengeCardType.MONTH -> monthlyChallenge
            ChallengeCardType.DAILY -> dailyChallenge
        }
    }) {
        val detail = AlertDialogBinding.bind(layoutInflater.inflate(R.layout.alert_dialog, null))
        // A monthly challenge ends with the month, a daily one with the day.
        val today = Calendar.getInstance()
        // Only the days left differ by kind. Admin: whole days to endDate, truncated, so 36 hours
        // gives 1 and a passed end gives zero or less. Monthly: days in the month minus today's
        // day, e.g. 30 − 12 = 18. Daily: always 0. A null or other challenge returns before any
        // dialog exists, so onNavigationDone is not called.
        when (challenge) {
            is AdminChallengesUI -> detail.show(
                if (type == ChallengeCardType.ADMIN_GLOBAL) R.string.CHALLENGES_GLOBAL_TITLE else R.string.CHALLENGES_ASSIGNED_TITLE,
                challenge.title, challengeTitle(challenge.type), challenge.currentStatus, challenge.currentStepTotal,
                TimeUnit.MILLISECONDS.toDays(challenge.endDate - System.currentTimeMillis()).toString().formatDaysLeft(),
            )
            is MonthlyChallengeUI -> detail.show(
                R.string.CHALLENGES_MONTHLY_TITLE, getString(R.string.CHALLENGES_FINISHED_CONTENTS),
                getString(R.string.CHALLENGES_MONTHLY_GOAL_HINT), challenge.progress, challenge.goal,
                (today.getActualMaximum(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH)).toString(),
            )
            is DailyChallengeUI -> detail.show(
                R.string.CHALLENGES_DAILY_TITLE, getString(R.string.REUSABLE_KEY_MINUTES),
                getString(R.string.CHALLENGES_DAILY_GOAL_HINT), challenge.progress, challenge.goal, "0",
            )
            else -> return
        }
        // Both buttons below, a back press and an outside tap all end in dismiss, so the dismiss
        // listener is the single place the pending navigation is cleared.
        val dialog = AlertDialog.Builder(requireContext()).setView(detail.root)
            .setOnDismissListener { viewModel.onNavigationDone() }.show()
        detail.closeDialog.setOnClickListener { dialog.dismiss() }
        detail.buttonContent.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Inside this receiver, challengeTitle is the binding's view, not the fragment's function.
     * Progress uses the CHALLENGES_PROGRESS format with done and total, e.g. 3 and 5.
     */
    private fun AlertDialogBinding.show(heading: Int, title: String, counts: String, done: Int, total: Int, daysLeft: String) {
        alertTitle.setText(heading)
        challengeTitle.text = title
        challengeDescription.text = counts
        textContent.setText(R.string.CHALLENGES_DETAIL_PROGRESS)
        progressContent.text = getString(R.string.CHALLENGES_PROGRESS, done, total)
        textDay.setText(R.string.CHALLENGES_DETAIL_DAYS_LEFT)
        progressDay.text = daysLeft
    }

    /**
     * false opens the monthly creator and true the daily one. The edit dialog uses the same tag.
     */
    private fun showCreateChallenge(daily: Boolean) {
        ChallengeDialog.newInstance(daily).show(
            parentFragmentManager,
            ActiveChallengesFragment.Companion::class.java.name,
        )
    }

    private fun showChallengeDialog(daily: Boolean, goal: Int) {
        ChallengeDialog.newInstance(daily, true, goal).show(
            parentFragmentManager,
            ActiveChallengesFragment.Companion::class.java.name,
        )
    }

    /**
     * The collector passes exactly one challenge, and that choice decides whether edit and delete
     * act on the monthly or the daily one. axisX and axisY anchor the sheet.
     */
    internal fun showOptionsMenu(
        monthlyChallenge: MonthlyChallengeUI? = null,
        dailyChallenge: DailyChallengeUI? = null,
        axisX: Int = 0,
        axisY: Int = 0,
    ) {
        // The ids 0 and 1 are what onOptionSelected switches on, so options and branches must
        // change together.
        val optionsList = arrayListOf<Option>().apply {
            add(
                Option(
                    0,
                    R.string.REUSABLE_KEY_EDIT,
                    R.drawable.i_edit_24,
                ),
            )
            add(
                Option(
                    1,
                    R.string.REUSABLE_KEY_DELETE,
                    R.drawable.i_delete_24,
                ),
            )
        }

        val sheet = OptionsBottomSheet.newInstance(
            optionsList, positionX = axisX, positionY = axisY,
        ).apply {
            onOptionSelected = { it: Option ->
                dismiss()
                when (it.id) {
                    // Edit opens for whichever challenge is non-null, monthly first. With neither,
                    // nothing opens.
                    0 -> when {
                        monthlyChallenge != null -> {
                            showChallengeDialog(false, monthlyChallenge.goal)
                        }

                        dailyChallenge != null -> {
                            showChallengeDialog(true, dailyChallenge.goal)
                        }
                    }

                    1 -> {
                        // removePersonalChallenge gets true only when a daily challenge was
                        // passed, so a monthly-only menu deletes the monthly challenge.
                        showTwoButtonDialog(
                            titleId = R.string.CHALLENGES_DELETE_CHALLENGE,
                            msgId = R.string.CHALLENGES_DELETE_CHALLENGE_ALERT,
                            btnPosId = R.string.REUSABLE_KEY_DELETE,
                            posListener = {
                                viewModel.removePersonalChallenge(dailyChallenge != null)
                            },
                            btnNegId = R.string.REUSABLE_KEY_CANCEL,
                            negListener = {
                                refresh()
                            },
                        )
                    }
                }
                refresh()
            }
        }
        sheet.show(
            parentFragmentManager,
            sheet.javaClass.name,
        )
    }
}
