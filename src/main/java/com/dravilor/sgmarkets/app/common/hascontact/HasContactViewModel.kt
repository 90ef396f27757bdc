/*
 * Maps Refresh events to a LiveData of whether contacts exist.
 */
package com.dravilor.sgmarkets.app.common.hascontact

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import com.dravilor.sgmarkets.app.common.ReactiveViewModel
import com.dravilor.sgmarkets.app.main.MainUiModel
import com.dravilor.sgmarkets.core.interactors.GetHasContacts

class HasContactViewModel(
    interactor: GetHasContacts
) : ReactiveViewModel<HasContactUiEvent>() {
    /**
     * Each Refresh becomes a GetHasContacts request passed through the interactor. Responses other
     * than Success are dropped, so observers see no update on failure. The stream is subscribed
     * only while the LiveData is active.
     */
    val content: LiveData<MainUiModel> = LiveDataReactiveStreams.fromPublisher(
        eventsProcessor
            .ofType(HasContactUiEvent.Refresh::class.java)
            .map { GetHasContacts.Request }
            .compose(interactor)
            .ofType(GetHasContacts.Response.Success::class.java)
            .map { MainUiModel(it.hasContacts) }
    )
}
