/*
 * Events sent to the contacts view model: import, scan, imported contact fields and error
 * dismissal.
 */
package com.dravilor.sgmarkets.app.contacts

import com.dravilor.sgmarkets.core.ContactDataField

sealed class ContactsUiEvent {
    object Import : ContactsUiEvent()
    object Scan : ContactsUiEvent()
    data class Contact(val fields: List<ContactDataField>) : ContactsUiEvent()
    object ErrorMessageClosed : ContactsUiEvent()
}
