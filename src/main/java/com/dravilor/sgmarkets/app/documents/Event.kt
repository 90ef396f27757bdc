/*
 * Lists each user action that the documents screen sends to the view model's onEvent, either as a
 * singleton or as a data class carrying the target document or filter.
 */
package com.dravilor.sgmarkets.app.documents

import com.dravilor.sgmarkets.core.Document

sealed class Event {
    object RefreshTriggered : Event()
    object EditClicked : Event()
    object SelectAllClicked : Event()
    object DeSelectAllClicked : Event()
    object DownloadAllDocumentsClicked : Event()
    object DownloadSelectedDocumentsClicked : Event()
    object DeleteSelectedDocumentsFile : Event()
    object DeleteSelectedDocuments : Event()
    object CancelSelectionClicked : Event()

    /**
     * In selection mode this toggles the document's selection; otherwise it opens the file.
     */
    data class DocumentClicked(val document: Document) : Event()
    data class DeleteDocumentClicked(val document: Document) : Event()
    data class DocumentLongClicked(val document: Document) : Event()
    /**
     * The given value is stored as is, not toggled.
     */
    data class DocumentSelectionChanged(
        val document: Document,
        val isSelected: Boolean,
    ) : Event()

    data class FilterSelected(
        val filter: Filter,
    ) : Event()
}
