/*
 * Shows the catalogue screen: a list fed by the view model's adapter, a banner held in a child
 * fragment and a web footer, all placed inside a host layout whose content container receives the
 * catalogue view. onCreateView inflates both bindings, starts collecting view states into
 * handleState, and covers the list and banner with skeleton placeholders. onStart asks the view
 * model to load data unless a fragment is in the secondary frame layout, and picks a deferred or
 * immediate view init from the session catalogue. Banner fragment transactions and
 * banner-container edits are handed to postToHost rather than run inline.
 */
package velvitro.reader_kotlin.ui.catalog.views

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import dialog.BaseFragment
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.faltenreich.skeletonlayout.createSkeleton
import velvitro.reader_kotlin.ui.commons.Event
import extensions.setVisible
import databinding.CatalogBinding
import app.binding.MainBinding
import detail.DetailItem
import es.velvitro.bnpdigital.R
import extensions.hide
import extensions.skeletonConfig
import velvitro.reader_kotlin.ui.catalog.model.UiBannerData
import velvitro.reader_kotlin.ui.catalog.viewmodels.CatalogViewModel
import velvitro.reader_kotlin.ui.catalog.viewmodels.CatalogViewModel.ViewState
import org.koin.androidx.viewmodel.ext.android.viewModel
import search.SearchType
import utils.AppUtils
import recordview.RecordDetailFragment
import velvitro.reader_kotlin.ui.main.MainActivity

class CatalogFragment : BaseFragment() {
    /**
     * _binding and _rootBinding exist from onCreateView to onDestroyView; the binding and
     * rootBinding getters throw outside that window.
     */
    private var _binding: CatalogBinding? = null
    private var _rootBinding: MainBinding? = null
    /**
     * While non-null, rootView makes onCreateView reuse the current catalogue binding instead of
     * inflating a new one.
     */
    private var rootView: View? = null
    private var disconnectionView: View? = null
    /**
     * bindingRoot marks that the host layout, the disconnection view and the content-container
     * attachment are already set up.
     */
    private var bindingRoot: View? = null

    private var gridSkeleton: Skeleton? = null
    private var bannerSkeleton: Skeleton? = null

    /**
     * Unlike the views, bannerFragment is not cleared in onDestroyView; it is created on the first
     * BannerSuccess state and afterwards only receives updateData.
     */
    private var bannerFragment: CatalogBannerFragment? = null

    private val viewModel: CatalogViewModel by viewModel()

    private val binding : CatalogBinding
        get() = _binding!!

    private val rootBinding : MainBinding
        get() = _rootBinding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setTitle(getString(R.string.CATALOG_TITLE), false)
        // onDestroyView clears rootView and bindingRoot, so each new view inflates fresh bindings;
        // these checks only skip inflation when onCreateView runs again before onDestroyView.
        if (rootView == null) {
            _binding = CatalogBinding.inflate(inflater, container, false)
            rootView = binding.root
        }

        // handleState reads binding and rootBinding, which throw while either is null: the view's
        // scope ends the collection with the view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel
                .viewState
                .collect { handleState(it) }
        }

        if (bindingRoot == null) {
            _rootBinding = MainBinding.inflate(inflater, container, false)
            bindingRoot = rootBinding.root

            disconnectionView = LayoutInflater.from(requireContext())
                .inflate(R.layout.view_disconnection, container, false)

            // The fragment returns rootBinding.root, so the catalogue view is shown only because
            // it is added to the host's content container here.
            rootBinding.contentContainer.addView(rootView)
        }

        setupCarouselAdapter()

        // The cast needs the catalogue root's background to be a ColorDrawable; any other drawable
        // throws ClassCastException.
        setHostIconColor((binding.root.background as ColorDrawable).color)
        // Five skeleton rows of the carousel skeleton layout stand in for the list until a state
        // calls showOriginal.
        gridSkeleton = binding.rvCatalog.applySkeleton(
            R.layout.catalog_carousel_item_layout_skeleton,
            5,
            requireContext().skeletonConfig()
        )

        bannerSkeleton = binding.bannerSkeleton.createSkeleton(
            requireContext().skeletonConfig()
        )
        // The banner placeholder stays visible until showBannerLoading or showBanner swaps back to
        // the original view and hides it.
        bannerSkeleton?.showSkeleton()

        return rootBinding.root
    }

    override fun onDestroyView() {
        disconnectionView = null
        // The adapter belongs to the view model and is reused by the next view, so it is detached
        // from this list before the view goes.
        binding.rvCatalog.adapter = null
        binding.rvCatalog.layoutManager = null
        gridSkeleton = null
        bannerSkeleton = null
        // Runs before rootView is cleared, since removeView needs that reference.
        rootBinding.contentContainer.removeView(rootView)
        rootView = null
        bindingRoot = null
        _binding = null
        _rootBinding = null
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        viewModel.navigateToDetail.removeObserver(detailObserver)
    }

    override fun onStart() {
        super.onStart()

        // With a fragment in the secondary frame, nothing is loaded and the banner fragment is
        // only hidden.
        if (!isSecondaryPanelShown()) {
            viewModel.loadData()

            // A null catalogue, null items or an empty list all count as no banner; for example
            // size 0 gives true and size 3 gives false.
            val noBanner = getSession().catalog?.items?.size
                ?.let { it <= 0 }
                ?: true

            // A null isComplete counts as not complete.
            val notComplete = getSession().catalog?.isComplete != true

            if (noBanner && notComplete) {
                showBannerLoading()
                // The banner and the footer load once the catalogue's load has ended and stored it.
                viewModel.initViewAfterLoad()
            } else {
                try {
                    // Any exception from initView is swallowed, and onStart goes on to show the
                    // banner and observe navigation.
                    viewModel.initView()
                } catch (exception: Exception) {
                }
            }

            bannerFragment?.show()
        } else {
            bannerFragment?.hide()
        }

        viewModel.navigateToDetail.observe(viewLifecycleOwner, detailObserver)
    }

    private fun isSecondaryPanelShown(): Boolean {
        // isAdded is checked first because parentFragmentManager throws while the fragment has no
        // fragment manager.
        return isAdded
                && parentFragmentManager.findFragmentById(R.id.secondary_framelayout) != null
                && parentFragmentManager.findFragmentById(R.id.secondary_framelayout)!!.isAdded
    }

    fun showDisconnection() {
        // Before onCreateView and after onDestroyView the view is null and this does nothing.
        disconnectionView?.let { showBannerView(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNavigation()
    }

    private fun observeNavigation() {
        // Navigation happens only when getContentIfNotHandled yields a query, which opens as a
        // list search with searchExit and boomerang off.
        viewModel.navigateToResource.observe(viewLifecycleOwner) { navigationEvent ->
            navigationEvent.getContentIfNotHandled()?.let { query ->
                findNavController().navigate(
                    CatalogNavigation.create(
                        query,
                        SearchType.LISTS.id,
                        null,
                        null,
                        searchExit = false,
                        boomerang = false
                    )
                )
            }
        }

        viewModel.navigateToList.observe(viewLifecycleOwner) { navigationEvent ->
            navigationEvent.getContentIfNotHandled()
                ?.let { navigateToList(it) }
        }

        // Each footer value makes the web view and its container visible and reloads them with
        // HTML from AppUtils.toHtml, using no base URL.
        viewModel.linkFooter.observe(viewLifecycleOwner) { footer ->
            binding.webFooter.visibility = View.VISIBLE
            binding.footerContainer.visibility = View.VISIBLE

            binding.webFooter.loadDataWithBaseURL(
                null,
                AppUtils.toHtml(footer, requireContext()),
                "text/html;",
                "UTF-8",
                null
            )
        }
    }

    private fun setupCarouselAdapter() {
        // The comparison keeps the current layout manager when the adapter is already attached;
        // after onDestroyView clears both, the new view gets both again.
        if (binding.rvCatalog.adapter != viewModel.adapter) {
            binding.rvCatalog.layoutManager = LinearLayoutManager(requireContext())
            binding.rvCatalog.adapter = viewModel.adapter
        }
    }

    private fun navigateToList(index: Int) {
        findNavController().navigate(CatalogNavigation.toList(index))
    }

    private val detailObserver: Observer<Event<DetailItem>> = Observer<Event<DetailItem>> { event ->
        event.getContentIfNotHandled()?.let { item ->
            (activity as MainActivity).open(RecordDetailFragment.newInstance(item.id))
        }
    }

    private fun showBannerLoading() {
        bannerSkeleton?.showOriginal()
        binding.bannerSkeleton.hide()

        // The banner fragment is removed, leaving the banner area empty while loading.
        postToHost { removeBannerFragment() }
    }

    private fun removeBannerFragment() {
        bannerFragment?.let {
            if (it.isAdded) {
                try {
                    // The removal goes on the back stack under the banner class name; a failed
                    // commit is ignored and the fragment stays.
                    childFragmentManager.beginTransaction()
                        .remove(it)
                        .addToBackStack(CatalogBannerFragment::class.java.name)
                        .commit()
                } catch (exception: Exception) {
                }
            }
        }
    }

    private fun showBannerView(view: View) {
        postToHost { addBannerView(view) }
    }

    private fun addBannerView(view: View) {
        rootBinding.bannerContainer.apply {
            // The banner container holds at most one view, so a repeated disconnection replaces
            // rather than stacks.
            removeAllViews()
            addView(view)
            visibility = View.VISIBLE
            bringToFront()
        }
    }

    private fun showBanner(data: UiBannerData) {
        bannerSkeleton?.showOriginal()
        binding.bannerSkeleton.hide()

        // An existing fragment is reused with the new data instead of adding a second instance.
        bannerFragment?.let { it.updateData(data) } ?: run { bannerFragment = CatalogBannerFragment.newInstance(data) }

        postToHost { updateBannerFragment() }
    }

    private fun updateBannerFragment() {
        bannerFragment?.let {
            // Three cases: added but detached is reattached, never added is added to
            // catalog_banner_container under its class name, and added and attached needs nothing
            // beyond updateData.
            if (it.isAdded && it.isDetached) {
                childFragmentManager.beginTransaction()
                .attach(it)
                .commit()
            } else if (!it.isAdded) {
                childFragmentManager.beginTransaction()
                .add(
                    R.id.catalog_banner_container,
                    it,
                    CatalogBannerFragment::class.java.name
                ).commit()
            }
        }
    }

    private fun handleState(state: ViewState) {
        // Every branch except Loading hides the gradient; Content and the fallback also clear the
        // host banner container, which removes a shown disconnection view.
        when (state) {
            is ViewState.NoConnection -> {
                binding.skeletonGradient.setVisible(false)

                gridSkeleton?.showOriginal()

                showDisconnection()
            }
            is ViewState.Loading -> {
                binding.skeletonGradient
                    .setVisible(resources.getBoolean(R.bool.career_plan_skeleton_gradient))
                gridSkeleton?.showSkeleton()
            }
            is ViewState.BannerSuccess -> {
                binding.skeletonGradient.setVisible(false)
                showBanner(state.bannerData)
            }
            is ViewState.Content -> {
                binding.skeletonGradient.setVisible(false)
                gridSkeleton?.showOriginal()
                hideBannerContainer()
            }
            is ViewState.Empty -> {
                binding.skeletonGradient.setVisible(false)
                gridSkeleton?.showOriginal()
                // Empty shows the list's original view together with a generic error message.
                showErrorResource(R.string.REUSABLE_KEY_GENERIC_ERROR)
            }
            else -> {
                binding.skeletonGradient.setVisible(false)
                gridSkeleton?.showOriginal()
                hideBannerContainer()
            }
        }
    }

    /**
     * bannerContainer is the host layout's overlay that holds the disconnection view, separate
     * from catalog_banner_container where the banner fragment lives.
     */
    private fun hideBannerContainer() {
        rootBinding.bannerContainer.apply {
            removeAllViews()
            visibility = View.GONE
        }
    }

    companion object
}
