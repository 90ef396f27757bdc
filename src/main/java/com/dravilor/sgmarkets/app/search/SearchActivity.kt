/*
 * Runs the search screen. Typed queries, tab selections, taps on result rows and retry taps each
 * become a SearchUiEvent, and all of them go to the view model as one merged stream. The view
 * model's state, content and network-state streams come back to drive a StatefulLayout and the
 * result adapter. itemClicksSubject is shared with the adapter, and refreshClickSubject is fed by
 * the error view's retry action. onCreate sets the layout first, because every later findViewById
 * depends on it.
 */
package com.dravilor.sgmarkets.app.search

import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.jakewharton.rxbinding3.material.TabLayoutSelectionSelectedEvent
import com.jakewharton.rxbinding3.material.selectionEvents
import com.jakewharton.rxbinding3.widget.textChanges
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.common.BaseActivity
import com.dravilor.sgmarkets.app.common.UiState
import com.dravilor.sgmarkets.app.common.analytics.Screen
import com.dravilor.sgmarkets.app.common.analytics.Tracker
import com.dravilor.sgmarkets.app.common.showNetworkState
import com.dravilor.sgmarkets.app.common.viewModel
import com.dravilor.sgmarkets.app.home.CellClick
import com.dravilor.sgmarkets.utils.StatefulLayout
import com.dravilor.sgmarkets.utils.observe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Provider

class SearchActivity : BaseActivity<SearchViewModel>() {

    /**
     * The adapter pushes taps on mobile-accessible result rows into this subject, and bindEvents
     * turns each one into SearchUiEvent.Service with the same id.
     */
    private val itemClicksSubject = PublishSubject.create<CellClick.Service>()
    /**
     * Emits only when the retry action built in showState's error branch is pressed.
     */
    private val refreshClickSubject = PublishSubject.create<SearchUiEvent.Refresh>()

    /**
     * This screen takes no launch arguments.
     */
    override val args: Unit get() = Unit

    private val searchAdapter = SearchAdapter(itemClicksSubject)

    protected lateinit var tracker: Tracker

    /**
     * Built lazily through viewModelProvider, so the provider must be assigned before viewModel is
     * first read, which happens in bindViewModel during onCreate.
     */
    override val viewModel: SearchViewModel by viewModel { viewModelProvider.get() }

    protected lateinit var viewModelProvider: Provider<SearchViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        val searchResultRecyclerView = findViewById<RecyclerView>(R.id.searchRecycler)
        searchResultRecyclerView.adapter = searchAdapter
        // A tap on the toolbar's navigation icon behaves like the back button.
        findViewById<Toolbar>(R.id.toolbar).navigationClicks()
            .doOnNext { onBackPressed() }
            .subscribe()

        bindViewModel()
        bindEvents()
    }

    override fun onResume() {
        super.onResume()
        tracker.setCurrentScreen(this, Screen.Search)
    }

    private fun bindViewModel() {
        viewModel.state.observe(this) { this@SearchActivity.showState(it) }
        viewModel.content.observe(this) { this@SearchActivity.showContent(it) }
        viewModel.networkState.observe(this) { this@SearchActivity.showNetworkState(it) }
    }

    private fun bindEvents() {
        val queryEvents = findViewById<EditText>(R.id.searchView).textChanges()
            .skipInitialValue()
            .map { SearchUiEvent.Query(it.toString()) }
        val tabEvents = findViewById<TabLayout>(R.id.tabLayout).selectionEvents()
            .filter { it is TabLayoutSelectionSelectedEvent }
            .map {
                // Tab positions are matched against the companion constants, so any tab at
                // position 3 or higher throws inside the stream.
                when (it.tab.position) {
                    ALL_TAB -> SearchUiEvent.Tab.All
                    BOOKMARKS_TAB -> SearchUiEvent.Tab.Bookmarks
                    CATEGORY_TAB -> SearchUiEvent.Tab.Category
                    else -> throw IllegalArgumentException()
                }
            }
        val serviceClicks = itemClicksSubject.map { SearchUiEvent.Service(it.id) }
        // The view model gets one merged stream, retries from the error state included, and the
        // returned subscription is kept in disposables.
        disposables.add(viewModel.setEvents(Observable.merge(tabEvents, queryEvents, serviceClicks, refreshClickSubject)))
    }

    /**
     * Each UiState maps to exactly one StatefulLayout mode, and the Error case shows the generic
     * message whatever the error holds.
     */
    private fun showState(state: UiState) = when (state) {
        UiState.Loading -> {
            findViewById<StatefulLayout>(R.id.stateful).showLoading()
        }
        is UiState.Error -> {
            findViewById<StatefulLayout>(R.id.stateful).showError(
                R.string.generic_error_message
            ) { refreshClickSubject.onNext(SearchUiEvent.Refresh) }
        }

        UiState.Data -> {
            findViewById<StatefulLayout>(R.id.stateful).showContent()
        }
        UiState.Empty -> {
            findViewById<StatefulLayout>(R.id.stateful).showEmpty()
        }
    }

    private fun showContent(content: SearchUiModel) {
        // Each content emission replaces the whole list shown by the adapter.
        searchAdapter.update(content.results)
    }

    companion object {
        /**
         * These values must match the order of the tabs in the layout's TabLayout.
         */
        const val ALL_TAB = 0
        const val BOOKMARKS_TAB = 1
        const val CATEGORY_TAB = 2
    }
}
