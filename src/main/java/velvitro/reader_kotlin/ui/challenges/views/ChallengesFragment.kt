package velvitro.reader_kotlin.ui.challenges.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import app.binding.ChallengesMainTabletBinding
import dialog.BaseFragment
import es.velvitro.bnpdigital.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import utils.AppUtils
import velvitro.reader_kotlin.domain.challenges.GetChallengesHistory
import velvitro.reader_kotlin.ui.gamification.views.PointsMoreInformationActivity

/**
 * The challenges screen: the active challenges, on tablets beside the past ones; its menu opens
 * the points information.
 */
class ChallengesFragment : BaseFragment() {

    private val getChallengesHistory: GetChallengesHistory by inject()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // On phones a tapped card's type comes here, from a new or a restored child alike.
        childFragmentManager.addFragmentOnAttachListener { _, child ->
            if (child is ActiveChallengesFragment) child.onChallengeTypeSelected = { child.showDetail(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ChallengesMainTabletBinding.inflate(inflater, container, false)
        // The host's action bar carries the title.
        binding.appBarBinding.root.visibility = View.GONE
        setTitle(getString(R.string.CHALLENGES_TITLE), false)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.fragment_active, ActiveChallengesFragment()).commit()
        }
        // Phones show the active challenges alone, over the whole width.
        if (AppUtils.isTablet(requireContext())) showHistory(binding) else {
            binding.titleHistory.visibility = View.GONE
            binding.scrollTablet.visibility = View.GONE
        }
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = menuInflater.inflate(R.menu.challenges_menu, menu)

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId != R.id.challenges_points) return false
                startActivity(Intent(requireContext(), PointsMoreInformationActivity::class.java))
                return true
            }
        }, viewLifecycleOwner)
        return binding.root
    }

    /** The titles of the patron's past challenges; none when they can't be had. */
    private fun showHistory(binding: ChallengesMainTabletBinding) {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        binding.fragmentHistory.addView(list)
        viewLifecycleOwner.lifecycleScope.launch {
            runCatching { getChallengesHistory.execute(0, HISTORY_PAGE) }.getOrNull()?.challenges?.forEach {
                list.addView(TextView(requireContext()).apply {
                    text = it.title
                    setPadding(32, 16, 32, 16)
                })
            }
        }
    }

    companion object {
        private const val HISTORY_PAGE = 20
    }
}
