/*
 * Shows the patron's groups, as loadGroups fetches them for the stored user id, as a row of
 * scrollable tabs, one per group name. The layout's app bar and view pager are hidden so only the
 * tabs remain, and errors from the request go to showErrorMessage.
 */
package velvitro.reader_kotlin.ui.user.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.FragmentUserGroupsBinding
import app.binding.UserGroupFilterItemBinding
import com.google.android.material.tabs.TabLayout
import dialog.BaseFragment
import es.velvitro.bnpdigital.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import velvitro.reader_kotlin.ui.user.viewmodels.UserAccountViewModel

/** The patron's groups, from the server: one tab each. */
class UserGroupsFragment : BaseFragment() {

    private val viewModel: UserAccountViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentUserGroupsBinding.inflate(inflater, container, false)
        // The host's action bar carries the title (system back returns); a group has nothing more to page through.
        binding.appBarLayout.root.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        setTitle(getString(R.string.GROUPS_SECTION_TITLE), false)
        // Scrollable mode lets many or long group names keep their width instead of being squeezed
        // to fit the screen.
        binding.groupTabs.tabMode = TabLayout.MODE_SCROLLABLE
        viewModel.groups.observe(viewLifecycleOwner) { groups ->
            groups.forEach { group ->
                val item = UserGroupFilterItemBinding.inflate(inflater, binding.groupTabs, false)
                item.filter.text = group.name
                binding.groupTabs.addTab(binding.groupTabs.newTab().setCustomView(item.root))
            }
        }
        viewModel.error.observe(viewLifecycleOwner) { showErrorMessage(it) }
        // Called after both observers are registered so the result and any error reach them.
        viewModel.loadGroups()
        return binding.root
    }
}
