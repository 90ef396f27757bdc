/*
 * Drives the Documents tab through DocumentsBase as a user would: the day and service groupings,
 * selection mode with bulk download and delete, the row ⋮ menu, and opening a PDF. Each test signs
 * in with `openDocuments`, then acts on views by row title and waits for the cloud icon or for the
 * set of files in the cache folder to change. Server-side deletes are checked against the server's
 * own list through `serverHashes`.
 */
package com.dravilor.sgmarkets.documents

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.documents.pdf.PdfDocumentActivity
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.io.File

class DocumentsTest : DocumentsBase() {
    /**
     * Formats the date the same way the test expects the day headers to read: Joda's medium date
     * style in the default locale, with the time parsed into the default zone.
     */
    private fun day(iso: String) = DateTimeFormat.mediumDate().print(DateTime(iso))

    /**
     * Collects the text of every TextView under `view`, depth first; buttons are TextViews too, so
     * their labels count as well.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The list by day, then by service, a Snackbar after the remote sync, and the cloud icons. */
    @Test
    fun listsDocumentsByDayAndByService() {
        openDocuments("jdoe")
        // The two dates are given with different offsets. For example, 09:30+02:00 is 07:30 UTC on
        // 2 May, so the day still comes out as 2 May.
        val may6 = day("2024-05-06T07:15:00.000Z")
        val may2 = day("2024-05-02T09:30:00.000+02:00")
        // The newest day comes first, and each day header is followed by its documents as title |
        // service.
        assertEquals(listOf("# $may6", "FX Outlook | FX Strategy", "# $may2", "Weekly Rates | Rates Research"), rows())
        assertEquals(R.drawable.ic_cloud_download, cloud("FX Outlook"))
        assertEquals(R.drawable.ic_cloud_download, cloud("Weekly Rates"))
        waitUntil { texts(screen.findViewById(R.id.coordinator)).any { it.startsWith("Last synchronised: ") } }
        assertTrue(folder.resolve("documentSync").exists())

        val tabs = screen.findViewById<TabLayout>(R.id.tabs)
        assertEquals("By service", tabs.getTabAt(1)!!.text)
        // On the By service tab, the headers become service names and each row's subtitle becomes
        // its day.
        tabs.getTabAt(1)!!.select()
        waitUntil { rows().first() == "# FX Strategy" }
        assertEquals(listOf("# FX Strategy", "FX Outlook | $may6", "# Rates Research", "Weekly Rates | $may2"), rows())
    }

    /** Selection mode, select / deselect all, download selected and all (confirmed), delete the files. */
    @Test
    fun selectsDownloadsAndDeletesFiles() {
        openDocuments("jdoe")
        // For FX Outlook and Weekly Rates in that order: the check state when the box is shown, or
        // null when it is hidden (not in selection mode).
        fun checked() = listOf("FX Outlook", "Weekly Rates").map { row(it).findViewById<CheckBox>(R.id.selectionCheckBox) }
            .map { if (it.visibility == View.VISIBLE) it.isChecked else null }
        val sheet = BottomSheetBehavior.from(screen.findViewById<View>(R.id.selectionActionsSheet))

        clickToolbar(R.id.menu_edit)
        waitUntil { checked() == listOf(false, false) }
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.state)
        assertTrue(toolbarItem(R.id.menu_select_all).isVisible && toolbarItem(R.id.menu_cancel).isVisible)
        assertFalse(toolbarItem(R.id.menu_edit).isVisible)
        clickToolbar(R.id.menu_select_all)
        waitUntil { checked() == listOf(true, true) }
        clickToolbar(R.id.menu_deselect_all)
        waitUntil { checked() == listOf(false, false) }
        clickToolbar(R.id.menu_cancel)
        waitUntil { checked() == listOf(null, null) }
        // Leaving edit mode hides the checkboxes and collapses the actions sheet.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.state)

        row("Weekly Rates").performLongClick()
        // A long click both starts selection mode and selects the row it was made on, so only
        // Weekly Rates is checked.
        waitUntil { checked() == listOf(false, true) }
        screen.findViewById<View>(R.id.downloadSelectionButton).performClick()
        confirm("Download 1 document(s)?")
        // A finished download also ends selection mode, so both checkboxes are hidden again.
        waitUntil { cloud("Weekly Rates") == R.drawable.ic_cloud_done && checked() == listOf(null, null) }
        // Only the selected document's file is added beside the sync file.
        assertEquals(setOf("documentSync", "a1f3c9RATES"), files())
        assertEquals(R.drawable.ic_cloud_download, cloud("FX Outlook"))

        clickToolbar(R.id.menu_download_all)
        confirm("Download all documents?")
        waitUntil { cloud("FX Outlook") == R.drawable.ic_cloud_done }
        assertEquals(setOf("documentSync", "a1f3c9RATES", "b7e210FX"), files())

        clickToolbar(R.id.menu_edit)
        clickToolbar(R.id.menu_select_all)
        screen.findViewById<View>(R.id.deleteSelectionButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.deleteFiles)!!.performClick()
        waitUntil { cloud("FX Outlook") == R.drawable.ic_cloud_download && cloud("Weekly Rates") == R.drawable.ic_cloud_download }
        assertEquals(setOf("documentSync"), files())
        // All four rows stay, two headers and two documents, because only the files were deleted.
        assertEquals(4, rows().size)
    }

    /** OK on the confirmation dialog that shows [title]. */
    private fun confirm(title: String) {
        // The latest dialog must show the expected title before its positive button is pressed, so
        // that a different dialog cannot be confirmed by mistake.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(dialog.window!!.decorView).contains(title))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** "delete N documents" from the selection sheet, at the server and from the list. */
    @Test
    fun deletesSelectedDocumentsAtTheServer() {
        openDocuments("asmith")
        row("Desk Note").performLongClick()
        screen.findViewById<View>(R.id.deleteSelectionButton).performClick()
        val button = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(R.id.deleteDocuments)!!
        assertEquals(View.VISIBLE, button.visibility)
        // The button's label gives the count, here one.
        assertEquals("Delete 1 document", button.text.toString())
        button.performClick()
        // Gone from the list, from the server, and from the rewritten local sync file
        val sync = folder.resolve("documentSync")
        // The sync file is read as ISO-8859-1, which maps every byte to a character, so it can be
        // searched for the hash text whatever bytes it holds.
        waitUntil { rows().none { it.startsWith("Desk Note") } && "e6f012" !in serverHashes() && "e6f012" !in sync.readText(Charsets.ISO_8859_1) }
        assertTrue(rows().contains("Weekly Rates | Rates Research"))
    }

    /** The row menu: download, delete from the cache, download again, then delete at the server. */
    @Test
    fun rowMenuDownloadsAndDeletes() {
        openDocuments("asmith")
        // Visibility of the View, Download, Delete from cache and Delete items, in that order.
        fun visible(menu: PopupMenu) = listOf(R.id.menu_view, R.id.menu_download, R.id.menu_delete_from_cache, R.id.menu_delete)
            .map { menu.menu.findItem(it).isVisible }

        var menu = popup("FX Outlook")
        // Before a download the menu offers Download and hides Delete from cache; after the
        // download this is reversed.
        assertEquals(listOf(true, true, false, true), visible(menu))
        menu.menu.performIdentifierAction(R.id.menu_download, 0)
        waitUntil { cloud("FX Outlook") == R.drawable.ic_cloud_done }
        // The file is named by the hash that `serverHashes` reports, followed by a suffix.
        assertTrue("d5e901FX" in files())

        menu = popup("FX Outlook")
        assertEquals(listOf(true, false, true, true), visible(menu))
        menu.menu.performIdentifierAction(R.id.menu_delete_from_cache, 0)
        waitUntil { cloud("FX Outlook") == R.drawable.ic_cloud_download }
        assertFalse("d5e901FX" in files())

        popup("FX Outlook").menu.performIdentifierAction(R.id.menu_download, 0)
        waitUntil { cloud("FX Outlook") == R.drawable.ic_cloud_done }
        popup("FX Outlook").menu.performIdentifierAction(R.id.menu_delete, 0)
        // Deleted at the server, gone from the list, and its file pruned by the rewritten local sync
        waitUntil { rows().none { it.startsWith("FX Outlook") } && "d5e901" !in serverHashes() && "d5e901FX" !in files() }
    }

    /** A row tap fetches the file (named by hash + producer) and shows it on the PDF screen. */
    @Test
    fun opensPdfDocument() {
        openDocuments("jdoe")
        row("Weekly Rates").performClick()
        // Tapping a PDF row starts PdfDocumentActivity, which is launched here and returned.
        val pdf = launchNext(PdfDocumentActivity::class.java)
        val view = pdf.findViewById<PDFView>(R.id.pdfView)
        waitUntil { view.document != null }
        // The viewer must hold exactly the stub server's PDF bytes.
        assertArrayEquals(File("stubs/server/data/files/weekly-rates.pdf").readBytes(), view.document)
        assertTrue(folder.resolve("a1f3c9RATES").exists())
        val toolbar = pdf.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Weekly Rates", toolbar.title)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().first().performClick()
        waitUntil { pdf.isFinishing }
    }
}
