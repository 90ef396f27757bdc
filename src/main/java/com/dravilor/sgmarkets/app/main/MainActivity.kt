/*
 * Runs the bottom-navigation screen: it restores the selected tab, lets a notification intent take
 * over first, then binds view models and tab events. Both MainViewModel and HasContactViewModel
 * emit MainUiModel into the same showContent, which adds or removes the contacts tab. Tab
 * selections become MainUiEvent.Tab values that are passed to MainViewModel.setEvents.
 * selectedItemId is the shared state: restore and the selection stream write it, and saving and
 * the stream's first value read it.
 */
package com.dravilor.sgmarkets.app.main

import android.os.Bundle
import com.jakewharton.rxbinding3.material.itemSelections
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.common.BaseActivity
import com.dravilor.sgmarkets.app.common.hascontact.HasContactViewModel
import com.dravilor.sgmarkets.app.common.viewModel
import com.dravilor.sgmarkets.app.push.NotificationHelper
import com.dravilor.sgmarkets.utils.ThemeUtils
import com.dravilor.sgmarkets.utils.observe
import kotlinx.android.synthetic.main.activity_main.*
import me.aartikov.alligator.listeners.ScreenResultListener
import me.aartikov.alligator.screenswitchers.FragmentScreenSwitcher
import me.aartikov.alligator.screenswitchers.ScreenSwitcher
import javax.inject.Inject
import javax.inject.Provider

class MainActivity : BaseActivity<MainViewModel>() {

    companion object {
        private const val SELECTED_TAB = "selected"
    }

    @Inject protected lateinit var viewModelProvider: Provider<MainViewModel>

    @Inject protected lateinit var hasContactViewModelProvider: Provider<HasContactViewModel>

    @Inject protected lateinit var notificationHelper: NotificationHelper

    override val args: Unit = Unit

    override val viewModel: MainViewModel by viewModel { viewModelProvider.get() }

    private val hasContactViewModel: HasContactViewModel by viewModel { hasContactViewModelProvider.get() }

    /**
     * Default tab when no state was saved.
     */
    private var selectedItemId = R.id.services

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so it runs before any view is inflated.
        ThemeUtils.ensureRuntimeTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (savedInstanceState != null && savedInstanceState.containsKey(SELECTED_TAB)) {
            selectedItemId = savedInstanceState.getInt(SELECTED_TAB, selectedItemId)
        }

        // When the helper reports that it handled the intent, the method returns early and leaves
        // both view models and tab events unbound.
        if (notificationHelper.processNotificationIntentIfAny(intent)) {
            return
        }

        bindViewModel()
        bindEvents()
    }

    private fun bindViewModel() {
        viewModel.content.observe(this) { showContent(it) }
        // Both sources call the same renderer, so whichever emits last decides the tab.
        hasContactViewModel.content.observe(this) { showContent(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(SELECTED_TAB, selectedItemId)
        super.onSaveInstanceState(outState)
    }

    private fun showContent(content: MainUiModel) {
        val menu = navigation.menu
        if (!content.showContactsTab) {
            // Removing an id that is absent does nothing, so repeated false values are harmless.
            menu.removeItem(R.id.contacts)
        } else {
            // Add the tab if it is not already present
            if (menu.findItem(R.id.contacts) == null) {
                // The findItem check keeps a repeated true value from inflating the extension menu
                // twice.
                navigation.inflateMenu(R.menu.main_menu_extension)
            }
        }
    }

    private fun bindEvents() {
        // For example, if Profile was restored, the stream first emits Tab.Profile from startWith,
        // then Tab.Contacts after a tap on contacts. The tap also stores the id for the next save.
        val selections = navigation
                .itemSelections()
                // Skip the initial emission of the current selection
                .skip(1)
                .map { it.itemId }
                .doOnNext { selectedItemId = it }
                // Needed for configuration changes / process recreate
                .startWith(selectedItemId)
                .map { mapSelectedTabToEvent(it) }
        disposables.add(viewModel.setEvents(selections))
    }

    private fun mapSelectedTabToEvent(tabId: Int): MainUiEvent {
        return when (tabId) {
            R.id.services -> MainUiEvent.Tab.Services
            R.id.profile -> MainUiEvent.Tab.Profile
            R.id.contacts -> MainUiEvent.Tab.Contacts
            R.id.documents -> MainUiEvent.Tab.Documents
            else -> throw IllegalStateException()
        }
    }

    override fun screenSwitcher(): ScreenSwitcher {
        return FragmentScreenSwitcher(navigationFactory, supportFragmentManager, R.id.containerFrame)
    }

    override fun screenResultListener(): ScreenResultListener {
        // Results go only to top-level fragments of supportFragmentManager that implement the
        // listener, not to their child fragments.
        return ScreenResultListener { screenKey, result ->
            supportFragmentManager.fragments.forEach { fragment ->
                if (fragment is ScreenResultListener) {
                    fragment.onScreenResult(screenKey, result)
                }
            }
        }
    }

    override fun onReceiveLogout() {
        // Only an explicit true reaches the base logout handling. A null value (not yet set) or
        // false suppresses it.
        if (viewModel.allowLoginRedirectOnAuthError.value == true) {
            super.onReceiveLogout()
        }
    }

}
