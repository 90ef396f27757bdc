/*
 * Reads and deletes documents through DocumentsService, wrapping each fetched and mapped list in a
 * DocumentSync marked REMOTE.
 */
package com.dravilor.sgmarkets.data.documents

import com.dravilor.sgmarkets.core.Document
import com.dravilor.sgmarkets.core.DocumentSync
import com.dravilor.sgmarkets.core.RemoteDocumentSource
import com.dravilor.sgmarkets.core.SyncSource
import com.dravilor.sgmarkets.data.net.documents.DocumentMapper
import com.dravilor.sgmarkets.data.net.documents.DocumentsService
import com.dravilor.sgmarkets.data.net.documents.RestDocumentSimpleForm
import io.reactivex.Completable
import io.reactivex.Single
import org.joda.time.DateTime

class RemoteDocumentSourceImpl(private val documentsService: DocumentsService, private val documentMapper: DocumentMapper) : RemoteDocumentSource {

    /**
     * The timestamp is taken when documents() is called, not when the Single is subscribed, so
     * every subscription reuses it.
     */
    override fun documents() =
        Single.just(DateTime.now())
            .flatMap { date ->
                documentsService
                    .getDocuments()
                    .map(documentMapper::map)
                    .map { documents -> DocumentSync(documents, date, SyncSource.REMOTE) }
            }

    /**
     * Single deletion throws if the producer code or file hash is null, while the batch form
     * passes them on unchecked.
     */
    override fun deleteDocument(document: Document) = documentsService.delete(document.producer.code!!, document.fileHash!!)
    override fun deleteDocuments(documents: Set<Document>) =
        documentsService.delete(documents.map { document -> RestDocumentSimpleForm(document.producer.code, document.fileHash) })
}
