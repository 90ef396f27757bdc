/*
 * Schedules background document downloads and runs the automatic download pass over the known
 * document list. The pass downloads files one by one, and only while the connection is unmetered.
 * The repository's download call returns nothing, so completion is detected by watching the
 * document's file status LiveData until it reports Local. Failures and timeouts are swallowed per
 * document.
 */
package com.dravilor.sgmarkets.core.interactors

import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.ProcessLifecycleOwner
import com.dravilor.sgmarkets.app.worker.WorkScheduler
import com.dravilor.sgmarkets.core.ConnectivityRepository
import com.dravilor.sgmarkets.core.Document
import com.dravilor.sgmarkets.core.DocumentRepository
import com.dravilor.sgmarkets.core.FileStatus
import com.dravilor.sgmarkets.core.Optional
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

class DocumentSyncUseCaseUtils(
        private val documentRepository: DocumentRepository,
        private val connectivityRepository: ConnectivityRepository,
        private val workScheduler: WorkScheduler
) {
    companion object {
        /**
         * Each document gets at most ten seconds to reach Local before the wait is abandoned.
         */
        private const val DOCUMENT_DOWNLOAD_TIMEOUT_SEC = 10L
    }

    fun scheduleDocumentDownload() {
        workScheduler.scheduleDocumentDownload()
    }

    // Syncs the document list if none is loaded yet, then downloads each document while the connection is unmetered.
    fun autoDownloadDocumentsOnWifiSequence(): Completable =
        Single.defer {
            // Read inside defer, so the list is checked at subscription time rather than when the
            // Completable is built.
            val documents = documentRepository.documents.value?.documents
            if (documents == null) {
                documentRepository.sync()
                    .toSingle {
                        // If the list is still null after sync, the empty Optional becomes an
                        // empty stream and the pass completes.
                        Optional(documentRepository.documents.value?.documents)
                    }
            } else Single.just(Optional(documents))
        }.flatMapObservable { optional ->
            optional.value?.let {
                Observable.fromIterable(it)
            } ?: Observable.empty()
        }.concatMapCompletable { document ->
            if (connectivityRepository.isConnectionUnMetered()) downloadDocument(document)
            else Completable.complete()
        }

    private fun downloadDocument(document: Document): Completable {
        // The timeout and onErrorComplete below make every outcome complete quietly, so one stuck
        // document does not stop the sequence.
        documentRepository.downloadDocumentFile(document)
        return Flowable.fromPublisher(
            LiveDataReactiveStreams.toPublisher(ProcessLifecycleOwner.get(), documentRepository.documentFileStatus(document))
        ).filter { it is FileStatus.Local }
            .firstOrError()
            .timeout(DOCUMENT_DOWNLOAD_TIMEOUT_SEC, TimeUnit.SECONDS)
            .ignoreElement()
            .onErrorComplete()
    }
}
