/*
 * Shows a list of large service cells, optionally only the bookmarked ones, backed by
 * ServiceListViewModel. onCreate sets up the layout, title, adapter, spacing and toolbar back
 * action, then binds the view model's outputs and the screen's inputs. Clicks arriving on the
 * shared subject are mapped to ServiceListUiEvent values, merged with one initial Services request
 * and handed to the view model through setEvents. The view model's state and content are observed
 * back into the stateful view and the adapter.
 */
package com.dravilor.sgmarkets.app.servicelist

import android.os.Bundle

import com.jakewharton.rxbinding3.appcompat.navigationClicks
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.BaseActivity
import com.dravilor.sgmarkets.app.common.UiState
import com.dravilor.sgmarkets.app.common.analytics.Screen
import com.dravilor.sgmarkets.app.common.analytics.Tracker
import com.dravilor.sgmarkets.app.common.viewModel
import com.dravilor.sgmarkets.app.home.CellClick
import com.dravilor.sgmarkets.app.home.LargeAdapter
import com.dravilor.sgmarkets.utils.SpacesItemDecoration
import com.dravilor.sgmarkets.utils.observe

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.android.synthetic.main.activity_service_list.*

class ServiceListActivity : BaseActivity<ServiceListViewModel>() {

    @Inject protected lateinit var viewModelProvider: Provider<ServiceListViewModel>
    @Inject protected lateinit var tracker: Tracker

    // Given to the adapter as its click sink; bindEvents maps whatever arrives here into UI
    // events.
    private val itemClicksSubject = PublishSubject.create<CellClick>()

    private val adapter = LargeAdapter(itemClicksSubject)

    override val args: SoGeScreen.ServiceList by getScreen()
    override val viewModel: ServiceListViewModel by viewModel { viewModelProvider.get() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_list)
        // Bookmark mode only swaps the toolbar title here; the bookmark filter itself is sent to
        // the view model in bindEvents.
        if (args.onlyBookmarked) {
            toolbar.title = getString(R.string.all_bookmarks_title)
        }
        recycler.adapter = adapter

        val space = resources.getDimensionPixelSize(R.dimen.service_large_space)
        val spanSize = resources.getInteger(R.integer.servicelist_recycler_span_count)

        recycler.addItemDecoration(SpacesItemDecoration(space, spanSize))

        // Toolbar navigation clicks behave like the system back button.
        toolbar.navigationClicks()
            .doOnNext { onBackPressed() }
            .subscribe()

        bindViewModel()
        bindEvents()
    }

    override fun onResume() {
        super.onResume()
        tracker.setCurrentScreen(this, Screen.ServiceList)
    }

    private fun bindViewModel() {
        viewModel.state.observe(this, ::showState)
        viewModel.content.observe(this, ::showContent)
    }

    private fun bindEvents() {
        // A service cell click carries its id, which may be null; the Discover cell becomes More.
        val clickEvents = itemClicksSubject.map {
            when (it) {
                is CellClick.Service -> ServiceListUiEvent.Service(it.id)
                CellClick.Discover -> ServiceListUiEvent.More
            }
        }

        // Initial request for the service list, optionally restricted to bookmarks
        val initEvent = Observable.just(ServiceListUiEvent.Services(args.onlyBookmarked))

        disposables.add(viewModel.setEvents(Observable.merge(clickEvents, initEvent)))
    }

    private fun showState(uiState: UiState) = when (uiState) {
        UiState.Loading -> stateful.showLoading()
        is UiState.Error -> stateful.showError(R.string.generic_error_message, null)
        UiState.Data -> stateful.showContent()
        UiState.Empty -> stateful.showEmpty()
    }

    private fun showContent(serviceListUiModel: ServiceListUiModel) {
        adapter.update(serviceListUiModel.services)
    }
}
