/*
 * Contract to fetch a DocumentSync as a Single and delete one or many documents.
 */
package com.dravilor.sgmarkets.core

import io.reactivex.Completable
import io.reactivex.Single

interface RemoteDocumentSource {
    fun documents(): Single<DocumentSync>
    fun deleteDocument(document: Document): Completable
    fun deleteDocuments(documents: Set<Document>): Completable
}
