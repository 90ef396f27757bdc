/*
 * Re-registers the push token in the background through
 * PushTokenUseCaseUtils.refreshTokenRegistration and turns its completion into success.
 * WorkScheduler enqueues it only under a connected-network constraint and chains the requests
 * under one unique name.
 */
package com.dravilor.sgmarkets.app.worker

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters

import com.dravilor.sgmarkets.core.interactors.PushTokenUseCaseUtils
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject

import io.reactivex.Single

/**
 * WorkManager passes the context and WorkerParameters to each instance through Factory, and
 * PushTokenUseCaseUtils comes from the injector.
 */
class RefreshPushTokenWork @AssistedInject constructor(
        @Assisted private val appContext: Context,
        @Assisted private val params: WorkerParameters,
        private val pushTokenUseCaseUtils: PushTokenUseCaseUtils
): RxWorker(appContext, params) {

    /**
     * Assisted-inject factory that implements SimpleWorkerFactory, so this worker can be built
     * through the shared create signature.
     */
    @AssistedInject.Factory
    interface Factory: SimpleWorkerFactory {
        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker
    }

    /**
     * Any error becomes failure rather than retry. WorkScheduler's APPEND_OR_REPLACE chain then
     * lets the next refresh run anyway.
     */
    override fun createWork(): Single<Result> =
            pushTokenUseCaseUtils.refreshTokenRegistration()
                    .toSingleDefault(Result.success())
                    .onErrorResumeNext { Single.just(Result.failure()) }

}
