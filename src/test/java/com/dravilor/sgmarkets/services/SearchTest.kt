/*
 * Robolectric tests of the search screen. Before each assertion they wait for the result
 * recycler's item count or for the tag of the stateful view's visible child. They reach search
 * from the home toolbar or build the activity directly. They then check the A–Z list, the grouped
 * tab, filtering that ignores case and accents, opening a service, and the empty, error and retry
 * states.
 */
package com.dravilor.sgmarkets.services

import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dravilor.sgmarkets.AppTest
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.UiState
import com.dravilor.sgmarkets.app.search.SearchActivity
import com.dravilor.sgmarkets.app.search.SearchViewModel
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import java.nio.file.Files

class SearchTest : AppTest() {

    /** Search filters the services by title (case and accents aside), per tab, and says when none match. */
    @Test
    fun search() {
        val (_, home) = openHome("asmith")
        home.find<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.searchIcon, 0)
        val search = launchNext(SearchActivity::class.java)
        val results = search.find<RecyclerView>(R.id.searchRecycler)
        // The activity is laid out before reading, because rows exist only after layout. A
        // category header row has a categoryName view and a service row a searchResultTitle view,
        // so each row gives one text.
        fun shown(): List<String> {
            search.layOut()
            return results.rows().map { (it.findViewById(R.id.searchResultTitle) ?: it.findViewById<android.widget.TextView>(R.id.categoryName)).text.toString() }
        }
        waitUntil { results.adapter!!.itemCount == 5 }
        assertEquals(listOf("Contacts", "FX Outlook", "Markets", "Research", "Sales Desk"), shown())

        val tabs = search.find<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(2)!!.select()
        // The third tab groups services under category headers that carry counts: four headers
        // plus the five services make 9 rows.
        waitUntil { results.adapter!!.itemCount == 9 }
        assertEquals(
            listOf("Research (1)", "Research", "Client relations (1)", "Contacts", "Markets (2)", "FX Outlook", "Markets", "Internal tools (1)", "Sales Desk"),
            shown()
        )

        val query = search.find<EditText>(R.id.searchView)
        // Upper case with an accent still matches Research, which leaves its header and the one
        // service: 2 rows.
        query.setText("RÉSEARCH")
        waitUntil { results.adapter!!.itemCount == 2 }
        assertEquals(listOf("Research (1)", "Research"), shown())
        tabs.getTabAt(1)!!.select()
        // The second tab shows the single match with no header, so row 0 is the service itself,
        // keyed RES.
        waitUntil { results.adapter!!.itemCount == 1 }
        results.rows()[0].performClick()
        assertEquals(SoGeScreen.Detail.Service("RES"), nextStarted().screen)

        query.setText("zz")
        // Nothing matches "zz", so the stateful view makes its child tagged "empty" the visible
        // one.
        waitUntil { search.find<android.view.View>(R.id.stateful).stateShown() == "empty" }
    }

    /** A search whose fetch fails (a server error) shows the error state; its retry fetches the services again. */
    @Test
    fun failedSearchRetries() {
        signIn("asmith")
        // With services.json deleted from the served copy, reading it fails and the server answers
        // 500, so search lands in its error state. The retry below runs after the original data is
        // served again, so it finds the five services.
        val search = withServerData({ Files.delete(it.resolve("services.json")) }) {
            Robolectric.buildActivity(SearchActivity::class.java).setup().get().also { search ->
                waitUntil { search.find<android.view.View>(R.id.stateful).stateShown() == "error" }
            }
        }
        val stateful = search.find<android.view.View>(R.id.stateful)
        stateful.findViewWithTag<android.view.View>("error").performClick()
        waitUntil { stateful.stateShown() == "content" && search.find<RecyclerView>(R.id.searchRecycler).adapter!!.itemCount == 5 }
    }

    /** The content, first observed only after the state has reached Data, still gets the services. */
    @Test
    fun lateContentGetsServices() {
        signIn("asmith")
        // The activity built its view model in onCreate, under the default key.
        val search = Robolectric.buildActivity(SearchActivity::class.java).create().get()
        val viewModel = ViewModelProvider(search).get(SearchViewModel::class.java)
        viewModel.state.observeForever { }
        waitUntil { viewModel.state.value == UiState.Data }
        viewModel.content.observeForever { }
        waitUntil { viewModel.content.value?.results?.size == 5 }
    }
}
