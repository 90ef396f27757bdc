/*
 * Turns login UI events into login requests and derives network state, screen state and navigation
 * from the interactor's responses. Logged events are shared, and Login events become
 * DoLogin.Request values run through the loginInteractor transformer. The shared responses feed
 * three flows. Navigation is subscribed here, and the two state flows are exposed as LiveData.
 */
package com.dravilor.sgmarkets.app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.NetworkState
import com.dravilor.sgmarkets.app.common.ReactiveViewModel
import com.dravilor.sgmarkets.app.common.UiState
import com.dravilor.sgmarkets.core.interactors.DoLogin
import com.dravilor.sgmarkets.utils.toSimpleString
import io.reactivex.Flowable
import me.aartikov.alligator.Navigator
import timber.log.Timber

class LoginViewModel(
    loginInteractor: DoLogin,
    navigator: Navigator
) : ReactiveViewModel<LoginUiEvent>() {

    internal val networkStateFlow: Flowable<NetworkState>
    internal val stateFlow: Flowable<UiState>
    internal val navigationFlow: Flowable<SoGeScreen.Main>
    val state: LiveData<UiState>
    val networkState: LiveData<NetworkState>

    init {
        Timber.tag("LoginActivity").d("init")

        val eventFlow = eventsProcessor
            .doOnNext { Timber.tag("Rx event").i(it.toSimpleString()) }
            .share()

        // share() lets networkStateFlow, stateFlow and navigationFlow reuse one interactor chain
        // while they are subscribed, so one Login event is not sent to the interactor once per
        // derived flow.
        val loginFlow = eventFlow
            .ofType(LoginUiEvent.Login::class.java)
            .map { DoLogin.Request(it.code) }
            .compose(loginInteractor)
            .share()

        // InFlight responses are dropped, so network state only changes when a request finishes.
        networkStateFlow = loginFlow
            .filter { it is DoLogin.Response.Error || it is DoLogin.Response.Success }
            .map { if (it is DoLogin.Response.Error) NetworkState.fromException(it.error) else NetworkState.Online }

        //region UiState

        stateFlow = loginFlow
            .map {
                // A login that emits InFlight and then Success produces Loading and then Data,
                // after the initial Data from startWith.
                when(it) {
                    is DoLogin.Response.InFlight -> UiState.Loading
                    is DoLogin.Response.Error -> UiState.Error(it.error)
                    is DoLogin.Response.Success -> UiState.Data
                }
            }
            .startWith(UiState.Data) // so that we have an initial value
            .share()
            .doOnNext { Timber.tag("LoginActivity").d("loginState ${it.toSimpleString()}") }

        //endregion

        //region Navigation

        navigationFlow = loginFlow
            .ofType(DoLogin.Response.Success::class.java)
            .map{ SoGeScreen.Main }
            .doOnNext { if (!TEST_DISABLE_NAV) navigator.reset(it) }
            .doOnNext { Timber.tag("Rx navigation").i(it.toSimpleString()) }

        // if the flow is not subscribed to, nothing happens and the navigator is not called !

        disposables.add(navigationFlow.subscribe())

        //endregion

        //region LiveData

        state = LiveDataReactiveStreams.fromPublisher(stateFlow)
        // networkStateFlow has no starting item, so this LiveData holds no value until the first
        // request finishes.
        networkState = LiveDataReactiveStreams.fromPublisher(networkStateFlow)

        //endregion
    }

    /**
     * The flag is read on each successful login, so setting it after the view model is built still
     * takes effect.
     */
    companion object {
        // When set, a successful login does not navigate (used by tests).
        var TEST_DISABLE_NAV = false
    }
}
