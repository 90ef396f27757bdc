/*
 * Exposes documents stored by a local source and keeps them in step with a remote source. sync
 * fetches remote events, applies each one to the local store and drives an isRefreshing flag,
 * while one in-flight sync is shared by all callers. File download, delete, status and lookup
 * calls go straight to the local source. Document deletion runs remotely first and then locally.
 * Every internal subscription is held in compositeDisposable, which clear empties.
 */
package com.dravilor.sgmarkets.data.documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dravilor.sgmarkets.core.Document
import com.dravilor.sgmarkets.core.DocumentRepository
import com.dravilor.sgmarkets.core.DocumentSync
import com.dravilor.sgmarkets.core.FileStatus
import com.dravilor.sgmarkets.core.LocalDocumentSource
import com.dravilor.sgmarkets.core.RemoteDocumentSource
import com.dravilor.sgmarkets.core.misc.logEvents
import com.dravilor.sgmarkets.core.misc.simpleTag

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.io.File

import timber.log.Timber

class DocumentRepositoryImpl(
    private val remoteDocumentSource: RemoteDocumentSource,
    private val localDocumentsSource: LocalDocumentSource
) : DocumentRepository {

    /**
     * Set to true when a new sync starts and back to false when it completes or errors. postValue
     * lets these updates come from any thread.
     */
    private val _isRefreshing = MutableLiveData(false)
    private val compositeDisposable = CompositeDisposable()

    /**
     * Non-null only while a sync is running, so that repeated calls return the same task instead
     * of starting another fetch.
     */
    private var syncTask: Completable? = null

    override val documents: LiveData<DocumentSync>
    override val isRefreshing: LiveData<Boolean> = _isRefreshing

    init {
        // The first sync starts as soon as the repository is built. sync never reads documents, so
        // calling it before the assignment is harmless.
        sync()
        documents = localDocumentsSource.documents
    }

    /**
     * Synchronized so that two threads cannot both see a null syncTask and each start a separate
     * sync.
     */
    @Synchronized
    override fun sync(): Completable {
        Timber.tag(simpleTag()).d("Sync documents...")
        // While a sync is running, the flag is already true and callers simply share the existing
        // task.
        syncTask?.let { return it }

        _isRefreshing.postValue(true)

        // replay(1).autoConnect(1) connects upstream on the first subscriber, which is the
        // internal subscription below. Later subscribers receive the cached terminal event without
        // triggering a second remote fetch. doFinally clears syncTask when a subscription ends, so
        // the next call builds a fresh task.
        val task = remoteDocumentSource.documents()
            .flatMapCompletable { syncEvent ->
                localDocumentsSource.sync(syncEvent)
            }
            // Share at least one event for below consumer without re-emitting a second time upstream
            .toObservable<Any>()
            .replay(1)
            .autoConnect(1) { it.addTo(compositeDisposable) }
            // never propagates any result, but can error or complete
            .ignoreElements()
                .doFinally { syncTask = null }
            .logEvents(tag = simpleTag(), name = "documents sync")
        syncTask = task

        // This subscription starts the work even if the caller never subscribes. Both outcomes
        // reset the refreshing flag.
        task
            .subscribeBy(
                onError = {
                    _isRefreshing.postValue(false)
                },
                onComplete = {
                    _isRefreshing.postValue(false)
                })
            .addTo(compositeDisposable)

        return task
    }

    override fun downloadDocumentFile(document: Document) {
        localDocumentsSource.downloadDocumentFile(document)
    }

    override fun downloadDocumentFiles(documents: Set<Document>) {
        // Each document is handled independently, and an empty set does nothing.
        documents.forEach { downloadDocumentFile(it) }
    }

    override fun deleteDocumentFile(document: Document) {
        localDocumentsSource.deleteDocumentFile(document)
    }

    override fun deleteDocumentFiles(documents: Set<Document>) {
        documents.forEach { deleteDocumentFile(it) }
    }

    override fun documentFileStatus(document: Document): LiveData<FileStatus> {
        return localDocumentsSource.documentFileStatus(document)
    }

    override fun getDocumentFile(document: Document): Single<File> {
        return localDocumentsSource.getDocumentFile(document)
    }

    override fun deleteDocument(document: Document) {
        // andThen runs the local delete only after the remote delete completes. If the remote call
        // fails, the local copy stays and the error goes to the empty handler. Both steps run on
        // the io scheduler.
        remoteDocumentSource.deleteDocument(document)
            .andThen(localDocumentsSource.deleteDocument(document))
            .logEvents(tag = simpleTag(), name = "delete document ${document.title}")
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = { /* **NOP** */ })
            .addTo(compositeDisposable)
    }

    override fun deleteDocuments(documents: Set<Document>) {
        // The whole set goes to the remote source in one call, then to the local source, with the
        // same failure rule as the single-document delete.
        remoteDocumentSource.deleteDocuments(documents)
            .andThen(localDocumentsSource.deleteDocuments(documents))
            .logEvents(tag = simpleTag(), name = "delete documents ${documents.map(Document::title)}")
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = { /* **NOP** */ })
            .addTo(compositeDisposable)
    }

    override fun clear() {
        localDocumentsSource.clear()
        // clear, unlike dispose, leaves the composite usable for later subscriptions while
        // cancelling any running sync connection and pending deletes.
        compositeDisposable.clear()
    }
}
