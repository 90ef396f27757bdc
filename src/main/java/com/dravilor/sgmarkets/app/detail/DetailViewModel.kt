/*
 * Turns UI events for a service detail screen into Rx streams and exposes them as LiveData. Events
 * from eventsProcessor are logged once and shared. Detail and refresh requests go through the
 * GetService interactor, bookmark taps go through ToggleBookmark, and MoreInfo taps are paired
 * with the latest loaded service to navigate. Service responses drive the loading, error or data
 * state, the content model and the network state. Toggle responses also feed the network state and
 * the bookmark flag. Navigation is subscribed inside the class, while the LiveData fields start
 * their streams only when the UI observes them.
 */
package com.dravilor.sgmarkets.app.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.NetworkState
import com.dravilor.sgmarkets.app.common.ReactiveViewModel
import com.dravilor.sgmarkets.app.common.UiState
import com.dravilor.sgmarkets.core.interactors.GetService
import com.dravilor.sgmarkets.core.interactors.ToggleBookmark
import com.dravilor.sgmarkets.utils.toSimpleString
import io.reactivex.Flowable
import io.reactivex.rxkotlin.withLatestFrom
import me.aartikov.alligator.Navigator
import timber.log.Timber

/**
 * The navigator is used only by the navigation flow, which calls goForward once for each MoreInfo
 * tap that has a service to pair with.
 */
class DetailViewModel(
    serviceInteractor: GetService,
    toggleBookmarkInteractor: ToggleBookmark,
    navigator: Navigator
) : ReactiveViewModel<DetailUiEvent>() {

    /**
     * Emits only after a successful service load, one model per Success response.
     */
    val content : LiveData<DetailUiModel>
    val state : LiveData<UiState>
    val networkState : LiveData<NetworkState>
    val bookmark : LiveData<Boolean>

    /**
     * cache() replays every earlier value to later subscribers, so a re-observing LiveData
     * receives the history and settles on the latest flag.
     */
    internal val bookmarkFlow : Flowable<Boolean>
    /**
     * Not cached, and InFlight responses are filtered out, so only finished service or bookmark
     * requests change it. A Success maps to Online, and an Error maps through
     * NetworkState.fromException.
     */
    internal val networkStateFlow : Flowable<NetworkState>
    internal val stateFlow : Flowable<UiState>
    internal val contentFlow : Flowable<DetailUiModel>
    internal val navigationFlow : Flowable<SoGeScreen>

    init {
        // share() keeps the logging to one run per event instead of one run per branch that
        // subscribes to the events.
        val eventFlow = eventsProcessor.doOnNext { Timber.tag("Rx event").i(it.toSimpleString()) }.share()

        // DETAIL Data refresh Flow
        val dataFlow = eventFlow
            .filter { (it is DetailUiEvent.DetailService || it is DetailUiEvent.RefreshService) }
            .map {
                // Both event types build the same request from their id. The else branch can only
                // be reached if the filter above is changed to let other events through.
                when(it) {
                    is DetailUiEvent.DetailService -> GetService.Request(it.id)
                    is DetailUiEvent.RefreshService -> GetService.Request(it.id)
                    else -> throw IllegalStateException("Not DetailService or RefreshService event. Missing filter ?")
                }
            }
            .compose(serviceInteractor)
            .share()

        // SERVICE Data
        // Usage of Detail data now shift to Service data
        val serviceFlow = dataFlow
            .ofType(GetService.Response.Success::class.java)
            .map { it.service }
            .doOnNext { Timber.tag("Rx service").i(it.toSimpleString()) }
            .share()

        // BOOKMARK Data INTERACTOR
        val bookmarkNetFlow = eventFlow
            .ofType(DetailUiEvent.Bookmark::class.java)
            .map { ToggleBookmark.Request(it.id, it.isBookmarked) }
            .compose(toggleBookmarkInteractor)
            .share()

        // BOOKMARKED Data flow
        bookmarkFlow = bookmarkNetFlow
            .ofType(ToggleBookmark.Response.Success::class.java)
            .map { it.isBookmarked }
            .cache()

        // NETWORK STATE
        // Handle errors from Interactors
        networkStateFlow = dataFlow
            .filter { it is GetService.Response.Error || it is GetService.Response.Success }
            .map { if (it is GetService.Response.Error) NetworkState.fromException(it.error) else NetworkState.Online }
            .mergeWith(
                bookmarkNetFlow
                    .filter { it is ToggleBookmark.Response.Success || it is ToggleBookmark.Response.Error }
                    .map { if (it is ToggleBookmark.Response.Error) NetworkState.fromException(it.error) else NetworkState.Online })

        // STATE
        // Handle activity State (Loading, Error, Data)
        stateFlow = dataFlow
            .map {
                // A refresh emits Loading for its InFlight response, then Data or Error. cache()
                // sits before the logging, so each subscriber logs the replayed states again.
                when(it) {
                    is GetService.Response.InFlight -> UiState.Loading
                    is GetService.Response.Error -> UiState.Error(it.error)
                    is GetService.Response.Success -> UiState.Data
                }
            }
            .cache()
            .doOnNext { Timber.tag("Rx state").i(it.toSimpleString()) }

        // DETAIL MODEL CONTENT
        contentFlow = serviceFlow
            .map { DetailUiModel(it.url, it.title, it.isBookmarked, it.description.en, !it.infoUrl!!.isBlank()) }
            .cache()
            .doOnNext { Timber.tag("Rx content").i(it.toSimpleString()) }

        // NAVIGATION
        // Handle Navigation to detail link
        val moreInfoFlow = eventFlow.ofType(DetailUiEvent.MoreInfo::class.java)

        // withLatestFrom emits on a MoreInfo tap only, with the latest service; taps before any
        // service arrives are dropped. It is subscribed into disposables, so it runs even with no
        // UI observer.
        navigationFlow = moreInfoFlow
            .withLatestFrom(serviceFlow)
            .map { it.second.infoUrl to it.second.title}
            .map { SoGeScreen.Detail.Link(it.first, it.second) as SoGeScreen }
            .doOnNext { Timber.tag("Rx navigation").i(it.toString()) }
            .doOnNext { navigator.goForward(it) }

        // Connect navigation flow for execution
        disposables.add(navigationFlow.subscribe())

        // LIVE DATA from RX Streams
        content = LiveDataReactiveStreams.fromPublisher(contentFlow)
        // Each conversion subscribes only while its LiveData has active observers, so nothing here
        // starts a request until the screen observes it.
        state = LiveDataReactiveStreams.fromPublisher(stateFlow)
        networkState = LiveDataReactiveStreams.fromPublisher(networkStateFlow)
        bookmark = LiveDataReactiveStreams.fromPublisher(bookmarkFlow)
    }
}
