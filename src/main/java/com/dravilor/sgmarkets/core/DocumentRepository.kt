/*
 * Contract for a clearable document store that exposes the synced list and refresh state as
 * LiveData, and lets callers sync and download, read or delete files or whole documents.
 */
package com.dravilor.sgmarkets.core

import androidx.lifecycle.LiveData
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File

interface DocumentRepository : Clearable {

    val documents: LiveData<DocumentSync>
    val isRefreshing: LiveData<Boolean>
    fun sync(): Completable
    /**
     * Status is observed per document, apart from the list.
     */
    fun documentFileStatus(document: Document): LiveData<FileStatus>
    fun downloadDocumentFile(document: Document)
    fun downloadDocumentFiles(documents: Set<Document>)
    fun getDocumentFile(document: Document): Single<File>
    fun deleteDocumentFile(document: Document)
    fun deleteDocument(document: Document)
    fun deleteDocumentFiles(documents: Set<Document>)
    fun deleteDocuments(documents: Set<Document>)
}
