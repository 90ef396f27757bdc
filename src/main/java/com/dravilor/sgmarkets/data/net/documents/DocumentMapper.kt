/*
 * Maps network document records to core Document objects. Timestamps go through
 * DocumentDateTimeMapper, producers are copied by name and code, and numeric file type codes
 * become FileType values. The list overload applies the single mapping to each item.
 */
package com.dravilor.sgmarkets.data.net.documents

import com.dravilor.sgmarkets.core.Document
import com.dravilor.sgmarkets.core.FileType
import com.dravilor.sgmarkets.core.Producer
import timber.log.Timber

class DocumentMapper(private val dateTimeMapper: DocumentDateTimeMapper) {

    /**
     * createdOn and producer are required. If either is null, !! throws NullPointerException.
     */
    fun map(restDocument: RestDocument): Document {
        return Document(
                fileHash = restDocument.fileHash,
                fileName = restDocument.fileName,
                title = restDocument.title,
                createdAt = dateTimeMapper.map(restDocument.createdOn!!),
                producer = mapProducer(restDocument.producer!!),
                fileType = mapFileType(restDocument.fileType),
                downloadUrl = restDocument.downloadUrl,
                fileSize = restDocument.fileSize
        )
    }

    /**
     * A single document that fails to map aborts the whole list.
     */
    fun map(restDocuments: List<RestDocument>): List<Document> {
        return restDocuments.map({ map(it) })
    }

    private fun mapProducer(restProducer: RestProducer): Producer =
            Producer(restProducer.name, restProducer.code)

    /**
     * Codes outside 1 to 4 are logged as a warning and mapped to null, so Document.fileType can be
     * null.
     */
    private fun mapFileType(fileType: Int): FileType? {
        return when (fileType) {
            1 -> FileType.PDF
            2 -> FileType.EXCEL
            3 -> FileType.VIDEO
            4 -> FileType.HTML
            else -> {
                Timber.w("Unknown file type $fileType")
                null
            }
        }
    }
}
