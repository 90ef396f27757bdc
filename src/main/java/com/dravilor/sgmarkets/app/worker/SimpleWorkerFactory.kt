/*
 * Shared creation signature that each worker factory overrides to build a ListenableWorker.
 */
package com.dravilor.sgmarkets.app.worker

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

interface SimpleWorkerFactory {

    fun create(appContext: Context, params: WorkerParameters): ListenableWorker
}
