/*
 * Enqueues the two background workers with WorkManager as one-time unique work. Token refreshes
 * need any connection and queue behind each other under one name. Document downloads need an
 * unmetered network and are dropped while earlier unfinished download work still exists. Either
 * method can be called again and again, because the names in the companion object keep the work
 * unique.
 */
package com.dravilor.sgmarkets.app.worker

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import com.dravilor.sgmarkets.di.common.ApplicationContext

class WorkScheduler(
        @ApplicationContext private val applicationContext: Context
){

    /**
     * Each call adds one connected-only request to the refresh_token chain.
     */
    fun scheduleRefreshToken() {
        val workRequest = OneTimeWorkRequestBuilder<RefreshPushTokenWork>()
                .setConstraints(
                        Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                )
                .build()

        // APPEND_OR_REPLACE queues each refresh behind pending ones instead of dropping it. After
        // a failed refresh, the next one starts a new chain instead of being failed with it.
        WorkManager.getInstance(applicationContext)
                .beginUniqueWork(
                        WORK_NAME_REFRESH_TOKEN,
                        ExistingWorkPolicy.APPEND_OR_REPLACE,
                        workRequest
                ).enqueue()
    }

    /**
     * KEEP drops this request while unfinished work named document_download exists, so repeated
     * calls never stack downloads.
     */
    fun scheduleDocumentDownload() {
        val workRequest = OneTimeWorkRequestBuilder<DownloadDocumentsWork>()
                .setConstraints(
                        Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.UNMETERED)
                                .build()
                )
                .build()

        WorkManager.getInstance(applicationContext)
                .beginUniqueWork(
                        WORK_NAME_DOCUMENT_DOWNLOAD,
                        ExistingWorkPolicy.KEEP,
                        workRequest
                ).enqueue()
    }

    companion object {
        /**
         * Unique-work names: if one is renamed, work already enqueued under the old name is no
         * longer covered by the policies above.
         */
        private const val WORK_NAME_REFRESH_TOKEN = "refresh_token"
        private const val WORK_NAME_DOCUMENT_DOWNLOAD = "document_download"
    }
}
