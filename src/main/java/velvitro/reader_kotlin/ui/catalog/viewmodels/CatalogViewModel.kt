/*
 * Drives a catalogue screen. loadData fetches carousels into the adapter and reports progress
 * through the viewState flow, and initView loads a banner and a footer link. Clicks on adapter
 * items become one-shot navigation events. catalogJob is the shared state that stops a second
 * catalogue load from starting while one runs, and it lets initViewAfterLoad wait for that load.
 */
package velvitro.reader_kotlin.ui.catalog.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import velvitro.reader_kotlin.ui.commons.Event
import gu.RecordType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import nq.GetCarrouselCatalogUseCase
import nq.GetLinkFooterUseCase
import nq.LoadBannerUseCase
import velvitro.reader_kotlin.ui.catalog.model.UiBannerData
import velvitro.reader_kotlin.ui.commons.viewmodel.ScopedViewModel
import rs.toUiBannerData
import tt.CatalogAdapter
import items.CatalogItem
import detail.DetailItem
import ys.toCatalogItem

class CatalogViewModel(
    uiDispatcher: CoroutineDispatcher,
    private val getCarrouselCatalog: GetCarrouselCatalogUseCase,
    private val loadBanner: LoadBannerUseCase,
    private val getLinkFooterUseCase: GetLinkFooterUseCase,
) : ScopedViewModel(uiDispatcher) {

    /**
     * Latest catalogue load, null until loadData first starts one while online.
     */
    private var catalogJob: Job? = null


    sealed class ViewState {
        object Idle : ViewState()
        object Loading : ViewState()
        object Content : ViewState()
        data class BannerSuccess(val bannerData: UiBannerData) : ViewState()
        object NoConnection : ViewState()
        object Empty : ViewState()
    }

    /**
     * Starts as Idle and is exposed read-only through viewState.
     */
    private val _viewState = MutableStateFlow<ViewState>(ViewState.Idle)

    private val _navigateToResource = MutableLiveData<Event<String>>()
    val navigateToResource: LiveData<Event<String>> = _navigateToResource

    private val _navigateToList = MutableLiveData<Event<Int>>()
    val navigateToList: LiveData<Event<Int>> = _navigateToList

    private val _navigateToDetail = MutableLiveData<Event<DetailItem>>()
    val navigateToDetail: LiveData<Event<DetailItem>> = _navigateToDetail

    var adapter: CatalogAdapter = CatalogAdapter()

    private val _linkFooter = MutableLiveData<String>()
    val linkFooter: LiveData<String> = _linkFooter

    init {
        initScope()
        initListeners()
    }

    private fun initListeners() {
        adapter.setCatalogMode(true)
        adapter.setOnItemClickListener {
            _navigateToDetail.value = Event(it)
        }
        adapter.setOnRecordClickListener {
            // A record opens its list only when it is of type LISTS and has a listId. Any other
            // record, including a LISTS record whose listId is null, navigates to its link.
            if (it.type == RecordType.LISTS && it.listId != null) {
                _navigateToList.value = Event(it.listId!!)
            } else {
                _navigateToResource.value = Event(it.link)
            }
        }
    }

    val viewState: StateFlow<ViewState>
        get() = _viewState


    fun initView() {

        if (isConnectionAvailable()) {
            // The banner is requested only when a connection is available. Errors are swallowed by
            // catch, and a banner with no items leaves viewState unchanged.
            launch(coroutineContext) {
                loadBanner().catch { it.localizedMessage }.collect {
                    if (it.items.isEmpty().not()) {
                        val uiBannerData = it.toUiBannerData() // Map to UiBannerData
                        // This replaces Content, so loadData's onStart check must treat
                        // BannerSuccess as already showing content.
                        _viewState.value = ViewState.BannerSuccess(uiBannerData)
                    }
                }
            }
        }
        // The footer link is fetched whether or not a connection exists. A null or empty result
        // keeps linkFooter at its previous value.
        viewModelScope.launch{
            val link = getLinkFooterUseCase()
            if(!link.isNullOrEmpty()) {
                _linkFooter.value = link
            }
        }
    }

    /** Calls initView once the running catalogue load has ended; with no load started (offline) it does nothing. */
    fun initViewAfterLoad() {
        catalogJob?.let { viewModelScope.launch { it.join(); initView() } }
    }

    fun loadData() {
        // A new load starts only when none has run yet or the last one has completed, so a call
        // during a running load does nothing.
        if (catalogJob == null || catalogJob?.isCompleted == true) {
            if (isConnectionAvailable()) {
                catalogJob = viewModelScope.launch {
                    getCarrouselCatalog()
                        .onStart {
                            // Loading is set only when nothing has been shown yet. A reload over
                            // Content or BannerSuccess keeps the current state, so the screen does
                            // not fall back to a spinner.
                            if (_viewState.value !is ViewState.Content && _viewState.value !is ViewState.BannerSuccess) {
                                _viewState.value = ViewState.Loading
                            }
                        }
                        .catch {
                            // Any error from the carousel flow ends in Empty, the same state as an
                            // empty result.
                            _viewState.value = ViewState.Empty
                        }
                        .collect {carousels ->
                            val catalogItems: List<CatalogItem> =
                                carousels.map { it.toCatalogItem() }

                            // A list equal to what the adapter already holds is skipped. For
                            // example, a second emission identical to the first neither resubmits
                            // items nor moves viewState away from BannerSuccess.
                            if (catalogItems.isNotEmpty() && catalogItems != adapter.getItems()) {
                                _viewState.value = ViewState.Content
                                adapter.submitItems(catalogItems)
                            } else if (catalogItems.isEmpty()) {
                                _viewState.value = ViewState.Empty
                            }
                        }
                }
            } else {
                // No job is started here, so catalogJob keeps whatever value it had before.
                _viewState.value = ViewState.NoConnection
            }
        }
    }

}
