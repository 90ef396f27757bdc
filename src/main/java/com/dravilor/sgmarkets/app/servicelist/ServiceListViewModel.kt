/*
 * Turns one services request and the screen's UI events into content, state and navigation
 * streams. Successful responses are sorted, filtered by the latest bookmark setting and mapped to
 * large service models, and every response also maps to a loading, error or data state. Other
 * events become screens that go straight to the navigator, while content and state are cached and
 * exposed as LiveData.
 */
package com.dravilor.sgmarkets.app.servicelist

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.ReactiveViewModel
import com.dravilor.sgmarkets.app.common.UiState
import com.dravilor.sgmarkets.app.home.MoreMapper
import com.dravilor.sgmarkets.app.home.ServiceUiModelMapper
import com.dravilor.sgmarkets.core.interactors.GetServices
import com.dravilor.sgmarkets.utils.sortedAlphabetically
import com.dravilor.sgmarkets.utils.toSimpleString
import io.reactivex.Flowable
import io.reactivex.rxkotlin.withLatestFrom
import me.aartikov.alligator.Navigator
import timber.log.Timber

/**
 * Service List view model
 */
class ServiceListViewModel(
    interactor: GetServices,
    navigator: Navigator,
    mapper: MoreMapper,
    serviceMapper: ServiceUiModelMapper
) : ReactiveViewModel<ServiceListUiEvent>() {

    internal val contentFlow: Flowable<ServiceListUiModel>
    internal val stateFlow: Flowable<UiState>
    internal val navigationFlow: Flowable<SoGeScreen>

    val content: LiveData<ServiceListUiModel>
    val state: LiveData<UiState>

    init {
        val eventFlow = eventsProcessor.cache() // Cached to propagate across multiple flows
            .doOnNext { Timber.tag("Rx events").i(it.toSimpleString()) }

        // Shared by the content and state flows
        val dataFlow = Flowable.just(GetServices.Request)
            .compose(interactor)

        // Content

        val servicesFlow = dataFlow
            .ofType(GetServices.Response.Success::class.java)
            .map { it.services }
            .map { it.sortedAlphabetically() }

        // Each Services event carries the bookmark toggle, and only its most recent value is used
        // below.
        val bookmarkedFlow = eventFlow
            .ofType(ServiceListUiEvent.Services::class.java)
            .map { it.onlyBookmarked }

        // withLatestFrom emits only when a services list arrives, and it drops any list that comes
        // before the first Services event; a later toggle on its own does not refilter. Example: a
        // toggle of true, then a list of 3 services with 1 bookmarked, gives a list of 1.
        val filteredServices = servicesFlow
            .withLatestFrom(bookmarkedFlow)
            .map { (services, filterBookmarked) ->
                if (filterBookmarked) services.filter { it.isBookmarked } else services
            }

        contentFlow = filteredServices
            .map { it.map { serviceMapper.mapServiceToLargeModel(it) } }
            .map { ServiceListUiModel(it) }
            .doOnNext { Timber.tag("Rx content all").i(it.toString()) }
            .cache()

        // State

        stateFlow = dataFlow
            .map { response ->
                when (response) {
                    // InFlight is matched by equality as an object, while Error and Success are
                    // matched by type.
                    GetServices.Response.InFlight -> UiState.Loading
                    is GetServices.Response.Error -> UiState.Error(response.error)
                    is GetServices.Response.Success -> UiState.Data
                }
            }
            .doOnNext { Timber.tag("Rx state all").i(it.toSimpleString()) }
            .cache()

        // Navigation

        navigationFlow = eventFlow
            .filter { it !is ServiceListUiEvent.Services }
            .map {
                // Services events were filtered out above, so only Service and More are expected
                // here; any other event ends this stream with the exception.
                when (it) {
                    is ServiceListUiEvent.Service -> SoGeScreen.Detail.Service(it.id)
                    ServiceListUiEvent.More -> SoGeScreen.Detail.Link(mapper.moreUrl, mapper.moreTitle)
                    else -> throw IllegalStateException()
                }
            }
            .map { it as SoGeScreen }
            .doOnNext { Timber.tag("Rx navigation").i(it.toString()) }
            .doOnNext { navigator.goForward(it) }

        // Required so events are processed even if there are no subscribers
        disposables.add(navigationFlow.subscribe())

        // LiveDataReactiveStreams subscribes only while the LiveData has active observers, and the
        // caches let a new subscription replay earlier items.
        content = LiveDataReactiveStreams.fromPublisher(contentFlow)
        state = LiveDataReactiveStreams.fromPublisher(stateFlow)
    }
}
