/*
 * Runs the document sync sequence in the background and reports success when it completes or
 * failure on any error. WorkManager supplies the context and parameters through Factory at
 * creation, and DocumentSyncUseCaseUtils comes from the injector.
 */
package com.dravilor.sgmarkets.app.worker

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters

import com.dravilor.sgmarkets.core.interactors.DocumentSyncUseCaseUtils
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject

import io.reactivex.Single

class DownloadDocumentsWork @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted private val params: WorkerParameters,
    private val documentSyncUseCaseUtils: DocumentSyncUseCaseUtils
): RxWorker(appContext, params) {

    @AssistedInject.Factory
    interface Factory: SimpleWorkerFactory {
        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker
    }

    /**
     * The Completable's completion becomes success, and onErrorResumeNext turns every error into
     * failure. The returned Single therefore never errors, and WorkManager does not retry this
     * run.
     */
    override fun createWork(): Single<Result> =
        documentSyncUseCaseUtils.autoDownloadDocumentsOnWifiSequence()
            .toSingleDefault(Result.success())
            .onErrorResumeNext { Single.just(Result.failure()) }

}
