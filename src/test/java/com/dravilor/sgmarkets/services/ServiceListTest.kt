/*
 * Robolectric test of the service list opened from home's two view-all links, reading the tile
 * titles once the stateful view shows content and rows exist.
 */
package com.dravilor.sgmarkets.services

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dravilor.sgmarkets.AppTest
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.servicelist.ServiceListActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class ServiceListTest : AppTest() {

    /** "view all" lists every service A–Z, or only the bookmarked ones; a tile opens its service. */
    @Test
    fun serviceList() {
        val (main, home) = openHome("jdoe")
        home.find<View>(R.id.viewAllBookmarks).performClick()
        val bookmarked = launchNext(ServiceListActivity::class.java)
        // Waits for both the content state and a first row, since the titles are read right after.
        waitUntil { bookmarked.find<View>(R.id.stateful).stateShown() == "content" && bookmarked.find<RecyclerView>(R.id.recycler).adapter!!.itemCount > 0 }
        bookmarked.layOut()
        assertEquals(listOf("Research"), bookmarked.find<RecyclerView>(R.id.recycler).texts(R.id.serviceTitle))

        // Resuming the main activity binds the navigator again, so the second click can start the
        // next screen through it.
        main.back()
        home.find<View>(R.id.viewAllServices).performClick()
        val all = launchNext(ServiceListActivity::class.java)
        val recycler = all.find<RecyclerView>(R.id.recycler)
        waitUntil { all.find<View>(R.id.stateful).stateShown() == "content" && recycler.adapter!!.itemCount > 0 }
        all.layOut()
        assertEquals(listOf("Contacts", "FX Outlook", "Markets", "Research"), recycler.texts(R.id.serviceTitle))
        recycler.rows()[0].performClick()
        // Row 0 is Contacts, the first service A–Z, whose service key is IC.
        assertEquals(SoGeScreen.Detail.Service("IC"), nextStarted().screen)
    }
}
