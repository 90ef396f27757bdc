/*
 * Keeps downloaded document files in a documents folder under the app cache, one file per document
 * id, next to a Java-serialized DocumentSync record of the current documents. Each sync deletes
 * files the record no longer lists, rewrites the record and posts the list. Deletions load the
 * stored record, drop documents and sync again. Downloads go through getDocumentFile, which shares
 * one request per document. Each document's FileStatus lives in a LiveData created on first
 * request, which moves between Remote, Fetching and Local. Access to the task and status maps and
 * each sync run under the instance monitor.
 */
package com.dravilor.sgmarkets.data.documents

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dravilor.sgmarkets.core.Document
import com.dravilor.sgmarkets.core.DocumentSync
import com.dravilor.sgmarkets.core.FileStatus
import com.dravilor.sgmarkets.core.FileStatus.Fetching
import com.dravilor.sgmarkets.core.FileStatus.Local
import com.dravilor.sgmarkets.core.FileStatus.Remote
import com.dravilor.sgmarkets.core.LocalDocumentSource
import com.dravilor.sgmarkets.core.Optional
import com.dravilor.sgmarkets.core.SyncSource
import com.dravilor.sgmarkets.core.misc.logEvents
import com.dravilor.sgmarkets.core.misc.simpleTag
import com.dravilor.sgmarkets.data.net.documents.DocumentsService
import com.dravilor.sgmarkets.di.common.ApplicationContext
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import okio.Buffer
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source

class LocalDocumentSourceImpl(private val documentsService: DocumentsService, @ApplicationContext private val applicationContext: Context) : LocalDocumentSource {
    companion object {

        private const val DOCUMENT_SYNC_FILE_NAME = "documentSync"
        private const val DOCUMENT_FOLDER_PATH = "documents/"
    }

    /**
     * The record file sits inside documentFolder, so folder listings must skip it by name.
     */
    private val documentSyncFile = File(applicationContext.cacheDir, "$DOCUMENT_FOLDER_PATH$DOCUMENT_SYNC_FILE_NAME")
    val documentFolder = File(applicationContext.cacheDir, DOCUMENT_FOLDER_PATH)
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds in-flight downloads keyed by document id. An entry lives only until its download
     * terminates, which is how the other methods detect Fetching.
     */
    private val downloadTasks = mutableMapOf<String, Single<File>>()
    /**
     * Holds one status LiveData per document id. Entries are never removed, so clear() can reset
     * each one to Remote.
     */
    private val documentsFileStatus = mutableMapOf<String, MutableLiveData<FileStatus>>()
    private val _documents = MutableLiveData<DocumentSync>()
    override val documents: LiveData<DocumentSync> = _documents

    /**
     * Syncing the stored record again at startup prunes files left from an earlier run. If the
     * record cannot be read, clear() wipes everything cached.
     */
    init {
        documentFolder.mkdir()
        loadLocalDocumentSync()
            .subscribeBy(onError = { clear() })
            .addTo(compositeDisposable)
    }

    override fun documentFileStatus(document: Document) = documentFileStatus(document.id)

    private fun loadLocalDocumentSync() = actionUsingLocalSync { localDocumentSync -> sync(localDocumentSync) }

    override fun sync(documentSync: DocumentSync) =
        Completable.fromCallable {
            synchronized(this) {
                deleteOutdatedFiles(documentSync)
                writeDocumentSyncFile(documentSync.copy(source = SyncSource.LOCAL))
                _documents.postValue(documentSync)
            }
        }.subscribeOn(Schedulers.io())

    /**
     * For example, with documents a and b synced and files a, c and documentSync on disk, only c
     * is deleted and its status set to Remote.
     */
    private fun deleteOutdatedFiles(documentSync: DocumentSync) {
        val syncedDocumentIds = documentSync.documents.map { it.id }
        val localFiles = documentFolder
            .listFiles()
            .filter { it.name != documentSyncFile.name }
        val outdatedFiles = localFiles.filter { !syncedDocumentIds.contains(it.name) }
        outdatedFiles.forEach {
            deleteDocumentFile(it.name)
        }
    }

    /**
     * Subscribing inside getDocumentFile starts the download, so dropping the returned Single here
     * still triggers it.
     */
    override fun downloadDocumentFile(document: Document) {
        getDocumentFile(document)
    }

    @Synchronized
    override fun getDocumentFile(document: Document): Single<File> {
        // The task map is checked before the file because a download creates its file before
        // writing. While the write is running, callers get the pending download rather than the
        // partly written file.
        return if (downloadTasks.containsKey(document.id)) {
            downloadTasks.getValue(document.id)
        } else {
            if (documentFile(document.id).exists()) {
                Single.just(documentFile(document.id))
            } else {
                documentFileStatus(document.id).postValue(Fetching)

                // One shared download per document, dropped from the map once it terminates
                downloadTasks[document.id] = downloadDocumentFileSingle(document)
                    .cache()
                    .toObservable()
                    .replay(1)
                    .autoConnect(1) { disposable ->
                        compositeDisposable.add(disposable)
                    }
                    .doFinally {
                        // Runs on the download's thread, so it takes the same monitor as the
                        // @Synchronized readers of the map.
                        synchronized(this) { downloadTasks.remove(document.id) }
                    }.singleOrError()
                    .logEvents(this.simpleTag(), "get ${document.fileName}")

                // This internal subscriber connects the replay through autoConnect(1), which
                // starts the request. Its connection goes into compositeDisposable, so clear()
                // cancels it. On failure the partial file is removed and the status returns to
                // Remote.
                downloadTasks.getValue(document.id)
                    .subscribeBy(
                        onError = { deleteDocumentFile(document.id) },
                        onSuccess = {
                            documentFileStatus(document.id).postValue(Local(file(document)))
                        }
                    )
                    .addTo(compositeDisposable)

                // Later callers subscribe to the replayed result instead of starting another
                // request.
                downloadTasks.getValue(document.id)
            }
        }
    }

    /**
     * Removing the document from the record makes the following sync delete its file as outdated.
     * With no stored record, nothing happens.
     */
    override fun deleteDocument(document: Document): Completable {
        return actionUsingLocalSync { sync ->
            val newSync = sync.copy(documents = sync.documents - document)
            sync(newSync)
        }
    }

    override fun deleteDocuments(documents: Set<Document>): Completable {
        return actionUsingLocalSync { sync ->
            val newSync = sync.copy(documents = sync.documents - documents)
            sync(newSync)
        }
    }

    /**
     * Runs action on the stored record. It completes without acting when no record file exists,
     * and errors when the file cannot be deserialized.
     */
    private fun actionUsingLocalSync(action: (DocumentSync) -> Completable) =
        loadDocumentSyncFile()
            .flatMapCompletable { syncOptional ->
                syncOptional.value?.let {
                    action.invoke(it)
                } ?: Completable.complete()
            }

    /**
     * Throws if the producer code or file hash is null. The body is written on the io scheduler,
     * replacing any file already named by the document id.
     */
    private fun downloadDocumentFileSingle(document: Document): Single<File> {
        return documentsService.donwload(document.producer.code!!, document.fileHash!!)
            .observeOn(Schedulers.io())
            .map { responseBody -> writeRemoteStreamToLocalFile(document, responseBody.byteStream()) }
    }

    /**
     * compositeDisposable.clear() cancels running downloads and the startup load but leaves the
     * composite usable for later additions.
     */
    override fun clear() {
        compositeDisposable.clear()
        _documents.postValue(null)
        documentFolder.deleteRecursively()
        documentFolder.mkdir()
        documentsFileStatus.entries.forEach { it.value.postValue(Remote) }
    }

    override fun deleteDocumentFile(document: Document) = deleteDocumentFile(document.id)

    /**
     * Used both for outdated files and for failed downloads. The status becomes Remote even when
     * no file existed.
     */
    private fun deleteDocumentFile(documentId: String) {
        documentFile(documentId).delete()
        documentFileStatus(documentId).postValue(Remote)
    }

    /**
     * A new status checks the file before the task map. It starts as Local if a file exists, as
     * Fetching while a download is pending, and as Remote otherwise.
     */
    @Synchronized
    private fun documentFileStatus(documentId: String): MutableLiveData<FileStatus> {
        if (!documentsFileStatus.containsKey(documentId)) {
            val status = MutableLiveData<FileStatus>()
            status.postValue(
                when {
                    documentFile(documentId).exists() -> Local(
                        documentFile(documentId)
                    )
                    downloadTasks.containsKey(documentId) -> Fetching
                    else -> Remote
                }
            )
            documentsFileStatus[documentId] = status
        }
        return documentsFileStatus.getValue(documentId)
    }

    private fun writeRemoteStreamToLocalFile(document: Document, remoteInputStream: InputStream): File {
        val localFile = file(document)
        localFile.delete()
        localFile.createNewFile()
        remoteInputStream
            .source()
            .buffer()
            .let { bufferedSource -> writeSourceToFile(bufferedSource, localFile) }
        return localFile
    }

    /**
     * use closes both the source and the file sink, also when writing throws.
     */
    private fun writeSourceToFile(remoteSource: BufferedSource, localFile: File) {
        remoteSource.use { source ->
            FileOutputStream(localFile)
                .sink()
                .buffer()
                .use { sink -> sink.writeAll(source) }
        }
    }

    private fun file(document: Document) = documentFile(document.id)

    private fun documentFile(documentId: String): File = File(documentFolder, documentId)

    /**
     * Serializes into an in-memory okio Buffer first, then copies it into the file through
     * writeSourceToFile.
     */
    private fun writeDocumentSyncFile(documentSync: DocumentSync) {
        documentSyncFile.delete()
        documentSyncFile.createNewFile()
        val buffer = Buffer()
        ObjectOutputStream(buffer.outputStream()).writeObject(documentSync)
        writeSourceToFile(buffer.peek(), documentSyncFile)
    }

    /**
     * Emits an empty Optional when no record file exists. A read or cast failure goes to onError.
     */
    private fun loadDocumentSyncFile(): Single<Optional<DocumentSync>> {
        return Single.create<Optional<DocumentSync>> { emitter ->
            try {
                val localSync =
                    if (documentSyncFile.exists()) {
                        documentSyncFile.source()
                            .buffer().inputStream()
                            .use { ObjectInputStream(it).readObject() as DocumentSync }
                    } else null
                emitter.onSuccess(Optional(localSync))
            } catch (e: Throwable) {
                emitter.onError(e)
            }
        }
    }
}
