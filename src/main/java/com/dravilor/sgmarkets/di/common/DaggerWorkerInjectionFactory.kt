/*
 * WorkerFactory that creates workers by delegating to the SimpleWorkerFactory bound for the
 * requested worker class.
 */
package com.dravilor.sgmarkets.di.common

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

import com.dravilor.sgmarkets.app.worker.SimpleWorkerFactory

import javax.inject.Inject
import javax.inject.Provider

class DaggerWorkerInjectionFactory @Inject constructor(
    private val workerFactories: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<SimpleWorkerFactory>>
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker {
        for ((k, v) in workerFactories) {
            // Matches when the key is the named class or a subclass of it; with several matches
            // the first in map iteration order wins. Class.forName is called again on every pass.
            if (Class.forName(workerClassName).isAssignableFrom(k)) {
                return v.get().create(appContext, workerParameters)
            }
        }

        // Reached when the map is empty or no key matches the name.
        throw IllegalArgumentException("unknown worker class name: $workerClassName")
    }
}
