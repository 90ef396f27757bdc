/*
 * Tests how the contacts tab imports a phone contact as a CRM draft. Each test fills the phone
 * contacts with data rows keyed by lookup key and signs jdoe in with contacts permission. It then
 * drives the ACTION_PICK flow through pick and reads back the draft that the app uploaded and
 * opened in DetailActivity. The checks cover the name, the phone and email types, the rules for
 * choosing addresses, an empty address, and the failure path when offline.
 */
package com.dravilor.sgmarkets.contacts

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dravilor.sgmarkets.AppTest
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.contacts.ContactsFragment
import com.dravilor.sgmarkets.app.detail.DetailActivity
import com.dravilor.sgmarkets.app.main.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

class ContactImportTest : AppTest() {
    /**
     * These are the MIME types of contact data rows, the first column of each row passed to
     * phoneContacts(). The remaining seven columns depend on the type; for postal rows they are
     * formatted text, type, label, street, city, postcode and country.
     */
    private val name = "vnd.android.cursor.item/name"
    private val phone = "vnd.android.cursor.item/phone_v2"
    private val email = "vnd.android.cursor.item/email_v2"
    private val postal = "vnd.android.cursor.item/postal-address_v2"
    private val organization = "vnd.android.cursor.item/organization"

    /** Picks the phone contact with that lookup key on the contacts tab, as a user would. */
    private fun pick(main: ActivityController<MainActivity>, tab: ContactsFragment, key: String) {
        // The main screen is in front (again)
        main.pause().resume()
        tab.click(R.id.addFromPhone)
        val intent = nextStarted()
        assertEquals(Intent.ACTION_PICK, intent.action)
        assertEquals(ContactsContract.Contacts.CONTENT_URI, intent.data)
        // The same request is read again together with its request code, so that the result can be
        // delivered to it as the system does when the picker returns.
        val pick = shadowOf(main.get()).nextStartedActivityForResult
        // The picker covers the main screen, and hands back the contact's lookup URI.
        main.pause()
        // A contacts lookup URI has the form lookup/<key>/<id>. The key selects the rows stored
        // for the test, and 12 fills the id segment.
        val uri = Uri.parse("content://com.android.contacts/contacts/lookup/$key/12")
        shadowOf(main.get()).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        main.resume()
    }

    /** The CRM draft whose page the app opens after an upload. */
    private fun uploadedDraft(): JSONObject {
        val detail = nextStarted()
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        // The opened link points at the uploaded draft; draftJson loads it, so the test checks
        // what was sent rather than what is shown.
        return draftJson((detail.getSerializableExtra("me.aartikov.alligator.KEY_SCREEN") as SoGeScreen.Detail.Link).url!!)
    }

    private fun openTab(): Pair<ActivityController<MainActivity>, ContactsFragment> {
        signIn("jdoe")
        // READ_CONTACTS is granted beforehand, so the pick flow is not interrupted by a permission
        // request.
        shadowOf(app as Application).grantPermissions(Manifest.permission.READ_CONTACTS)
        return openContactsTab()
    }

    /** "add from phone" picks a phone contact, whose data rows are uploaded as a CRM draft, then opened. */
    @Test
    fun pickedPhoneContactBecomesDraftContact() {
        phoneContacts().contacts["3789r1-2F3D4B"] = listOf(
            arrayOf(name, "Jane Roe", "Jane", "Roe", "Dr", null, null, null),
            arrayOf(phone, "+33 1 23 45 67 89", 2, null, null, null, null, null),
            arrayOf(email, "jane@roe.example", 1, null, null, null, null, null),
            arrayOf(postal, "2 Home St, Lyon", 1, null, "2 Home St", "Lyon", "69001", "France"),
            arrayOf(postal, "1 Rue de Rivoli, Paris", 2, null, "1 Rue de Rivoli", "Paris", "75001", "France"),
            arrayOf(organization, "ACME", null, null, "CTO", null, null, null)
        )
        val (main, tab) = openTab()
        pick(main, tab, "3789r1-2F3D4B")
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("event contact_import") })
        val draft = uploadedDraft()
        assertEquals("Roe", draft.getString("lastname"))
        assertEquals("Jane", draft.getString("firstname"))
        // Phone type 2 (mobile) becomes "Mobile", and email type 1 becomes "Professional".
        assertEquals("""[{"phone":"+33 1 23 45 67 89","type":"Mobile"}]""", draft.getJSONArray("phones").toString())
        assertEquals("""[{"email":"jane@roe.example","type":"Professional"}]""", draft.getJSONArray("emails").toString())
        // Of the two addresses, only the type 2 one (work in Android's StructuredPostal) is sent;
        // the type 1 home address is dropped.
        assertEquals(1, draft.getJSONArray("addresses").length())
        assertEquals("1 Rue de Rivoli", draft.getJSONArray("addresses").getJSONObject(0).getString("street1"))
        assertEquals("ACME", draft.getJSONObject("clientFull").getString("name"))
        assertEquals("CTO", draft.getJSONObject("civility").getString("jobTitle"))
        assertEquals("Dr", draft.getJSONObject("civility").getString("title"))
    }

    /** Phone types map to the CRM's; addresses are the work ones, else the home ones, else all, a bare one by its formatted text. */
    @Test
    fun phoneTypesAndAddressChoice() {
        phoneContacts().contacts.apply {
            // Android phone types 19, 4, 5, 17, 6, 18, 1, 7 and 0 (assistant, work fax, home fax,
            // work mobile, pager, work pager, home, other, custom) give the CRM types asserted
            // below, in the same order.
            put("1a", listOf(19, 4, 5, 17, 6, 18, 1, 7, 0).map { arrayOf<Any?>(phone, "+33 1 00 00 00 $it", it, null, null, null, null, null) } + listOf(
                arrayOf(postal, "9 Other St", 3, null, "9 Other St", null, null, null),
                arrayOf(postal, "2 Home St", 1, null, "2 Home St", "Lyon", null, null)
            ))
            put("2b", listOf(
                arrayOf(postal, "Chez Paul, Le Bourg", 3, null, null, null, null, null),
                arrayOf(postal, "Site B", 0, "Depot", null, "Lille", null, null)
            ))
        }
        val (main, tab) = openTab()
        pick(main, tab, "1a")
        val first = uploadedDraft()
        val phones = first.getJSONArray("phones").let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("type") } }
        assertEquals(listOf("Assistant", "Business Fax", "Business Fax", "Mobile", "Pager", "Pager", "Business", "Business", "Business"), phones)
        // With no work address, the home one (type 1) is chosen over type 3 (other). Its missing
        // parts become empty strings, and it is still sent as Professional.
        assertEquals("""[{"street1":"2 Home St","street2":"","street3":"","zipCode":"","city":"Lyon","country":"","type":"Professional"}]""", first.getJSONArray("addresses").toString())

        pick(main, tab, "2b")
        val addresses = uploadedDraft().getJSONArray("addresses")
        // With neither a work nor a home row, both rows are sent. The bare row uses its formatted
        // text as street1, while the row with parts but no street gets an empty street1.
        assertEquals(listOf("Chez Paul, Le Bourg", ""), (0 until addresses.length()).map { addresses.getJSONObject(it).getString("street1") })
        assertEquals("Lille", addresses.getJSONObject(1).getString("city"))
    }

    /** A postal address row with neither text nor parts is sent with an empty street. */
    @Test
    fun emptyPostalAddressIsSentEmpty() {
        phoneContacts().contacts["4d"] = listOf(arrayOf(name, "Jane Roe", "Jane", "Roe", null, null, null, null), arrayOf(postal, null, 2, null, null, null, null, null))
        val (main, tab) = openTab()
        pick(main, tab, "4d")
        assertEquals("", uploadedDraft().getJSONArray("addresses").getJSONObject(0).getString("street1"))
    }

    /** A failed upload (offline) shows the error dialog and no draft; closing it leaves the tab usable. */
    @Test
    fun failedUploadShowsErrorDialog() {
        phoneContacts().contacts["3c"] = listOf(arrayOf(name, "Jane Roe", "Jane", "Roe", null, null, null, null))
        val (main, tab) = openTab()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // A null active network makes the app see itself as offline, so the upload fails.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        pick(main, tab, "3c")
        val message = app.getString(R.string.generic_error_message)
        var dialog: AlertDialog? = null
        waitUntil {
            dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
                .firstOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == message }
            dialog != null
        }
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The tab's content view becoming visible again shows that it left its loading state and
        // can be used.
        waitUntil { tab.requireView().findViewWithTag<View>("content").visibility == View.VISIBLE }
        assertNull(shadowOf(app as Application).nextStartedActivity)
    }
}
