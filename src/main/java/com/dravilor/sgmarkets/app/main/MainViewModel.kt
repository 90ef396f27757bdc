/*
 * Drives the main screen by checking login once on creation. It resets navigation to the login
 * screen when the user is logged out or the check fails. Only after a confirmed login do tab
 * events become tab switches. A separate contacts lookup is exposed as UI state.
 */
package com.dravilor.sgmarkets.app.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.ReactiveViewModel
import com.dravilor.sgmarkets.core.interactors.GetHasContacts
import com.dravilor.sgmarkets.core.interactors.IsLogged
import io.reactivex.Flowable
import io.reactivex.rxkotlin.combineLatest
import me.aartikov.alligator.Navigator

class MainViewModel
constructor(
    isLoggedInteractor: IsLogged,
    navigator: Navigator,
    interactor: GetHasContacts
) : ReactiveViewModel<MainUiEvent>() {

    // Starts false and turns true only after a successful logged-in check; nothing here sets it
    // back to false.
    private val _allowLoginRedirectOnAuthError = MutableLiveData<Boolean>(false)
    val allowLoginRedirectOnAuthError = _allowLoginRedirectOnAuthError as LiveData<Boolean>

    init {
        // publish() shares one interactor run between the three branches below, and nothing is
        // emitted until connect().
        val loginFlow = Flowable.just(IsLogged.Request)
            .compose(isLoggedInteractor)
            .publish()

        val notLoggedFlow = loginFlow
            .ofType(IsLogged.Response.Success::class.java)
            .filter { !it.loggedIn }
            .map { SoGeScreen.Login }

        val errorFlow = loginFlow
            .ofType(IsLogged.Response.Error::class.java)
            .map { SoGeScreen.Login }

        val loggedFlow = loginFlow
            .ofType(IsLogged.Response.Success::class.java)
            .filter { it.loggedIn }
            .doOnNext { _allowLoginRedirectOnAuthError.value = true }

        val redirectFlow = Flowable
            .merge(notLoggedFlow, errorFlow)
            .doOnNext { navigator.reset(it) }

        val tabFlow = eventsProcessor
            .ofType(MainUiEvent.Tab::class.java)

        // Emits at most once and acts as a gate: tab events that arrive before login are held, and
        // only the latest one is switched to.
        val firstLoggedEvent = loggedFlow
            .firstElement()
            .toFlowable()

        // Tab switches are only applied once the user is known to be logged in
        val navigationFlow = tabFlow.combineLatest(firstLoggedEvent)
            .map { (tab) ->
                when (tab) {
                    MainUiEvent.Tab.Services -> SoGeScreen.Home.Services
                    MainUiEvent.Tab.Profile -> SoGeScreen.Home.Profile
                    MainUiEvent.Tab.Contacts -> SoGeScreen.Home.Contacts
                    MainUiEvent.Tab.Documents -> SoGeScreen.Home.Documents
                }
            }
            .doOnNext { navigator.switchTo(it) }

        disposables.add(redirectFlow.subscribe())
        disposables.add(navigationFlow.subscribe())

        // Connecting last puts both subscriptions in place before the single login result is
        // emitted, so no branch misses it.
        loginFlow.connect()
    }

    // Only Success responses become UI state, and any other response is dropped.
    private val contentFlow = Flowable
        .just(GetHasContacts.Request)
        .compose(interactor)
        .ofType(GetHasContacts.Response.Success::class.java)
        .map { MainUiModel(it.hasContacts) }

    val content: LiveData<MainUiModel> = LiveDataReactiveStreams.fromPublisher(contentFlow)
}
