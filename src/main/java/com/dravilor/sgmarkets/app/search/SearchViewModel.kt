/*
 * Turns search screen UI events into a filtered result list, a screen state, a network status and
 * navigation. Events are logged and shared, and Refresh events plus one initial request run the
 * GetServices interactor, whose latest response all consumers see. The latest tab and query filter
 * each successful service list, which becomes SearchResult rows. That list and the response
 * together give a UiState, service taps navigate forward, and three flows are exposed as LiveData.
 */
package com.dravilor.sgmarkets.app.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.NetworkState
import com.dravilor.sgmarkets.app.common.ReactiveViewModel
import com.dravilor.sgmarkets.app.common.UiState
import com.dravilor.sgmarkets.core.interactors.GetServices
import com.dravilor.sgmarkets.utils.normalized
import com.dravilor.sgmarkets.utils.sortedAlphabetically
import com.dravilor.sgmarkets.utils.toSimpleString
import io.reactivex.Flowable
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.rxkotlin.ofType
import io.reactivex.rxkotlin.plusAssign
import me.aartikov.alligator.Navigator
import timber.log.Timber

class SearchViewModel(navigator: Navigator, interactor: GetServices, mapper: SearchUiModelMapper) :
    ReactiveViewModel<SearchUiEvent>() {

    internal val networkStateFlow: Flowable<NetworkState>
    internal val contentFlow: Flowable<SearchUiModel>
    internal val stateFlow: Flowable<UiState>
    internal val navigationFlow: Flowable<SoGeScreen>
    val content: LiveData<SearchUiModel>
    val state: LiveData<UiState>
    val networkState: LiveData<NetworkState>

    init {
        // share() gives the ofType branches below one upstream subscription, so each event is
        // logged once.
        val eventFlow = eventsProcessor
            .doOnNext { Timber.tag("Rx event").i(it.toSimpleString()) }
            .share()
        // startWith fires a load on first subscription without any Refresh. replay(1).refCount()
        // lets the network, services and state branches share one interactor run and get its last
        // response.
        val dataFlow = eventFlow.ofType<SearchUiEvent.Refresh>()
            .map { GetServices.Request }
            .startWith(GetServices.Request)
            .compose(interactor)
            .replay(1)
            .refCount()
        // InFlight responses are dropped, so the network state changes only when a request ends.
        networkStateFlow = dataFlow
            .filter { it is GetServices.Response.Error || it is GetServices.Response.Success }
            .map {
                when (it) {
                    is GetServices.Response.Error -> NetworkState.fromException(it.error)
                    else -> NetworkState.Online
                }
            }
        val servicesFlow = dataFlow
            .ofType<GetServices.Response.Success>()
            .map { it.services }
        // The defaults, tab All and an empty query, let combineLatest emit as soon as the first
        // Success arrives.
        val tabFlow = eventFlow.ofType<SearchUiEvent.Tab>().startWith(SearchUiEvent.Tab.All)
        val queryFlow = eventFlow.ofType<SearchUiEvent.Query>().startWith(SearchUiEvent.Query(""))
        // Emits Pair(Pair(tab, query), matching services). A query that is blank after normalized
        // keeps every service; otherwise the normalized title must contain it.
        val filteredFlow = tabFlow.combineLatest(queryFlow).combineLatest(servicesFlow)
            .map { pair ->
                Pair(pair.first, pair.second.filter {
                    val query = pair.first.second.query.normalized()
                    query.isBlank() || it.title.normalized().contains(query)
                })
            }
        // cache() subscribes upstream once and replays the built models to later subscribers.
        contentFlow = filteredFlow
            .map { pair ->
                mutableListOf<SearchResult>().apply {
                    // In the Category case, groups keep the order in which a category is first
                    // seen. Each group gets a header carrying its size, followed by its services
                    // sorted. For example, A(X), B(Y), C(X) gives header X with 2, A, C, then
                    // header Y with 1, B.
                    when (pair.first.first) {
                        SearchUiEvent.Tab.All ->
                            addAll(pair.second.sortedAlphabetically().map { service ->
                                mapper.mapServiceToSearchResultModel(service)
                            })
                        SearchUiEvent.Tab.Bookmarks ->
                            addAll(pair.second.filter { it.isBookmarked }.sortedAlphabetically().map { service ->
                                mapper.mapServiceToSearchResultModel(service)
                            })
                        SearchUiEvent.Tab.Category ->
                            pair.second.groupBy { it.category }
                                .forEach { entry ->
                                    add(
                                        mapper.mapCategoryToSearchResultModel(
                                            entry.key!!,
                                            entry.value.size
                                        )
                                    )
                                    addAll(entry.value.sortedAlphabetically().map { service ->
                                        mapper.mapServiceToSearchResultModel(service)
                                    })
                                }
                    }
                }
            }
            .map { SearchUiModel(it) }
            .doOnNext { Timber.tag("Rx content").i(it.toString()) }
            .cache()
        // filteredFlow starts with an empty result, so Loading and Error show before any list.
        stateFlow = dataFlow
            .combineLatest(filteredFlow.startWith(Pair(Pair(SearchUiEvent.Tab.All, SearchUiEvent.Query("")), emptyList())))
            .map { pair ->
                when (val dataState = pair.first) {
                    // Success yields Empty when nothing matches the tab and query, even when
                    // services exist.
                    GetServices.Response.InFlight -> UiState.Loading
                    is GetServices.Response.Error -> UiState.Error(dataState.error)
                    is GetServices.Response.Success -> if (pair.second.second.isEmpty()) UiState.Empty else UiState.Data
                }
            }
            .doOnNext { Timber.tag("Rx state").i(it.toSimpleString()) }
            .cache()
        // The cast widens the element type to SoGeScreen.
        navigationFlow = eventFlow.ofType<SearchUiEvent.Service>()
            .map { SoGeScreen.Detail.Service(it.id) as SoGeScreen }
            .doOnNext { Timber.tag("Rx navigation").i(it.toString()) }
            .doOnNext { navigator.goForward(it) }
        // Nothing else observes navigationFlow, so this subscription, held in disposables, is what
        // performs navigation.
        disposables += navigationFlow.subscribe()
        // The LiveData subscribes to the cached flow while it has active observers.
        content = LiveDataReactiveStreams.fromPublisher(contentFlow)
        state = LiveDataReactiveStreams.fromPublisher(stateFlow)
        networkState = LiveDataReactiveStreams.fromPublisher(networkStateFlow)
    }
}
