package com.dravilor.sgmarkets.app.contacts.scan

import com.dravilor.sgmarkets.core.BusinessCard

/**
 * Events sent from the scan screen to ScanViewModel.
 */
sealed class ScanUiEvent {

    /**
     * The scanned card is passed to the repository as is.
     */
    data class Contact(val businessCard: BusinessCard) : ScanUiEvent()

}
