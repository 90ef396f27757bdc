/*
 * Turns scan screen events into contact creation. onScanUiEvent routes each Contact event to
 * addContact. addContact asks the ContactRepository to add the card and moves the result to the
 * main thread. A Left result is logged and shown as a toast, while a Right result replaces the
 * current screen with the detail screen for its value.
 */
package com.dravilor.sgmarkets.app.contacts.scan

import android.content.Context
import android.widget.Toast

import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.BaseViewModel
import com.dravilor.sgmarkets.core.BusinessCard
import com.dravilor.sgmarkets.core.ContactRepository
import com.dravilor.sgmarkets.di.common.ApplicationContext
import com.dravilor.sgmarkets.utils.Left
import com.dravilor.sgmarkets.utils.Right

import io.reactivex.android.schedulers.AndroidSchedulers

import me.aartikov.alligator.Navigator

import timber.log.Timber

class ScanViewModel(
    @ApplicationContext private val context: Context,
    private val navigator: Navigator,
    private val contactRepository: ContactRepository
) : BaseViewModel() {

    fun onScanUiEvent(scanUiEvent: ScanUiEvent) {
        when (scanUiEvent) {
            is ScanUiEvent.Contact -> addContact(scanUiEvent.businessCard)
        }
    }

    private fun addContact(businessCard: BusinessCard) {

        val addContactFromBusinessCardDisposable = contactRepository.addContactFromBusinessCard(businessCard)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                when (result) {
                    is Left -> {
                        Timber.e(result.value)
                        Toast.makeText(context, R.string.generic_error_message, Toast.LENGTH_SHORT).show()
                    }
                    is Right -> {
                        // Replaces the current screen, so the detail screen takes the scan
                        // screen's place.
                        navigator.replace(SoGeScreen.Detail.Link(result.value))
                    }
                }
            }
        // The subscription is handed to the base class's disposables, which hold it from here on.
        disposables.add(addContactFromBusinessCardDisposable)
    }

}
