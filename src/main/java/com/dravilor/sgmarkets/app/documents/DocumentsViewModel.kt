/*
 * Drives the documents screen by copying each repository sync into a local document set and
 * keeping a per-id selection map for multi-select mode. The mapper turns both into list sections.
 * Screen actions arrive through onEvent, which changes that shared state and then calls
 * updateViewState and updateSelectionViewState so the list and the toolbar agree. Connectivity
 * changes affect only the selection toolbar state. Opening a document first loads its file
 * asynchronously, then navigates to the PDF screen.
 */
package com.dravilor.sgmarkets.app.documents

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.BaseViewModel
import com.dravilor.sgmarkets.app.common.SingleEvent
import com.dravilor.sgmarkets.core.ConnectivityRepository
import com.dravilor.sgmarkets.core.Document
import com.dravilor.sgmarkets.core.DocumentRepository
import com.dravilor.sgmarkets.core.DocumentSync
import com.dravilor.sgmarkets.core.FileType
import com.dravilor.sgmarkets.core.SyncSource
import com.dravilor.sgmarkets.core.misc.simpleTag
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import me.aartikov.alligator.Navigator
import org.joda.time.DateTime
import timber.log.Timber

class DocumentsViewModel(
    private val documentMapper: DocumentMapper,
    private val documentsRepository: DocumentRepository,
    connectivityRepository: ConnectivityRepository,
    private val navigator: Navigator,
    private val resources: Resources
) : BaseViewModel() {

    /**
     * Also picks the label type in updateViewState, so changing it changes both grouping and row
     * labels.
     */
    private var filter: Filter = Filter.MOST_RECENT
    private var isInSelectionMode = false

    /**
     * Replaced wholesale on every sync; a Set collapses documents that are equal.
     */
    private val documents = mutableSetOf<Document>()
    /**
     * Keyed by document id. Entering selection mode fills it with false for every current
     * document, and exiting clears it, so outside selection mode it is normally empty.
     */
    private val documentsSelectionStates = mutableMapOf<String, Boolean>()
    /**
     * Holds at most one pending file request, so a newer tap cancels the older one.
     */
    private var openDocumentDisposable: Disposable? = null

    /**
     * Remembered so the sync-date message fires once per new sync time, not on every emission.
     */
    private var lastSyncDate: DateTime? = null
    /**
     * Initial snapshot only; the connectivity LiveData source below keeps it current.
     */
    private var isConnected: Boolean = connectivityRepository.isConnected()

    private val _viewState = MediatorLiveData<ViewState>()
    val viewState: LiveData<ViewState> = _viewState

    /**
     * Wrapped in SingleEvent so the sync date message is shown once and not replayed when the
     * screen resubscribes.
     */
    private val _syncDateViewState = MutableLiveData<SingleEvent<String>>()
    val syncDateViewState: LiveData<SingleEvent<String>> = _syncDateViewState


    private val _selectionViewState = MediatorLiveData<SelectionViewState>()
    val selectionViewState: LiveData<SelectionViewState> = _selectionViewState

    val isRefreshingViewState: LiveData<Boolean> = documentsRepository.isRefreshing

    init {
        // Null emissions are ignored, so the list keeps its last contents.
        _viewState.addSource(documentsRepository.documents) { documentSync ->
            if (documentSync != null) {
                onDocumentSync(documentSync)
            }
        }
        // MediatorLiveData only listens to its sources while it has an active observer, so
        // isConnected may lag while the screen is not observing.
        _selectionViewState.addSource(connectivityRepository.isConnectedLiveData()) { connected ->
            Timber.d("isConnected = $connected")
            isConnected = connected
            updateSelectionViewState()
        }
    }


    fun onEvent(event: Event) {
        when (event) {
            is Event.DeSelectAllClicked -> deselectAllDocuments()
            is Event.SelectAllClicked -> selectAllDocuments()
            is Event.CancelSelectionClicked -> exitSelectionMode()
            is Event.DocumentSelectionChanged -> setDocumentSelection(event.document, event.isSelected)
            is Event.EditClicked -> enterSelectionMode()
            is Event.RefreshTriggered -> refreshDocuments()
            is Event.DocumentClicked -> documentClicked(event.document)
            is Event.DocumentLongClicked -> documentLongClicked(event.document)
            is Event.FilterSelected -> changeFilter(event.filter)
            is Event.DownloadSelectedDocumentsClicked -> {
                // documentSelected() must be read before exitSelectionMode(), which clears the
                // selection map and would leave an empty set.
                documentsRepository.downloadDocumentFiles(documentSelected())
                exitSelectionMode()
            }

            is Event.DeleteSelectedDocumentsFile -> {
                documentsRepository.deleteDocumentFiles(documentSelected())
                exitSelectionMode()
            }

            Event.DeleteSelectedDocuments -> {
                deleteSelectedDocuments()
            }
            is Event.DeleteDocumentClicked -> {
                deleteGivenDocument(event.document)
            }
            // Uses the whole local set and ignores any selection.
            Event.DownloadAllDocumentsClicked -> documentsRepository.downloadDocumentFiles(documents)
        }
    }

    private fun deleteGivenDocument(document: Document) {
        // Removed locally first so the list redraws before the repository delete runs.
        documents.remove(document)
        updateViewState()
        documentsRepository.deleteDocument(document)
    }

    private fun deleteSelectedDocuments() {
        // Captured before removal, because documentSelected() iterates the local set.
        val selectedDocuments = documentSelected()
        selectedDocuments.forEach {
            documents.remove(it)
        }
        documentsRepository.deleteDocuments(selectedDocuments)
        exitSelectionMode()
    }

    private fun documentClicked(document: Document) {
        if (isInSelectionMode) {
            toggleDocumentSelection(document)
        } else {
            openDocument(document)
        }
    }

    private fun documentLongClicked(document: Document) {
        if (isInSelectionMode) {
            // do nothing
            return
        } else {
            // Entering marks every document unselected, so the toggle that follows leaves just the
            // pressed document selected.
            enterSelectionMode()
            toggleDocumentSelection(document)
        }
    }

    private fun openDocument(document: Document) {
        // Cancels any earlier open request, so only the latest tap navigates.
        openDocumentDisposable?.dispose()

        // Results come back on the main thread; either outcome clears the reference so a later
        // dispose has nothing stale to act on.
        openDocumentDisposable = documentsRepository.getDocumentFile(document)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    openDocumentDisposable = null
                    Timber.e(it)
                },
                onSuccess = {
                    openDocumentDisposable = null
                    openDocumentFile(document, it)
                }
            )
            .also {
                // Also tracked in the base disposables container alongside the field.
                disposables.add(it)
            }
    }

    private fun openDocumentFile(document: Document, file: File) {
        Timber.d("open file ${document.fileName} ${file.path}")

        // Only PDFs lead anywhere; other file types are only logged.
        if (document.fileType == FileType.PDF) {
            navigator.goForward(SoGeScreen.Pdf(document))
        }
    }

    private fun changeFilter(filter: Filter) {
        this.filter = filter
        updateViewState()
    }

    private fun enterSelectionMode() {
        setSelectionMode(isEntering = true)
    }

    private fun exitSelectionMode() {
        setSelectionMode(isEntering = false)
    }

    private fun setSelectionMode(isEntering: Boolean) {
        isInSelectionMode = isEntering
        // A false value means entering, with every current id marked unselected; a null value
        // means exiting, which clears the map.
        val selection = if (isEntering) false else null
        if (selection == null) {
            documentsSelectionStates.clear()
        } else {
            documents.forEach {
                documentsSelectionStates[it.id] = selection
            }
        }

        updateViewState()
        updateSelectionViewState()
    }

    private fun deselectAllDocuments() {
        // Only ids already in the map change, meaning documents known when selection began or
        // chosen since.
        documentsSelectionStates.keys.forEach {
            documentsSelectionStates[it] = false
        }
        updateViewState()
        updateSelectionViewState()
    }

    private fun selectAllDocuments() {
        documentsSelectionStates.keys.forEach {
            documentsSelectionStates[it] = true
        }
        updateViewState()
        updateSelectionViewState()
    }

    private fun documentSelected(): Set<Document> {
        // Ids missing from the map count as unselected, and ids of documents no longer in the set
        // are ignored.
        return documents.filter {
            documentsSelectionStates[it.id] == true
        }.toSet()
    }

    private fun refreshDocuments() {
        Timber.tag(simpleTag()).d("reloadDocuments...")
        // Leaves selection mode first, so a sync never lands on a half-made selection.
        exitSelectionMode()
        documentsRepository.sync()
    }

    private fun onDocumentSync(documentSync: DocumentSync) {
        Timber.d("onDocumentSync")
        // Selection entries are kept across syncs, so a document that survives the sync stays
        // selected.
        documents.clear()

        documents.addAll(documentSync.documents.toSet())
        // The date event fires only for a new time that came from a REMOTE sync. A local sync
        // still updates lastSyncDate, so a later remote sync with that same time emits nothing.
        if (lastSyncDate != documentSync.syncDateTime) {
            lastSyncDate = documentSync.syncDateTime
            if (documentSync.source == SyncSource.REMOTE) {
                _syncDateViewState.value = SingleEvent(
                    documentMapper.mapSyncDate(documentSync.syncDateTime)
                )
            }
        }
        updateViewState()
        updateSelectionViewState()
    }

    private fun setDocumentSelection(document: Document, isSelected: Boolean) {
        documentsSelectionStates[document.id] = isSelected
        updateViewState()
        updateSelectionViewState()
    }

    private fun toggleDocumentSelection(document: Document) {
        // Does nothing when the id is absent from the map, as after a sync adds a document during
        // selection mode.
        documentsSelectionStates[document.id]?.also { isSelected ->
            documentsSelectionStates[document.id] = !isSelected
            updateViewState()
            updateSelectionViewState()
        }
    }

    private fun updateViewState() {
        // Labels show the attribute the list is not grouped by: services under MOST_RECENT, dates
        // under BY_SERVICES.
        val documentLabelType = when (filter) {
            Filter.MOST_RECENT -> DocumentMapper.DocumentLabelType.SERVICE_NAME
            Filter.BY_SERVICES -> DocumentMapper.DocumentLabelType.DATE
        }
        val documentsUiModel = documentMapper.map(documents, documentLabelType, documentsSelectionStates)
        val sections = documentMapper.getFilter(filter, documentsUiModel)
        _viewState.value = ViewState(
            documentAdapterUiModels = sections,
            filter = filter
        )
    }

    /**
     * Recomputed from the current selection on each read.
     */
    val downloadSelectionTitle: String
        get() = resources.getString(R.string.documents_download_title, documentSelected().size.toString())

    /**
     * The count is used both to choose the plural form and as the format argument.
     */
    val deleteDocumentsText: String
        get() = resources.getQuantityString(
            R.plurals.document_delete,
            documentSelected().size,
            documentSelected().size
        )

    private fun updateSelectionViewState() {
        // For example, with two documents selected while offline, the flags are false, true,
        // false, true: the first flag needs both a selection and a connection.
        val newSelectionViewState = if (isInSelectionMode) {
            val isSelectionAvailable = documentSelected().isNotEmpty()
            SelectionViewState.Enable(
                isSelectionAvailable && isConnected,
                isSelectionAvailable,
                !isSelectionAvailable,
                isSelectionAvailable
            )
        } else {
            // Edit needs documents and a connection. Download-all needs only documents.
            val isEditAvailable = documents.isNotEmpty()
            // For example, with documents present but offline, edit is false and download is true.
            SelectionViewState.Disable(
                editIsEnable = isEditAvailable && isConnected,
                downloadIsEnable = isEditAvailable,
            )
        }
        // Called after every state change, so this always reflects the current mode, selection and
        // connectivity.
        _selectionViewState.value = newSelectionViewState
    }

}
