/*
 * Tests the services rules that depend on the server's data: the offline fallback, failed fetches
 * with retry, sort and search order, and how the banner follows the server. `withServerData` runs
 * a step after editing the stub server's JSON files through `Path.write`. The tests then refresh
 * and wait for the screen's state. `stateShown` reports whether the stateful view shows content or
 * its error state.
 */
package com.dravilor.sgmarkets.services

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dravilor.sgmarkets.AppTest
import com.dravilor.sgmarkets.pull
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.common.dialogfragment.NetworkErrorDialogFragment
import com.dravilor.sgmarkets.app.detail.DetailActivity
import com.dravilor.sgmarkets.app.search.SearchActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.nio.file.Files
import java.nio.file.Path

class RulesTest : AppTest() {

    /**
     * Overwrites the named file in the given data folder with the text's bytes.
     */
    private fun Path.write(name: String, text: String) = Files.write(resolve(name), text.toByteArray())

    /**
     * Offline, the home falls back to the services stored at the last fetch (here in French: the
     * visibility message in French comes back from the database); a service page needs fresh data and says so.
     */
    @Test
    @Config(qualifiers = "fr")
    fun offlineFallsBackToStoredServicesButDetailNeedsFreshData() {
        val (_, home) = openHome("jdoe")
        // Offline, the refresh fails, yet the home still shows content from the stored services.
        setOnline(false)
        val refresh = home.find<SwipeRefreshLayout>(R.id.refresh)
        refresh.pull()
        waitUntil { !refresh.isRefreshing }
        val essentials = home.find<RecyclerView>(R.id.essentialsRecycler)
        assertEquals("content", home.find<View>(R.id.stateful).stateShown())
        // Stored essentials for jdoe; Markets, the second tile, has a visibility message.
        assertEquals(listOf("FX Outlook", "Markets", "Contacts", "Research"), essentials.texts(R.id.serviceTitle))
        essentials.rows()[1].performClick()
        // The message comes back in French under the fr qualifier.
        assertEquals("Markets n'est pas encore disponible sur mobile.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())

        essentials.rows()[3].performClick()
        val detail = launchNext(DetailActivity::class.java)
        val stateful = detail.find<View>(R.id.stateful)
        waitUntil { stateful.stateShown() == "error" }
        // Besides the error state, a network error dialog is shown, found by its tag.
        assertNotNull(detail.supportFragmentManager.findFragmentByTag(NetworkErrorDialogFragment.TAG))

        setOnline(true)
        // Back online, tapping the view tagged "error" retries and loads the service's page.
        stateful.findViewWithTag<View>("error").performClick()
        waitUntil { shadowOf(detail.find<WebView>(R.id.webView)).lastLoadedUrl == "https://app.example/research" }
        assertEquals("content", stateful.stateShown())
    }

    /** A failed fetch (non-2xx) shows the error with a retry; the retry also asks again whether the Contacts tab applies. */
    @Test
    fun failedFetchShowsRetryWhichAlsoRefreshesContactsTab() {
        val (main, home) = openHome("jdoe")
        val menu = main.get().find<BottomNavigationView>(R.id.navigation).menu
        waitUntil { menu.findItem(R.id.contacts) != null }
        val stateful = home.find<View>(R.id.stateful)
        // A services.json that holds only "{" is not valid JSON, so the refresh ends in the error
        // state.
        withServerData({ it.write("services.json", "{") }) {
            home.find<SwipeRefreshLayout>(R.id.refresh).pull()
            waitUntil { stateful.stateShown() == "error" }
        }
        assertEquals("Something went wrong. Please try again.", stateful.findViewWithTag<TextView>("error").text.toString())

        withServerData({ data ->
            val services = JSONObject(String(Files.readAllBytes(data.resolve("services.json"))))
            val all = services.getJSONArray("Services")
            // The IC service is removed, so the retry must also take away the Contacts tab.
            services.put("Services", JSONArray((0 until all.length()).map { all.getJSONObject(it) }.filter { it.getString("ServiceKey") != "IC" }))
            data.write("services.json", services.toString())
        }) {
            stateful.findViewWithTag<View>("error").performClick()
            waitUntil { stateful.stateShown() == "content" && menu.findItem(R.id.contacts) == null }
        }
        main.get().layOut()
        // Contacts has left the essentials together with its tab.
        assertEquals(listOf("FX Outlook", "Markets", "Research"), home.find<RecyclerView>(R.id.essentialsRecycler).texts(R.id.serviceTitle))
    }

    /** Essentials: rank high to low, then title; bookmarks and others: A–Z; titles compare without case or accents. */
    @Test
    fun sortAndSearchIgnoreCaseAndAccents() {
        // Each key maps to a title and a rank. Worked order: Bravo, Écho and Foxtrot all rank 20
        // and sort by title with É taken as E; alpha (10) comes next; Zulu (5) is fifth and goes
        // to the others.
        val titles = mapOf("RES" to ("alpha" to 10), "IC" to ("Bravo" to 20), "MKT" to ("Écho" to 20), "FX" to ("Foxtrot" to 20), "DESK" to ("Zulu" to 5))
        withServerData({ data ->
            val services = JSONObject(String(Files.readAllBytes(data.resolve("services.json"))))
            val all = services.getJSONArray("Services")
            for (i in 0 until all.length()) {
                val service = all.getJSONObject(i)
                val (title, rank) = titles.getValue(service.getString("ServiceKey"))
                // Every service is bookmarked and has no visibility message, so only the rank and
                // title rules decide the order.
                service.put("Title", title).put("Rank", rank).put("IsBookmarked", true).put("Visibility", JSONObject.NULL)
            }
            data.write("services.json", services.toString())
            val users = JSONArray(String(Files.readAllBytes(data.resolve("users.json"))))
            // A new user holding all five services is added.
            users.put(JSONObject().put("username", "sorter").put("password", "secret").put("email", "s@client.example")
                .put("givenName", "S").put("familyName", "Orter").put("services", JSONArray(titles.keys.toList())))
            data.write("users.json", users.toString())
        }) {
            val (main, home) = openHome("sorter")
            assertEquals(listOf("Bravo", "Écho", "Foxtrot", "alpha"), home.find<RecyclerView>(R.id.essentialsRecycler).texts(R.id.serviceTitle))
            // Bookmarks are A–Z with case and accents ignored: alpha comes first and Écho sits
            // between B and F.
            assertEquals(listOf("alpha", "Bravo", "Écho", "Foxtrot", "Zulu"), home.find<RecyclerView>(R.id.bookmarksRecycler).texts(R.id.title))
            // Five bookmarks is more than four, so the view-all link shows.
            assertEquals(View.VISIBLE, home.find<View>(R.id.viewAllBookmarks).visibility) // more than four
            assertEquals(listOf("Zulu", "Discover more"), home.find<RecyclerView>(R.id.otherRecycler).texts(R.id.title))
            // With a single other service, the view-all link is hidden.
            assertEquals(View.GONE, home.find<View>(R.id.viewAllServices).visibility)

            home.find<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.searchIcon, 0)
            val search = launchNext(SearchActivity::class.java)
            val results = search.find<RecyclerView>(R.id.searchRecycler)
            // The upper-case query without the accent must still find Écho.
            search.find<EditText>(R.id.searchView).setText("ECHO")
            waitUntil { results.adapter!!.itemCount == 1 }
            search.layOut()
            assertEquals(listOf("Écho"), results.texts(R.id.searchResultTitle))
            main.get()
        }
    }

    /** The banner: a refresh with the same title keeps it folded, a new title unfolds it, no banner (204) hides it. */
    @Test
    fun bannerFollowsTheServer() {
        val (_, home) = openHome("jdoe")
        val banner = home.find<View>(R.id.bannerContainer)
        val minimized = home.find<View>(R.id.minimizedBanner)
        val text = home.find<TextView>(R.id.bannerText)
        val refresh = home.find<SwipeRefreshLayout>(R.id.refresh)
        waitUntil { banner.visibility == View.VISIBLE }
        home.find<View>(R.id.bannerClose).performClick()
        // Returns a step that writes a banner.json with the given title and text.
        fun bannerData(title: String, body: String): (Path) -> Unit = {
            it.write("banner.json", JSONObject().put("title", title).put("text", body).put("buttonLabel", "Go")
                .put("url", "https://app.example/news").put("color", "#123456").toString())
        }
        // A refresh with the same title changes the text but keeps the banner folded.
        withServerData(bannerData("New: offline documents", "Changed text.")) {
            refresh.pull()
            waitUntil { text.text.toString() == "Changed text." }
        }
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(banner.visibility, minimized.visibility))
        // A new title unfolds the banner again.
        withServerData(bannerData("Another banner", "Other text.")) {
            refresh.pull()
            waitUntil { text.text.toString() == "Other text." }
        }
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(banner.visibility, minimized.visibility))
        // With banner.json deleted, both the banner and its folded form disappear.
        withServerData({ Files.delete(it.resolve("banner.json")) }) {
            refresh.pull()
            waitUntil { banner.visibility == View.GONE && minimized.visibility == View.GONE }
        }
    }
}
