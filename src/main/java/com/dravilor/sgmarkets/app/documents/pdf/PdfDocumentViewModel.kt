/*
 * Loads the file for one document and exposes it with the title as view state; a failed load is
 * logged and navigates back, and back events navigate back too.
 */
package com.dravilor.sgmarkets.app.documents.pdf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dravilor.sgmarkets.app.common.BaseViewModel
import com.dravilor.sgmarkets.core.Document
import com.dravilor.sgmarkets.core.DocumentRepository
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject

import io.reactivex.rxkotlin.subscribeBy

import me.aartikov.alligator.Navigator

import timber.log.Timber

class PdfDocumentViewModel @AssistedInject constructor(
    @Assisted private val document: Document,
    private val navigator: Navigator,
    documentRepository: DocumentRepository
) : BaseViewModel() {

    /**
     * Supplies the document at runtime, while the other constructor arguments come from injection.
     */
    @AssistedInject.Factory
    interface Factory {
        fun create(document: Document): PdfDocumentViewModel
    }

    /**
     * Starts with the title and no file, so the screen shows the title before the load finishes.
     */
    private val _viewState = MutableLiveData(ViewState(document.title, null))
    val viewState: LiveData<ViewState> = _viewState

    init {
        disposables.add(documentRepository.getDocumentFile(document).subscribeBy(
            onError = {
                Timber.e(it)
                navigator.goBack()
            },
            onSuccess = {
                _viewState.value = ViewState(document.title, it)
            }
        ))
    }

    /**
     * Used as an expression, this when must cover every Event subtype, so adding one without a
     * branch fails to compile.
     */
    fun onEvent(event: Event) = when (event) {
        Event.BackClicked -> navigator.goBack()
    }
}
