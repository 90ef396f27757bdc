/*
 * Checks that the unique "document_download" work, enqueued once documents are opened for jdoe,
 * waits while the network is metered and completes once the device reports an unmetered Wi-Fi
 * network. The stored files before and after show that only the sync file exists until the work
 * has run.
 */
package com.dravilor.sgmarkets.documents

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

class DocumentDownloadWorkTest : DocumentsBase() {
    /** The download work waits while the network is metered, then fetches every document on Wi-Fi. */
    @Test
    fun downloadsDocumentsOnceUnmetered() {
        openDocuments("jdoe")
        val infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("document_download")
        // The work may be enqueued some time after the documents open, so the list is awaited
        // before its single entry is checked.
        waitUntil { infos.get().isNotEmpty() }
        assertEquals(WorkInfo.State.ENQUEUED, infos.get().single().state)
        // Only the sync file exists at this point, so no document has been downloaded yet.
        assertEquals(setOf("documentSync"), files())

        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The network is set to connected Wi-Fi both as legacy NetworkInfo and as capabilities
        // carrying NOT_METERED.
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        )
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, wifi)
        // Registered callbacks are told of the new capabilities, so WorkManager's constraint check
        // sees the unmetered network without waiting for a system broadcast.
        shadowOf(manager).networkCallbacks.forEach { it.onCapabilitiesChanged(manager.activeNetwork!!, wifi) }

        // The generous 30-second wait covers the work starting and fetching every document;
        // afterwards two document files sit beside the sync file.
        waitUntil(30_000) { WorkManager.getInstance(app).getWorkInfosForUniqueWork("document_download").get().single().state == WorkInfo.State.SUCCEEDED }
        assertEquals(setOf("documentSync", "a1f3c9RATES", "b7e210FX"), files())
    }
}
