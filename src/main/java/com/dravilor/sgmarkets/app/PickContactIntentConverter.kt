/*
 * Turns the contact import screen into an ACTION_PICK intent over the contacts provider so the
 * user picks one contact; the conversion runs one way only.
 */
package com.dravilor.sgmarkets.app

import android.content.Context
import android.content.Intent
import android.provider.ContactsContract

import me.aartikov.alligator.converters.OneWayIntentConverter

class PickContactIntentConverter : OneWayIntentConverter<SoGeScreen.Contacts.Import>() {
    override fun createIntent(context: Context, screen: SoGeScreen.Contacts.Import): Intent =
        Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
}
