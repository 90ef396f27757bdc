/*
 * Checks the Documents tab's rules for offline use, for non-PDF documents and for a documents
 * cache that cannot be read, using the row, menu and file helpers of DocumentsBase.
 * CorruptCacheApp plants a bad `documentSync` file and a left-over document file before the
 * application starts, so the start-up code meets them before any test step runs.
 */
package com.dravilor.sgmarkets.documents

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeApplication
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The app starts with a documents cache it cannot read, and a file left from before. */
class CorruptCacheApp : SoGeApplication() {
    /**
     * The files are written before `super.onCreate()` so that the application's own start-up
     * already finds them in the cache folder.
     */
    override fun onCreate() {
        File(cacheDir, "documents").mkdirs()
        File(cacheDir, "documents/documentSync").writeText("not a document list")
        // A document file from an earlier run; the wipe test expects it gone too, not just the
        // unreadable sync file.
        File(cacheDir, "documents/a1f3c9RATES").writeText("%PDF-1.4 left over")
        super.onCreate()
    }
}

class DocumentRulesTest : DocumentsBase() {
    /** Offline: rows without a local file are disabled, server actions hidden, and a failed sync keeps the list. */
    @Test
    fun offlineHidesServerActionsAndKeepsTheList() {
        openDocuments("jdoe")
        // Weekly Rates is downloaded first, so that once offline one row has a local file and the
        // other does not.
        popup("Weekly Rates").menu.performIdentifierAction(R.id.menu_download, 0)
        waitUntil { cloud("Weekly Rates") == R.drawable.ic_cloud_done }
        goOffline()
        // FX Outlook has no local file, so going offline disables its row and hides its ⋮ button,
        // while Weekly Rates stays usable.
        waitUntil { !row("FX Outlook").isEnabled }
        assertEquals(View.GONE, row("FX Outlook").findViewById<View>(R.id.menuButton).visibility)
        assertTrue(row("Weekly Rates").isEnabled)
        val menu = popup("Weekly Rates").menu
        assertFalse(menu.findItem(R.id.menu_delete).isVisible)
        assertTrue(menu.findItem(R.id.menu_delete_from_cache).isVisible)
        assertFalse(toolbarItem(R.id.menu_edit).isEnabled)

        row("Weekly Rates").performLongClick()
        // A long click starts selection mode; offline, the sheet's download button is turned off.
        waitUntil { !screen.findViewById<View>(R.id.downloadSelectionButton).isEnabled }
        screen.findViewById<View>(R.id.deleteSelectionButton).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Offline, the delete dialog hides the server-side delete option.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.deleteDocuments)!!.visibility)
        dialog.dismiss()

        // Snapshot the rows, so the offline refresh can be shown to leave the list exactly as it
        // was and keep both files on disk.
        val before = rows()
        pullToRefresh()
        waitUntil { repository.isRefreshing.value == false }
        assertEquals(before, rows())
        assertTrue(folder.resolve("documentSync").exists() && folder.resolve("a1f3c9RATES").exists())
    }

    /** A non-PDF document: its file is fetched on tap, but no PDF screen opens. */
    @Test
    fun nonPdfDocumentIsFetchedButNotShown() {
        openDocuments("asmith")
        // The non-PDF document is told apart by its bar-chart file icon.
        assertEquals(R.drawable.ic_bar_chart, shadowOf(row("Rates Grid").findViewById<ImageView>(R.id.fileIcon).drawable).createdFromResId)
        row("Rates Grid").performClick()
        waitUntil { cloud("Rates Grid") == R.drawable.ic_cloud_done }
        // The downloaded file must match the stub server's file byte for byte.
        assertArrayEquals(File("stubs/server/data/files/rates-grid.xls").readBytes(), folder.resolve("f70a23RATES").readBytes())
        row("Rates Grid").performClick()
        waitUntil { true }
        // The second tap finds the file already local, yet no activity is started.
        assertNull(shadowOf(app as SoGeApplication).nextStartedActivity)
    }

    /** An unreadable documentSync file wipes the whole documents folder at start; the next sync works. */
    @Test
    @Config(application = CorruptCacheApp::class)
    fun unreadableCacheIsWiped() {
        // `files()` applies `!!` to `File.list()`, which gives null when there is no such
        // directory, so this check also requires the documents folder itself to survive the wipe.
        assertEquals(emptySet<String>(), files())
        openDocuments("jdoe")
        assertEquals(R.drawable.ic_cloud_download, cloud("Weekly Rates"))
        // Only the new sync file is present; the left-over document file did not come back.
        assertEquals(setOf("documentSync"), files())
    }
}
