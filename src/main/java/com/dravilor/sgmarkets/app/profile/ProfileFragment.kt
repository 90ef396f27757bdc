/*
 * Builds the profile screen. It inflates the layout and fills the name, initials and email from
 * ProfileViewModel, along with its load state and network state. It also turns taps on the logout,
 * link and email views into ProfileUiEvent values sent to that view model. Both bindings run in
 * onCreateView once inflation has returned a view. retryClickSubject is the one shared piece of
 * state: a retry from the error view reaches both ProfileViewModel and HasContactViewModel.
 * Subscriptions returned by setEvents are kept in disposables.
 */
package com.dravilor.sgmarkets.app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jakewharton.rxbinding3.view.clicks
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.ReactiveFragment
import com.dravilor.sgmarkets.app.common.UiState
import com.dravilor.sgmarkets.app.common.activityViewModel
import com.dravilor.sgmarkets.app.common.analytics.Screen
import com.dravilor.sgmarkets.app.common.analytics.Tracker
import com.dravilor.sgmarkets.app.common.hascontact.HasContactUiEvent
import com.dravilor.sgmarkets.app.common.hascontact.HasContactViewModel
import com.dravilor.sgmarkets.app.common.showNetworkState
import com.dravilor.sgmarkets.app.common.viewModel
import com.dravilor.sgmarkets.utils.observe
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Provider
import kotlinx.android.synthetic.main.fragment_profile.*
import kotlinx.android.synthetic.main.fragment_profile.view.*

class ProfileFragment(
    private val tracker: Tracker,
    viewModelProvider: Provider<ProfileViewModel>,
    hasContactViewModelProvider: Provider<HasContactViewModel>
) : ReactiveFragment<ProfileUiEvent, ProfileViewModel, SoGeScreen.Home.Profile>() {

    // A PublishSubject emits only to current subscribers, so a retry pushed before bindEvents
    // subscribes is not delivered.
    private val retryClickSubject = PublishSubject.create<ProfileUiEvent.Refresh>()

    // The screen takes no arguments.
    override val args: Unit = Unit

    override val viewModel: ProfileViewModel by viewModel { viewModelProvider.get() }

    // This fragment sends it only the refresh triggered by a retry.
    private val hasContactViewModel: HasContactViewModel by activityViewModel { hasContactViewModelProvider.get() }

    // attachToRoot is false, so the caller attaches the view; bindings run only on a non-null
    // result.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_profile, container, false)?.also {
            bindViewModel()
            bindEvents(it)
        }

    // Reports the screen to analytics on every resume, not only on first display.
    override fun onResume() {
        super.onResume()
        tracker.setCurrentScreen(requireActivity(), Screen.Profile)
    }

    private fun bindEvents(view: View) {
        val logout = view.logout.clicks().map { ProfileUiEvent.Logout }
        val important = view.important.clicks().map { ProfileUiEvent.Link.Important }
        val website = view.website.clicks().map { ProfileUiEvent.Link.Website }
        val cookies = view.cookies.clicks().map { ProfileUiEvent.Link.Cookies }
        // Casting to ProfileUiEvent makes the merged stream's type ProfileUiEvent, so logout,
        // email and retry events can be merged in afterwards.
        val privacy = view.privacy.clicks().map { ProfileUiEvent.Link.Privacy as ProfileUiEvent }
        val email = view.emailContainer.clicks().map { ProfileUiEvent.Link.Email }
        // All six sources feed one stream into setEvents, and the returned subscription is added
        // to disposables.
        disposables.add(
            viewModel.setEvents(
                Observable.merge(important, website, cookies, privacy)
                    .mergeWith(logout)
                    .mergeWith(email)
                    .mergeWith(retryClickSubject)
            )
        )

        // A retry also refreshes the contact data
        val hasContactEvents = retryClickSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .map { HasContactUiEvent.Refresh as HasContactUiEvent }
            .toObservable()
        // The mapping and cast turn each retry into a HasContactUiEvent.Refresh stream of the type
        // setEvents expects.
        disposables.add(hasContactViewModel.setEvents(hasContactEvents))
    }

    // Content fills the text views, state switches the stateful container, and network state goes
    // to the shared helper.
    private fun bindViewModel() {
        viewModel.content.observe(viewLifecycleOwner, ::showContent)
        viewModel.state.observe(viewLifecycleOwner, ::showState)
        viewModel.networkState.observe(viewLifecycleOwner) { showNetworkState(it) }
    }

    // Any error shows the generic message, whatever the error held, and its retry tap drives both
    // view models.
    private fun showState(state: UiState) = when (state) {
        UiState.Loading -> stateful.showLoading()
        is UiState.Error -> stateful.showError(R.string.generic_error_message, View.OnClickListener {
            retryClickSubject.onNext(ProfileUiEvent.Refresh)
        })
        UiState.Data -> stateful.showContent()
        UiState.Empty -> stateful.showEmpty()
    }

    // Writes to the synthetic view references from fragment_profile.
    private fun showContent(content: ProfileUiModel) {
        name.text = content.name
        initials.text = content.initials
        email.text = content.email
    }
}
