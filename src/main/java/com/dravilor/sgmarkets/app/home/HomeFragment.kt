/*
 * Builds the home screen, which has three service lists (bookmarks, essentials, other) and a
 * promotional banner. It renders HomeViewModel's content, state and network state plus
 * BannerViewModel's banner, each through its own observer. User actions are merged into one stream
 * for HomeViewModel, and every event in that stream is also passed to BannerViewModel. Retry
 * clicks additionally refresh the activity-scoped HasContactViewModel. onCreateView must create
 * the click subject and adapters before bindEvents runs, because bindEvents maps that subject.
 */
package com.dravilor.sgmarkets.app.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.jakewharton.rxbinding3.appcompat.itemClicks
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.ReactiveFragment
import com.dravilor.sgmarkets.app.common.UiState
import com.dravilor.sgmarkets.app.common.activityViewModel
import com.dravilor.sgmarkets.app.common.analytics.Screen
import com.dravilor.sgmarkets.app.common.analytics.Tracker
import com.dravilor.sgmarkets.app.common.hascontact.HasContactUiEvent
import com.dravilor.sgmarkets.app.common.hascontact.HasContactViewModel
import com.dravilor.sgmarkets.app.common.showNetworkState
import com.dravilor.sgmarkets.app.common.viewModel
import com.dravilor.sgmarkets.app.servicelist.ViewType
import com.dravilor.sgmarkets.utils.SpacesItemDecoration
import com.dravilor.sgmarkets.utils.observe
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.fragment_home.view.*
import javax.inject.Provider

/**
 * The providers are only called lazily by the view-model delegates below.
 */
class HomeFragment(
    private val tracker: Tracker,
    viewModelProvider: Provider<HomeViewModel>,
    hasContactViewModelProvider: Provider<HasContactViewModel>,
    bannerViewModelProvider: Provider<BannerViewModel>
) :
    ReactiveFragment<HomeUiEvent, HomeViewModel, SoGeScreen.Home.Services>() {

    override val args: Unit = Unit

    private lateinit var bookmarksAdapter: SmallAdapter
    private lateinit var essentialsAdapter: LargeAdapter
    private lateinit var otherAdapter: SmallAdapter
    /**
     * Recreated in each onCreateView so that the new adapters and the new bindEvents subscription
     * share one instance.
     */
    private lateinit var itemClicksSubject: PublishSubject<CellClick>
    /**
     * Created once per fragment and subscribed by both view models, so one retry emission reaches
     * both.
     */
    private val retryClickSubject = PublishSubject.create<HomeUiEvent.Refresh>()
    /**
     * Fed by both the banner's action button and its container.
     */
    private val bannerClickSubject = PublishSubject.create<HomeUiEvent.BannerButtonClick>()

    override val viewModel: HomeViewModel by viewModel { viewModelProvider.get() }

    // Shared with the hosting activity
    private val hasContactViewModel: HasContactViewModel by activityViewModel { hasContactViewModelProvider.get() }

    private val bannerViewModel: BannerViewModel by viewModel { bannerViewModelProvider.get() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home, container, false)?.also { root ->
            itemClicksSubject = PublishSubject.create()

            bookmarksAdapter = SmallAdapter(itemClicksSubject)
            essentialsAdapter = LargeAdapter(itemClicksSubject, 4, true)
            otherAdapter = SmallAdapter(itemClicksSubject, true)

            root.bookmarksRecycler.adapter = bookmarksAdapter
            root.otherRecycler.adapter = otherAdapter


            with(root.essentialsRecycler) {
                adapter = essentialsAdapter
                // The qualifier is needed because inside with(recycler) a plain resources would
                // resolve to the RecyclerView's own resources.
                val largeSpace = this@HomeFragment.resources.getDimensionPixelSize(R.dimen.service_large_space)
                val spanCount = this@HomeFragment.resources.getInteger(R.integer.essentials_recycler_span_count)
                val gridDecoration = SpacesItemDecoration(largeSpace, spanCount)
                addItemDecoration(gridDecoration)
            }

            val smallSpace = resources.getDimensionPixelSize(R.dimen.service_small_space)
            // One decoration instance is shared by both single-column lists.
            val linearDecoration = SpacesItemDecoration(smallSpace, 1, false, 0)
            root.bookmarksRecycler.addItemDecoration(linearDecoration)
            root.otherRecycler.addItemDecoration(linearDecoration)

            root.toolbar.inflateMenu(R.menu.home_menu)

            // Both calls need the adapters, the subject and the inflated toolbar menu already in
            // place.
            bindViewModel()
            bindEvents(root)
        }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, not only the first, so returning to this screen is tracked
        // again.
        tracker.setCurrentScreen(requireActivity(), Screen.Home)
    }


    /**
     * Every observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
     */
    private fun bindViewModel() = with(viewModel) {
        observe(content, viewLifecycleOwner, ::showContent)
        observe(state, viewLifecycleOwner, ::showState)
        // Qualified so the fragment is the receiver of showNetworkState inside with(viewModel).
        observe(networkState, viewLifecycleOwner, this@HomeFragment::showNetworkState)
        // The banner comes from a separate view model but is tied to the same view lifecycle.
        observe(bannerViewModel.bannerLiveData, viewLifecycleOwner, ::showBanner)
    }

    private fun bindEvents(root: View) = with(root) {
        val events = refresh.refreshes().map { HomeUiEvent.Refresh }
        val bookmarks = viewAllBookmarks.clicks().map { HomeUiEvent.ViewAll(ViewType.Bookmarks) }
        val all = viewAllServices.clicks().map { HomeUiEvent.ViewAll(ViewType.AllServices) }
        // Exhaustive over CellClick: a service cell carries its id, and the Discover cell becomes
        // More.
        val serviceClicks = itemClicksSubject.map {
            when (it) {
                is CellClick.Service -> HomeUiEvent.Service(it.id)
                CellClick.Discover -> HomeUiEvent.More
            }
        }
        // Only the searchIcon menu item produces an event; other menu clicks are dropped.
        val search = toolbar.itemClicks()
            .filter { it.itemId == R.id.searchIcon }
            .map { HomeUiEvent.Search }

        // doOnNext hands each event to BannerViewModel before HomeViewModel's subscriber receives
        // it, so the banner sees refreshes, retries and banner clicks too.
        disposables.add(
            viewModel.setEvents(
                Observable.merge<HomeUiEvent>(events, bookmarks, all, search)
                    .mergeWith(serviceClicks)
                    .mergeWith(bannerClickSubject)
                    .mergeWith(retryClickSubject)
                    .doOnNext { bannerViewModel.onHomeUiEvent(it) }
            )
        )

        // retryClickSubject multicasts, so this second subscription sees the same retries. LATEST
        // keeps only the newest pending retry, and the cast types the stream as HasContactUiEvent
        // for setEvents.
        disposables.add(
            hasContactViewModel.setEvents(
                retryClickSubject
                    .toFlowable(BackpressureStrategy.LATEST)
                    .map { HasContactUiEvent.Refresh as HasContactUiEvent }
                    .toObservable()
            )
        )
    }

    private fun showState(state: UiState) {
        when (state) {
            UiState.Loading -> {
                // While the pull-to-refresh spinner is active, the current content stays visible
                // instead of being replaced by the full-screen loader.
                if (refresh.isRefreshing) {
                    stateful.showContent()
                } else {
                    stateful.showLoading()
                }
            }
            is UiState.Error -> {
                // Error, Data and Empty all stop the pull-to-refresh spinner.
                refresh.isRefreshing = false
                // The retry button goes through retryClickSubject rather than straight to one view
                // model, so the contact data reloads as well.
                stateful.showError(R.string.generic_error_message) {
                    retryClickSubject.onNext(HomeUiEvent.Refresh)
                }
            }
            UiState.Data -> {
                refresh.isRefreshing = false
                stateful.showContent()
            }
            UiState.Empty -> {
                refresh.isRefreshing = false
                stateful.showEmpty()
            }
        }
    }

    /**
     * Essentials are updated on every emission. Each conditional section hides entirely when
     * Empty, and its view-all link follows showAll.
     */
    private fun showContent(content: HomeUiModel) {

        // essentials => always shown
        essentialsAdapter.update(content.essentials.services)

        // bookmarks => conditionally shown
        when (val bookmarks = content.bookmarks) {
            is SectionUiModel.Bookmarks.Content -> {
                bookmarkedTitle.text = bookmarks.title
                bookmarksAdapter.update(bookmarks.services)
                bookmarkedSection.setSectionVisibility(true)
                viewAllBookmarks.visibility = if (bookmarks.showAll) View.VISIBLE else View.GONE
            }
            SectionUiModel.Bookmarks.Empty -> {
                bookmarkedSection.setSectionVisibility(false)
            }
        }

        // other => conditionally shown
        when (val other = content.other) {
            is SectionUiModel.Other.Content -> {
                otherTitle.text = other.title
                otherAdapter.update(other.services)
                otherSection.setSectionVisibility(true)
                viewAllServices.visibility = if (other.showAll) View.VISIBLE else View.GONE
            }
            SectionUiModel.Other.Empty -> {
                otherSection.setSectionVisibility(false)
            }
        }
    }

    /**
     * Each Content emission rebinds the listeners and colours both banner forms. The mode then
     * chooses which form is visible.
     */
    private fun showBanner(banner: BannerUiModel) {
        when (banner) {
            is BannerUiModel.Empty -> {
                hideBanner()
            }
            is BannerUiModel.Content -> {
                bannerContainer.setBackgroundColor(banner.color)
                bannerText.text = banner.text
                setupBannerActionButton(banner)
                setupMinimizedBannerBehavior(banner.color)
                // Modes other than EXPANDED and COLLAPSED leave the current visibility unchanged.
                when (banner.bannerMode) {
                    BannerMode.EXPANDED -> {
                        expandBanner()
                    }
                    BannerMode.COLLAPSED -> {
                        minimizeBanner()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun setupBannerActionButton(banner: BannerUiModel.Content) {
        bannerAction.text = banner.buttonLabel
        // The listener captures this emission's url and title. A later emission replaces it, so
        // clicks always carry the latest banner.
        bannerAction.setOnClickListener {
            bannerClickSubject.onNext(
                HomeUiEvent.BannerButtonClick(
                    banner.url,
                    banner.title
                )
            )
        }
        bannerContainer.setOnClickListener {
            bannerClickSubject.onNext(
                HomeUiEvent.BannerButtonClick(
                    banner.url,
                    banner.title
                )
            )
        }
    }

    private fun setupMinimizedBannerBehavior(color: Int) {
        minimizedBanner.setBackgroundColor(color)
        // Collapse and expand go straight to BannerViewModel, not through HomeViewModel's event
        // stream.
        bannerClose.setOnClickListener {
            bannerViewModel.onHomeUiEvent(HomeUiEvent.CollapseBanner)
        }

        minimizedBanner.setOnClickListener {
            bannerViewModel.onHomeUiEvent(HomeUiEvent.ExpandBanner)
        }
    }

    /**
     * The full and minimized banner are toggled as a pair. At most one is visible: the full one
     * after expandBanner, the minimized one after minimizeBanner, neither after hideBanner.
     */
    private fun hideBanner() {
        bannerContainer.visibility = View.GONE
        minimizedBanner.visibility = View.GONE
    }

    private fun expandBanner() {
        bannerContainer.visibility = View.VISIBLE
        minimizedBanner.visibility = View.GONE
    }

    private fun minimizeBanner() {
        bannerContainer.visibility = View.GONE
        minimizedBanner.visibility = View.VISIBLE
    }

    /**
     * GONE rather than INVISIBLE, so a hidden section takes no space in the layout.
     */
    private fun RelativeLayout.setSectionVisibility(visible: Boolean) {
        visibility = when (visible) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    /**
     * Adapters are recreated in the next onCreateView, so detaching them here drops the link
     * between the destroyed views and the old adapters.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view?.bookmarksRecycler?.adapter = null
        view?.essentialsRecycler?.adapter = null
        view?.otherRecycler?.adapter = null
    }
}
