/*
 * Builds an AlertDialog around an EditText whose title, hint and starting text come from the
 * daily, edit and goal arguments that newInstance packs. Save parses the text and hands a valid
 * goal to the ActiveChallengesViewModel shared at activity scope, which saves and reloads. The
 * dialog keeps no result of its own.
 */
package velvitro.reader_kotlin.ui.challenges.views

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import es.velvitro.bnpdigital.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import velvitro.reader_kotlin.ui.challenges.viewmodels.ActiveChallengesViewModel

/**
 * Sets the monthly goal (titles to finish) or the daily one (minutes to read); in edit mode it
 * starts from the goal set and changes it. A goal that is not a positive number is not saved.
 */
class ChallengeDialog : DialogFragment() {

    /**
     * activityViewModel returns the instance the challenges screen in the same activity uses, so
     * its reload shows there.
     */
    private val viewModel by activityViewModel<ActiveChallengesViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val daily = requireArguments().getBoolean(DAILY)
        val edit = requireArguments().getBoolean(EDIT)
        val view = layoutInflater.inflate(R.layout.dialog_challenge_goal, null)
        val input = view.requireViewById<EditText>(R.id.challenge_goal)
        input.setHint(if (daily) R.string.CHALLENGES_DAILY_GOAL_HINT else R.string.CHALLENGES_MONTHLY_GOAL_HINT)
        // Only in edit mode; otherwise the field stays empty so the hint shows.
        if (edit) input.setText(requireArguments().getInt(GOAL).toString())
        // On save, "12" saves 12. "0", "-3", "" or "abc" give null, so the dialog closes with
        // nothing saved.
        return AlertDialog.Builder(requireContext())
            .setTitle(if (daily) R.string.CHALLENGES_DAILY_TITLE else R.string.CHALLENGES_MONTHLY_TITLE)
            .setView(view)
            .setPositiveButton(R.string.CHALLENGES_SAVE) { _, _ ->
                input.text.toString().toIntOrNull()?.takeIf { it > 0 }?.let { viewModel.saveChallenge(daily, it, edit) }
            }
            .setNegativeButton(R.string.REUSABLE_KEY_CANCEL, null)
            .create()
    }

    companion object {
        private const val DAILY = "daily"
        private const val EDIT = "edit"
        private const val GOAL = "goal"

        /**
         * goal is read only when edit is true.
         */
        fun newInstance(daily: Boolean, edit: Boolean = false, goal: Int = 0) =
            ChallengeDialog().apply { arguments = bundleOf(DAILY to daily, EDIT to edit, GOAL to goal) }
    }
}
