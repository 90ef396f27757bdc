/*
 * Turns home-screen UI events into screen content, a loading state, a network status and
 * navigation. Refresh events, plus one request at start, drive the services interactor. Its shared
 * responses split into a network-status flow, a loading/data/error flow and a ranked services
 * list. That list is cut into essentials, bookmarks and other sections, which are zipped into one
 * model. All other events map to screens and reach the navigator through a subscription held in
 * disposables, while content, state and network status are exposed as LiveData.
 */
package com.dravilor.sgmarkets.app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.NetworkState
import com.dravilor.sgmarkets.app.common.ReactiveViewModel
import com.dravilor.sgmarkets.app.common.UiState
import com.dravilor.sgmarkets.app.servicelist.ViewType
import com.dravilor.sgmarkets.core.Service
import com.dravilor.sgmarkets.core.interactors.GetServices
import com.dravilor.sgmarkets.utils.sortedAlphabetically
import com.dravilor.sgmarkets.utils.sortedByDescendingRankThenTitle
import com.dravilor.sgmarkets.utils.toSimpleString
import io.reactivex.Flowable
import io.reactivex.functions.Function3
import me.aartikov.alligator.Navigator
import timber.log.Timber

class HomeViewModel(
    navigator: Navigator,
    mapper: HomeUiModelMapper,
    moreMapper: MoreMapper,
    serviceMapper: ServiceUiModelMapper,
    interactor: GetServices
) : ReactiveViewModel<HomeUiEvent>() {

    internal val networkStateFlow: Flowable<NetworkState>
    internal val stateFlow: Flowable<UiState>
    internal val contentFlow: Flowable<HomeUiModel>
    internal val navigationFlow: Flowable<SoGeScreen>

    val content: LiveData<HomeUiModel>
    val state: LiveData<UiState>
    val networkState: LiveData<NetworkState>

    init {
        // share() gives the refresh filter and the navigation flow one upstream subscription to
        // eventsProcessor, so each event is logged once.
        val eventFlow = eventsProcessor.doOnNext { Timber.tag("Rx event").i(it.toSimpleString()) }.share()
        val refreshFlow = eventFlow.ofType(HomeUiEvent.Refresh::class.java)

        // startWith issues one request at subscription, so services load before any Refresh event.
        // replay(1).refCount() lets the network, state and services flows all use one interactor
        // call per request, and hands the latest response to a flow that subscribes after it.
        val dataFlow = refreshFlow
            .map { GetServices.Request }
            .startWith(GetServices.Request)
            .compose(interactor)
            .replay(1)
            .refCount()

        // InFlight responses are dropped, so the network status changes only on a finished
        // request, and any success reports Online.
        networkStateFlow = dataFlow
            .filter { it is GetServices.Response.Error || it is GetServices.Response.Success }
            .map {
                when (it) {
                    is GetServices.Response.Error -> NetworkState.fromException(it.error)
                    else -> NetworkState.Online
                }
            }

        // cache() keeps every state emitted and replays them all, in order, to each later
        // subscriber.
        stateFlow = dataFlow
            .map {
                when (it) {
                    GetServices.Response.InFlight -> UiState.Loading
                    is GetServices.Response.Success -> UiState.Data
                    is GetServices.Response.Error -> UiState.Error(it.error)
                }
            }
            .doOnNext { Timber.tag("Rx state").i(it.toSimpleString()) }
            .cache()

        // Sorted by rank descending, then by title. cache() lets the three section flows share one
        // sorted list per successful response.
        val servicesFlow = dataFlow
            .ofType(GetServices.Response.Success::class.java)
            .map { it.services }
            .map { it.sortedByDescendingRankThenTitle() }
            .cache()

        // Essentials are the first four services by rank. showMore is true only when there are
        // fewer than four: 3 services give true, 10 give false.
        fun Flowable<List<Service>>.toEssentialsSectionUiModel() = map { it.take(4) }
            .map { it.map { serviceMapper.mapServiceToLargeModel(it) } }
            .map { SectionUiModel.Essentials(services = it, showMore = it.size < 4) }

        val essentialsFlow = servicesFlow
            .toEssentialsSectionUiModel()

        fun Flowable<List<Service>>.toBookmarksSectionUiModel() = map { it.filter { it.isBookmarked } }
            .map { it.sortedAlphabetically() }
            .map { it.map { serviceMapper.mapServiceToSmallModel(it) } }
            .map {
                // Bookmarked services are listed alphabetically. showAll needs more than four, so
                // 5 bookmarks give true and 4 give false.
                if (it.isEmpty()) SectionUiModel.Bookmarks.Empty
                else SectionUiModel.Bookmarks.Content(services = it, title = mapper.mapBookmarkTitle(it.size), showAll = it.size > 4)
            }

        val bookmarksFlow = servicesFlow
            .toBookmarksSectionUiModel()

        // Services not shown among the essentials, i.e. all but the first four by rank
        fun Flowable<List<Service>>.toOtherSectionUiModel() = map { it.drop(4) }
            .map { it.sortedAlphabetically() }
            .map { it.map { serviceMapper.mapServiceToSmallModel(it) } }
            .map {
                // Empty whenever there are four or fewer services. For example, 6 services leave 2
                // others, with showAll false.
                if (it.isEmpty()) SectionUiModel.Other.Empty
                else SectionUiModel.Other.Content(services = it, title = mapper.mapOtherTitle(it.size), showAll = it.size > 4)
            }

        val otherFlow = servicesFlow
            .toOtherSectionUiModel()

        // zip pairs the nth item of each section flow. All three come from the same servicesFlow
        // item, so each success yields one HomeUiModel.
        contentFlow = Flowable.zip(essentialsFlow, bookmarksFlow, otherFlow, Function3 { essentialsSection, bookmarksSection, otherSection ->
            HomeUiModel(essentialsSection, bookmarksSection, otherSection)
        })
            .doOnNext { Timber.tag("Rx content").i(it.toString()) }
            .cache()

        // Refresh is removed here. ViewAll limits the service list to bookmarks only when its
        // filter is Bookmarks.
        navigationFlow = eventFlow
            .filter { it != HomeUiEvent.Refresh }
            .map { event ->
                when (event) {
                    is HomeUiEvent.ViewAll -> SoGeScreen.ServiceList(onlyBookmarked = event.filter == ViewType.Bookmarks)
                    is HomeUiEvent.Service -> SoGeScreen.Detail.Service(event.id)
                    HomeUiEvent.Search -> SoGeScreen.Search
                    HomeUiEvent.More -> SoGeScreen.Detail.Link(moreMapper.moreUrl, moreMapper.moreTitle)
                    is HomeUiEvent.BannerButtonClick -> SoGeScreen.Detail.Link(event.url, event.title, showOpenInBrowser = true)
                    else -> throw IllegalStateException()
                }
            }
            .doOnNext { Timber.tag("Rx navigation").i(it.toString()) }
            .doOnNext { navigator.goForward(it) }

        // The navigator is called only inside doOnNext, so this subscription is what drives
        // navigation. Adding it to disposables ties its lifetime to the view model.
        disposables.add(navigationFlow.subscribe())

        // fromPublisher subscribes while the LiveData is active and cancels when it becomes
        // inactive. Once subscribed, the cached flows stay connected to dataFlow, so a reactivated
        // networkStateFlow gets the last response from replay(1) rather than a new request.
        content = LiveDataReactiveStreams.fromPublisher(contentFlow)
        state = LiveDataReactiveStreams.fromPublisher(stateFlow)
        networkState = LiveDataReactiveStreams.fromPublisher(networkStateFlow)
    }
}
