/*
 * Turns UI events into reactive streams and exposes the results to the screen. Refresh events,
 * plus one request at startup, go to the user interactor. Logout events go to the logout
 * interactor, and link events become navigation. The responses split into content, UI state,
 * network state and navigation flows. Navigation is subscribed here so that its navigator calls
 * run, and the other three flows are exposed as LiveData.
 */
package com.dravilor.sgmarkets.app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.NetworkState
import com.dravilor.sgmarkets.app.common.ReactiveViewModel
import com.dravilor.sgmarkets.app.common.UiState
import com.dravilor.sgmarkets.core.interactors.DoLogout
import com.dravilor.sgmarkets.core.interactors.GetUser
import com.dravilor.sgmarkets.utils.toSimpleString
import io.reactivex.Flowable
import me.aartikov.alligator.Navigator
import timber.log.Timber

class ProfileViewModel(
    interactor: GetUser,
    logoutInteractor: DoLogout,
    navigator: Navigator,
    mapper: ProfileLinkMapper
) : ReactiveViewModel<ProfileUiEvent>() {

    internal val networkStateFlow: Flowable<NetworkState>
    internal val contentFlow: Flowable<ProfileUiModel>
    internal val stateFlow: Flowable<UiState>
    internal val navigationFlow: Flowable<SoGeScreen>

    val content: LiveData<ProfileUiModel>
    val state: LiveData<UiState>
    val networkState: LiveData<NetworkState>

    init {
        val events = eventsProcessor
            .doOnNext { Timber.tag("Rx event").i(it.toSimpleString()) }

        // startWith loads the user once at construction, without waiting for a Refresh event.
        // replay(1).refCount() lets userFlow, dataStateFlow and the network branch share one
        // interactor subscription, and a later subscriber gets the last response.
        val getUserResponseFlow = events
            .ofType(ProfileUiEvent.Refresh::class.java)
            .map { GetUser.Request }
            .startWith(GetUser.Request)
            .compose(interactor)
            .replay(1)
            .refCount()

        val userFlow = getUserResponseFlow
            .ofType(GetUser.Response.Success::class.java)
            .map { it.user }
            .doOnNext { Timber.tag("Rx user").i(it.toSimpleString()) }

        // share() makes each Logout event reach the interactor once, although three downstream
        // flows subscribe to this one.
        val doLogoutResponseFlow = events
            .ofType(ProfileUiEvent.Logout::class.java)
            .map { DoLogout.Request }
            .compose(logoutInteractor)
            .share()

        // InFlight responses are filtered out, so the network state changes only when a call
        // finishes. Any success gives Online, and an error is passed to
        // NetworkState.fromException.
        networkStateFlow = doLogoutResponseFlow
            .filter {
                it is DoLogout.Response.Error || it is DoLogout.Response.Success
            }
            .map {
                when (it) {
                    is DoLogout.Response.Error -> NetworkState.fromException(it.error)
                    else -> NetworkState.Online
                }
            }
            .mergeWith(
                getUserResponseFlow
                    .filter {
                        it is GetUser.Response.Error || it is GetUser.Response.Success
                    }
                    .map {
                        when (it) {
                            is GetUser.Response.Error -> NetworkState.fromException(it.error)
                            else -> NetworkState.Online
                        }
                    }
            )

        // cache() keeps the mapped models and replays them, so a LiveData that subscribes again
        // still receives the content.
        contentFlow = userFlow
            .map { it.mapUser() }
            .cache()
            .doOnNext { Timber.tag("Rx content").i(it.toSimpleString()) }

        val dataStateFlow = getUserResponseFlow
            .map {
                when (it) {
                    is GetUser.Response.Error -> UiState.Error(it.error)
                    is GetUser.Response.InFlight -> UiState.Loading
                    is GetUser.Response.Success -> UiState.Data
                }
            }

        // A successful logout is handled by navigation instead of a state change. InFlight gives
        // Loading, and any other response, such as Error, returns the screen to Data.
        val doLogoutStateFlow = doLogoutResponseFlow
            .filter { it != DoLogout.Response.Success }
            .map {
                when (it) {
                    is DoLogout.Response.InFlight -> UiState.Loading
                    else -> UiState.Data
                }
            }

        stateFlow = dataStateFlow
            .mergeWith(doLogoutStateFlow)
            .cache()
            .doOnNext { Timber.tag("Rx state").i(it.toSimpleString()) }

        // The cast widens Login to SoGeScreen so that Flowable.merge can combine this flow with
        // the link flow.
        val reloginNavigationFlow = doLogoutResponseFlow
            .ofType(DoLogout.Response.Success::class.java)
            .map { SoGeScreen.Login as SoGeScreen }
            .doOnNext(navigator::reset)

        // Each Link event is turned into a detail screen, using the URL and title from the mapper,
        // and the navigator moves forward to it.
        val linkNavigationFlow = events
            .ofType(ProfileUiEvent.Link::class.java)
            .map {
                SoGeScreen.Detail.Link(
                    url = mapper.mapLink(it),
                    title = mapper.mapTitle(it)
                )
            }
            .doOnNext(navigator::goForward)

        navigationFlow = Flowable
            .merge(reloginNavigationFlow, linkNavigationFlow)
            .doOnNext { Timber.tag("Rx navigation").i(it.toSimpleString()) }

        // Nothing else subscribes to navigationFlow, so without this subscription the reset and
        // goForward calls would never run.
        disposables.add(navigationFlow.subscribe())

        // These LiveData subscribe to the flows above, and the UI reads its data through them.
        content = LiveDataReactiveStreams.fromPublisher(contentFlow)
        state = LiveDataReactiveStreams.fromPublisher(stateFlow)
        networkState = LiveDataReactiveStreams.fromPublisher(networkStateFlow)
    }
}
