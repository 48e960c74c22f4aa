package velvitro.reader_kotlin.ui.challenges.views

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import es.velvitro.bnpdigital.R

/** Fills a library challenge's card: its title, what it counts, the progress and the days left. */
fun CardView.bindAdminChallenge(title: String, currentStatus: Int, daysLeft: String, currentStepTotal: Int, subTitle: String) {
    requireViewById<TextView>(R.id.challenge_title).text = title
    requireViewById<TextView>(R.id.challenge_subtitle).apply {
        text = subTitle
        visibility = View.VISIBLE
    }
    showProgress(currentStatus, currentStepTotal)
    requireViewById<TextView>(R.id.challenge_days_left).apply {
        text = context.getString(R.string.CHALLENGES_DAYS_LEFT, daysLeft)
        visibility = View.VISIBLE
    }
}

/**
 * Fills the patron's monthly (titles finished) or daily (minutes read) card, under its heading;
 * its more-option icon calls [onMoreOptions].
 */
fun CardView.bindPersonalChallenge(progress: Int, goal: Int, monthly: Boolean, onMoreOptions: () -> Unit) {
    requireViewById<TextView>(R.id.challenge_title).setText(if (monthly) R.string.CHALLENGES_FINISHED_CONTENTS else R.string.REUSABLE_KEY_MINUTES)
    showProgress(progress, goal)
    requireViewById<View>(R.id.moreOption).setOnClickListener { onMoreOptions() }
}

private fun CardView.showProgress(done: Int, total: Int) {
    requireViewById<ProgressBar>(R.id.challenge_progress_bar).apply {
        max = total
        progress = done
    }
    requireViewById<TextView>(R.id.challenge_progress).text = context.getString(R.string.CHALLENGES_PROGRESS, done, total)
}
