package com.dravilor.sgmarkets.app.documents

import android.content.res.Resources
import androidx.annotation.DrawableRes
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.core.Document
import com.dravilor.sgmarkets.core.FileType
import com.dravilor.sgmarkets.core.Producer
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Maps [Document] instances to their UI models.
 */
class DocumentMapper(private val resources: Resources) {

    /** The type of label to be displayed. */
    enum class DocumentLabelType {
        DATE,
        SERVICE_NAME
    }

    /**
     * Medium style follows the default locale, so header and subtitle text change with the device
     * language.
     */
    private val dateFormatter: DateTimeFormatter = DateTimeFormat.mediumDate()

    /** Maps the documents to a higher abstraction that can more easily be handled by the app's UI. */
    fun map(
            documents: Set<com.dravilor.sgmarkets.core.Document>,
            labelType: DocumentLabelType,
            selectionStates: Map<String, Boolean>
    ): Map<com.dravilor.sgmarkets.core.Document, DocumentAdapterUiModel.Document> {
        // The result keeps the set's iteration order. Capacity never drops below 16, the default,
        // even for an empty set.
        val documentUiModels = LinkedHashMap<com.dravilor.sgmarkets.core.Document, DocumentAdapterUiModel.Document>(documents.size.coerceAtLeast(16))
        documents.forEach {
            // A document with no entry in selectionStates gets a null selection state.
            documentUiModels[it] = mapDocument(it, labelType, selectionStates[it.id])
        }
        return documentUiModels
    }

    /** Filters the current documents using the given [Filter]. */
    fun getFilter(filter: Filter, documentsUiModel: Map<Document, DocumentAdapterUiModel.Document>) =
            when(filter) {
                // MOST_RECENT gives one date header per day. BY_SERVICES gives one producer-name
                // header per producer code. Each header is followed by its documents.
                Filter.MOST_RECENT -> sortByDate(documentsUiModel)
                Filter.BY_SERVICES -> sortByService(documentsUiModel)
            }

    /** Maps the date of synchronization to get an appropriate [String]. */
    fun mapSyncDate(syncDateTime: DateTime): String =
            DateTimeFormat.mediumDateTime().print(syncDateTime)
                .let { resources.getString(R.string.documents_synchronization_prefix, it) }

    /** Maps each tile to its proper UI model. */
    private fun sortByDate(documentsUiModel: Map<com.dravilor.sgmarkets.core.Document, DocumentAdapterUiModel.Document>): List<DocumentAdapterUiModel> =
            mutableListOf<DocumentAdapterUiModel>().also { list ->
                // Groups the documents by date
                val documentsByDate = mutableMapOf<DateTime, MutableList<com.dravilor.sgmarkets.core.Document>>()
                // Dropping the time groups documents from the same calendar day, e.g. 09:00 and
                // 17:30 on one day share one header.
                documentsUiModel.keys.forEach { documentsByDate.getOrPut(it.createdAt.withTimeAtStartOfDay()) { mutableListOf() }.add(it) }
                // Adds a header and the mapped tiles corresponding to that header, for each date, starting by the most recent one and finishing by the least
                val sortedDates = documentsByDate.keys.sortedByDescending { it }
                sortedDates.forEach { date ->
                    list.add(mapDateHeader(date))
                    // Newest first within the day. getValue cannot fail because every grouped
                    // document is a key of documentsUiModel.
                    list.addAll(documentsByDate.getValue(date).sortedByDescending { it.createdAt }.map { documentsUiModel.getValue(it) })
                }
            }

    /** Maps each tile to its proper UI model. */
    private fun sortByService(documentsUiModel: Map<com.dravilor.sgmarkets.core.Document, DocumentAdapterUiModel.Document>): List<DocumentAdapterUiModel> =
            mutableListOf<DocumentAdapterUiModel>().also { list ->
                // Groups the services by their codes
                val producersByCode = mutableMapOf<String?, MutableList<Producer>>()
                // Grouping is by code, not by producer equality, so producers with different names
                // but one code share a header, and a null code forms its own group.
                documentsUiModel.keys.map { it.producer }.forEach { producersByCode.getOrPut(it.code) { mutableListOf() }.add(it) }
                // Takes the first service for each code
                val producers = producersByCode.mapValues { it.value.first() }
                // Adds the mapped tiles corresponding to each header, alphabetically sorted by services
                val sortedProducers = producers.values.sortedBy { it.name }
                // Groups the documents by producer code
                val documentsByProducer = mutableMapOf<String?, MutableList<com.dravilor.sgmarkets.core.Document>>()
                // Uses the same code key as producersByCode, so every sorted producer finds its
                // documents here.
                documentsUiModel.keys.forEach { documentsByProducer.getOrPut(it.producer.code) { mutableListOf() }.add(it) }
                sortedProducers.forEach { producer ->
                    list.add(mapProducerHeader(producer))
                    list.addAll(documentsByProducer.getValue(producer.code).sortedByDescending { it.createdAt }.map { documentsUiModel.getValue(it) })
                }
            }

    /** Maps a document to its UI model, along with its selection state. */
    private fun mapDocument(document: com.dravilor.sgmarkets.core.Document, labelType: DocumentLabelType, isSelected: Boolean?) =
            DocumentAdapterUiModel.Document(
                id = document.fileHash,
                name = document.title,
                icon = mapDocumentFileIcon(document.fileType),
                subtitle = when (labelType) { // Displays either the file's creation date or the service's name
                        // Same format as the date headers, but the full creation date-time is
                        // passed, not the start of its day.
                        DocumentLabelType.DATE -> mapDate(document.createdAt)
                        DocumentLabelType.SERVICE_NAME -> document.producer.name
                    },
                document = document,
                isSelected = isSelected
            )

    /** Maps the document's file type to its proper icon from the resources. */
    @DrawableRes
    private fun mapDocumentFileIcon(fileType: FileType?) =
            when (fileType) {
                // A missing file type falls back to the generic file icon.
                null, FileType.PDF, FileType.HTML -> R.drawable.ic_file
                FileType.VIDEO -> R.drawable.ic_play_circle_filled
                FileType.EXCEL -> R.drawable.ic_bar_chart
            }

    /** Maps the service to its proper UI model. */
    private fun mapProducerHeader(producer: Producer) =
            DocumentAdapterUiModel.Header(producer.name)

    /** Maps the date to its proper UI model. */
    private fun mapDateHeader(date: DateTime) =
            DocumentAdapterUiModel.Header(mapDate(date))

    /** Maps the date to its string representation depending on the format supplied. */
    private fun mapDate(date: DateTime): String = dateFormatter.print(date)
}
