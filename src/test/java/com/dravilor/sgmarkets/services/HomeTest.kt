/*
 * Tests the services home screen: the sections it builds from the user's services, its banner, and
 * the Contacts tab in the bottom navigation. Each test opens the home through `openHome`, reads
 * the recycler titles, and taps tiles to check which `SoGeScreen` is started next. The bookmark
 * test changes the server's board and undoes it in a finally block.
 */
package com.dravilor.sgmarkets.services

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dravilor.sgmarkets.AppTest
import com.dravilor.sgmarkets.pull
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class HomeTest : AppTest() {

    /** The services tab shows the user's services in their sections and leads to the other screens. */
    @Test
    fun servicesHome() {
        // asmith has five services; only four fit in Essentials.
        val (main, home) = openHome("asmith")
        val essentials = home.find<RecyclerView>(R.id.essentialsRecycler)
        // Essentials: the four of highest rank, highest first; the fifth goes to the others
        assertEquals(listOf("Sales Desk", "FX Outlook", "Markets", "Contacts"), essentials.texts(R.id.serviceTitle))
        // Section titles carry their item counts in brackets.
        assertEquals("Bookmarks (1)", home.find<TextView>(R.id.bookmarkedTitle).text.toString())
        assertEquals(listOf("Research"), home.find<RecyclerView>(R.id.bookmarksRecycler).texts(R.id.title))
        assertEquals("Other services (1)", home.find<TextView>(R.id.otherTitle).text.toString())
        val other = home.find<RecyclerView>(R.id.otherRecycler)
        // The Other list ends with a fixed Discover more entry after the services.
        assertEquals(listOf("Research", "Discover more"), other.texts(R.id.title))

        // Pull-to-refresh fetches again: a bookmark set elsewhere appears, A–Z. A cookie that a
        // page's script stored with no name doesn't stop the requests.
        CookieManager.getInstance().setCookie(server, "compact")
        // Bookmarks FX on the server so that the refresh has something new to fetch; the finally
        // block clears it even if an assertion fails.
        board("bookmark", "FX")
        try {
            val refresh = home.find<SwipeRefreshLayout>(R.id.refresh)
            refresh.pull()
            // Waits for both the new count and the end of the spinner, so the list is read only
            // after the refresh is over.
            waitUntil { home.find<TextView>(R.id.bookmarkedTitle).text.toString() == "Bookmarks (2)" && !refresh.isRefreshing }
            // The new rows are laid out before the bookmark titles are read.
            main.get().layOut()
            assertEquals(listOf("FX Outlook", "Research"), home.find<RecyclerView>(R.id.bookmarksRecycler).texts(R.id.title))
        } finally {
            board("clearbookmark", "FX")
        }

        // A tile with a visibility message opens no page but tells why
        essentials.rows()[2].performClick()
        assertEquals("Markets is not available on mobile yet.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())

        // Each tile or link opens its screen; `back()` returns to the home before the next tap.
        essentials.rows()[1].performClick()
        assertEquals(SoGeScreen.Detail.Service("FX"), nextStarted().screen)
        main.back()
        home.find<View>(R.id.viewAllBookmarks).performClick()
        assertEquals(SoGeScreen.ServiceList(onlyBookmarked = true), nextStarted().screen)
        main.back()
        home.find<View>(R.id.viewAllServices).performClick()
        assertEquals(SoGeScreen.ServiceList(onlyBookmarked = false), nextStarted().screen)
        main.back()
        other.rows()[0].performClick()
        assertEquals(SoGeScreen.Detail.Service("RES"), nextStarted().screen)
        main.back()
        other.rows()[1].performClick()
        assertEquals(SoGeScreen.Detail.Link("https://app.example/discover", "Discover more"), nextStarted().screen)
        main.back()
        assertTrue(home.find<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.searchIcon, 0))
        assertTrue(nextStarted().screen is SoGeScreen.Search)
    }

    /** The banner shows with its text and colour, opens its page, and folds away and back. */
    @Test
    fun homeBanner() {
        val (main, home) = openHome("jdoe")
        val banner = home.find<View>(R.id.bannerContainer)
        val minimized = home.find<View>(R.id.minimizedBanner)
        waitUntil { banner.visibility == View.VISIBLE }
        assertEquals("Read your research without a connection.", home.find<TextView>(R.id.bannerText).text.toString())
        // The banner's background is the colour given by the server.
        assertEquals(Color.parseColor("#E60028"), (banner.background as ColorDrawable).color)
        val action = home.find<TextView>(R.id.bannerAction)
        assertEquals("Learn more", action.text.toString())
        action.performClick()
        assertEquals(SoGeScreen.Detail.Link("https://app.example/news/offline", "New: offline documents", true), nextStarted().screen)
        main.back()

        home.find<View>(R.id.bannerClose).performClick()
        // Closing the banner swaps it for its folded form; tapping the folded form swaps them
        // back.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(banner.visibility, minimized.visibility))
        minimized.performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(banner.visibility, minimized.visibility))
    }

    /** A user with the "IC" service gets the Contacts tab in the bottom navigation. */
    @Test
    fun contactsTab() {
        val (main, _) = openHome("jdoe")
        val menu = main.get().find<BottomNavigationView>(R.id.navigation).menu
        waitUntil { menu.findItem(R.id.contacts) != null }
        // Contacts is added last, after the three fixed tabs.
        assertEquals(listOf(R.id.services, R.id.profile, R.id.documents, R.id.contacts), (0 until menu.size()).map { menu.getItem(it).itemId })
    }
}
