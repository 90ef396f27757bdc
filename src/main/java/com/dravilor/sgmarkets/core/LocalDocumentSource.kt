/*
 * Defines local document storage: DocumentSync observed as LiveData, Rx operations to sync and
 * delete documents, and per-document file status, download, retrieval and deletion;
 * implementations must also be Clearable.
 */
package com.dravilor.sgmarkets.core

import androidx.lifecycle.LiveData
import io.reactivex.Completable
import io.reactivex.Single
import java.io.File

interface LocalDocumentSource : Clearable {
    val documents: LiveData<DocumentSync>

    fun sync(documentSync: DocumentSync): Completable

    fun deleteDocument(document: Document): Completable

    fun deleteDocuments(documents: Set<Document>): Completable

    fun documentFileStatus(document: Document): LiveData<FileStatus>

    fun downloadDocumentFile(document: Document)

    fun getDocumentFile(document: Document): Single<File>

    fun deleteDocumentFile(document: Document)
}
