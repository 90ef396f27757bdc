/*
 * Turns contacts-screen UI events into navigation, upload state and network state streams. Events
 * from eventsProcessor are split by type. Import and scan events become screens and log analytics.
 * Contact events become upload requests run through the interactor, and that one response stream
 * feeds network state, UI state and link navigation. Navigation is subscribed in init, while both
 * state streams are exposed as LiveData.
 */
package com.dravilor.sgmarkets.app.contacts

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.NetworkState
import com.dravilor.sgmarkets.app.common.ReactiveViewModel
import com.dravilor.sgmarkets.app.common.UiState
import com.dravilor.sgmarkets.app.common.analytics.Event
import com.dravilor.sgmarkets.app.common.analytics.Tracker
import com.dravilor.sgmarkets.core.interactors.UploadContact
import com.dravilor.sgmarkets.utils.toSimpleString

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers

import me.aartikov.alligator.Navigator

import timber.log.Timber

class ContactsViewModel(
    navigator: Navigator,
    interactor: UploadContact,
    tracker: Tracker
) : ReactiveViewModel<ContactsUiEvent>() {

    internal val networkStateFlow: Flowable<NetworkState>
    internal val stateFlow: Flowable<UiState>
    internal val navigationFlow: Flowable<SoGeScreen>

    init {
        val events = eventsProcessor
            .doOnNext { Timber.tag("Rx event").i(it.toSimpleString()) }

        // Import and scan events each map to a fixed screen and log an analytics event as they
        // pass.
        val importFlow = events.ofType(ContactsUiEvent.Import::class.java)
            .map {
                SoGeScreen.Contacts.Import
            }.doOnNext {
                tracker.logEvent(Event.ContactImport)
            }

        val scanFlow = events.ofType(ContactsUiEvent.Scan::class.java)
            .map {
                SoGeScreen.Contacts.Scan
            }.doOnNext {
                tracker.logEvent(Event.ScanCard)
            }

        // share() lets networkStateFlow, responseStateFlow and linkFlow read the same upload
        // responses, so each subscription does not compose the interactor anew.
        val responseFlow = events.ofType(ContactsUiEvent.Contact::class.java)
            .map {
                UploadContact.Request(it.fields)
            }.compose(interactor).share()

        // Closing an error message puts the UI back to Data.
        val errorConfirmedFlow = events.ofType(ContactsUiEvent.ErrorMessageClosed::class.java)
            .map { UiState.Data }

        // InFlight responses are dropped, so network state changes only when an upload ends: Error
        // goes through NetworkState.fromException and Success gives Online.
        val networkStateFlow = responseFlow
            .filter {
                it is UploadContact.Response.Error || it is UploadContact.Response.Success
            }
            .map {
                if (it is UploadContact.Response.Error) NetworkState.fromException(it.error)
                else NetworkState.Online
            }
        this.networkStateFlow = networkStateFlow

        val responseStateFlow = responseFlow.map {
            when (it) {
                UploadContact.Response.InFlight -> UiState.Loading
                is UploadContact.Response.Error ->
                    UiState.Error(it.error)
                is UploadContact.Response.Success -> UiState.Data
            }
        }

        // cache() replays every past state to late subscribers, such as a LiveData that subscribes
        // again.
        val stateFlow = Flowable.merge(responseStateFlow, errorConfirmedFlow)
            .doOnNext { Timber.tag("Rx state").i(it.toSimpleString()) }
            .cache()
        this.stateFlow = stateFlow

        val linkFlow = responseFlow
            .ofType(UploadContact.Response.Success::class.java)
            .map { SoGeScreen.Detail.Link(it.url) }

        // A successful upload opens its returned url, and navigator calls are moved to the main
        // thread.
        val navigationFlow = Flowable.merge(importFlow, linkFlow, scanFlow)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { navigator.goForward(it) }
        this.navigationFlow = navigationFlow

        // Subscribing here keeps navigation running with no outside observer, and disposables
        // holds the subscription.
        disposables.add(navigationFlow.subscribe())
    }

    /**
     * Kotlin runs initializers and init blocks in order, so these must stay below init, which
     * assigns the flows they read.
     */
    val state: LiveData<UiState> = LiveDataReactiveStreams.fromPublisher(stateFlow)
    val networkState: LiveData<NetworkState> = LiveDataReactiveStreams.fromPublisher(networkStateFlow)
}
