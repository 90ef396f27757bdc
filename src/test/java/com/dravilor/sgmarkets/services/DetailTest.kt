/*
 * Tests DetailActivity, which shows a service's page or a link, together with its toolbar actions:
 * description, open in browser, more info and the two bookmark stars. The activity is started with
 * a `SoGeScreen.Detail` put into its intent. Screens opened from it are read back through
 * `nextStarted`. Bookmarks are checked against the stub server's board data, and the test that
 * sets one clears it again.
 */
package com.dravilor.sgmarkets.services

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.dravilor.sgmarkets.AppTest
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.detail.DetailActivity
import com.github.barteksc.pdfviewer.PDFView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.nio.file.Paths

class DetailTest : AppTest() {

    /**
     * Returns the controller instead of the activity, so that a test can call `back()` or
     * `recreate()` on it; the screen is passed under this extra key.
     */
    private fun launch(screen: SoGeScreen.Detail): ActivityController<DetailActivity> =
        Robolectric.buildActivity(DetailActivity::class.java, Intent(app, DetailActivity::class.java).putExtra("me.aartikov.alligator.KEY_SCREEN", screen))
            .setup()

    private fun open(screen: SoGeScreen.Detail): DetailActivity = launch(screen).get()

    /**
     * Looks an item up in the toolbar menu; it gives null if the menu has no item with that id.
     */
    private fun DetailActivity.item(id: Int) = find<Toolbar>(R.id.toolbar).menu.findItem(id)

    /**
     * `performIdentifierAction` returns false when no item handled the id, so a missing or
     * disabled action fails the test.
     */
    private fun DetailActivity.tap(id: Int) = assertTrue(find<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0))

    /**
     * Reads the board's Services array and returns IsBookmarked for the service with that key;
     * `first` throws if the key is absent.
     */
    private fun isBookmarkedOnServer(key: String): Boolean {
        val services = JSONObject(boardServices()).getJSONArray("Services")
        return (0 until services.length()).map { services.getJSONObject(it) }.first { it.getString("ServiceKey") == key }.getBoolean("IsBookmarked")
    }

    /** A service tile opens the service's web page, with its description, browser and more-info actions. */
    @Test
    fun serviceDetail() {
        val (_, home) = openHome("jdoe")
        // The fourth essentials tile for jdoe is Research.
        home.find<RecyclerView>(R.id.essentialsRecycler).rows()[3].performClick()
        val detail = launchNext(DetailActivity::class.java)
        val web = detail.find<WebView>(R.id.webView)
        waitUntil { shadowOf(web).lastLoadedUrl == "https://app.example/research" }
        assertEquals("Research", detail.find<Toolbar>(R.id.toolbar).title)
        // For jdoe, Research is already bookmarked, so only the clear star shows.
        assertTrue(detail.item(R.id.clear_bookmark).isVisible)
        assertFalse(detail.item(R.id.bookmark).isVisible)

        detail.tap(R.id.description)
        assertEquals("Cross-asset research and daily notes.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        detail.tap(R.id.navigator)
        val browser = nextStarted()
        // Action and data are compared as one pair, so a failure shows both values.
        assertEquals(Intent.ACTION_VIEW to Uri.parse("https://app.example/research"), browser.action to browser.data)
        assertTrue(detail.item(R.id.more_info).isVisible)
        detail.tap(R.id.more_info)
        assertEquals(SoGeScreen.Detail.Link("https://app.example/info/research", "Research"), nextStarted().screen)
    }

    /** More info navigates on a tap only: the service asked again after a rotation opens nothing. */
    @Test
    fun moreInfoOpensOnlyOnTap() {
        signIn("jdoe")
        val controller = launch(SoGeScreen.Detail.Service("RES"))
        waitUntil { controller.get().item(R.id.more_info).isVisible }
        controller.get().tap(R.id.more_info)
        // Consumes the started screen, so that the null check after the recreation sees only what
        // the new instance starts.
        assertEquals(SoGeScreen.Detail.Link("https://app.example/info/research", "Research"), nextStarted().screen)
        controller.back()
        // The recreated activity loads the service again; the check that follows shows that this
        // reload starts no new screen.
        controller.recreate()
        waitUntil { controller.get().find<Toolbar>(R.id.toolbar).title == "Research" }
        assertNull(shadowOf(app as Application).nextStartedActivity)
    }

    /** A service that the user's list doesn't hold (any more) shows the error state. */
    @Test
    fun unknownServiceShowsError() {
        signIn("lmartin")
        // lmartin's list has no FX service.
        val detail = open(SoGeScreen.Detail.Service("FX"))
        waitUntil { detail.find<View>(R.id.stateful).stateShown() == "error" }
    }

    /** The toolbar's star bookmarks the service at the server and flips; the other star clears it. */
    @Test
    fun bookmark() {
        signIn("asmith")
        val detail = open(SoGeScreen.Detail.Service("FX"))
        waitUntil { detail.find<Toolbar>(R.id.toolbar).title == "FX Outlook" }
        assertTrue(detail.item(R.id.bookmark).isVisible)
        assertFalse(detail.item(R.id.more_info).isVisible) // FX has no info page
        // The finally block clears the bookmark even if an assertion fails, so the server's board
        // goes back to how it started for later tests.
        try {
            detail.tap(R.id.bookmark)
            waitUntil { detail.item(R.id.clear_bookmark).isVisible }
            assertFalse(detail.item(R.id.bookmark).isVisible)
            assertTrue(isBookmarkedOnServer("FX"))
        } finally {
            detail.tap(R.id.clear_bookmark)
            waitUntil { detail.item(R.id.bookmark).isVisible }
        }
        assertFalse(detail.item(R.id.clear_bookmark).isVisible)
        assertFalse(isBookmarkedOnServer("FX"))
    }

    /** A link page hands mail and phone links to other apps, and shows a PDF that the logged-in client fetches. */
    @Test
    fun linkPage() {
        open(SoGeScreen.Detail.Link("mailto:desk@app.example", "Mail"))
        val mail = nextStarted()
        // A mailto link becomes an ACTION_SENDTO intent and a tel link an ACTION_DIAL intent;
        // neither is loaded in the WebView.
        assertEquals(Intent.ACTION_SENDTO to Uri.parse("mailto:desk@app.example"), mail.action to mail.data)
        open(SoGeScreen.Detail.Link("tel:+33100000000", "Call"))
        val call = nextStarted()
        assertEquals(Intent.ACTION_DIAL to Uri.parse("tel:+33100000000"), call.action to call.data)
        // A page of another scheme is the WebView's own to load
        val store = open(SoGeScreen.Detail.Link("market://details?id=app.example", "Store"))
        assertEquals("market://details?id=app.example", shadowOf(store.find<WebView>(R.id.webView)).lastLoadedUrl)

        signIn("jdoe")
        // The test fetches the document list itself with the signed-in token, to get a real
        // download URL for a PDF.
        val documents = URL("$server/offline-documents-api/v1/document").openConnection() as HttpURLConnection
        documents.setRequestProperty("Authorization", "Bearer $accessToken")
        val list = JSONArray(documents.inputStream.bufferedReader().readText())
        val document = (0 until list.length()).map { list.getJSONObject(it) }.first { it.getInt("fileType") == 1 } // a PDF
        val url = document.getString("downloadUrl")
        // `showOpenInBrowser = true` makes the navigator action present, which is tapped below.
        val page = open(SoGeScreen.Detail.Link(url, "Rates", showOpenInBrowser = true))
        val pdf = page.find<PDFView>(R.id.pdfView)
        waitUntil { pdf.document != null }
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files", document.getString("fileName"))), pdf.document)
        // For a PDF, the PDF view is shown and the WebView is hidden.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(pdf.visibility, page.find<WebView>(R.id.webView).visibility))
        assertEquals("Rates", page.find<Toolbar>(R.id.toolbar).title)
        page.tap(R.id.navigator)
        val browser = nextStarted()
        assertEquals(Intent.ACTION_VIEW to Uri.parse(url), browser.action to browser.data)
    }
}
