/*
 * Helpers shared by the contacts tests. `PhoneContactsProvider` answers the Contacts Data table's
 * query by lookup key from an in-memory map, and `phoneContacts` registers it under the contacts
 * authority and returns it, so a test can fill `contacts` before the app queries it.
 * `openContactsTab` opens the main screen on the contacts tab and waits until the tab's fragment
 * has a view. `click` taps a view inside that fragment, and `draftJson` parses the JSON of a draft
 * out of the `<pre>` block of the page served at a url.
 */
package com.dravilor.sgmarkets.contacts

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import com.dravilor.sgmarkets.AppTest
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.contacts.ContactsFragment
import com.dravilor.sgmarkets.app.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.json.JSONObject
import java.net.URL

/** The phone's contacts, as the Data table answers a query by lookup key. */
class PhoneContactsProvider : ContentProvider() {
    /** lookup key -> rows of (mimetype, data1, data2, data3, data4, data7, data9, data10). */
    val contacts = HashMap<String, List<Array<Any?>>>()

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        // Only this one query shape is answered: the Data URI with a selection on lookup. Any
        // other query fails the check with IllegalStateException, so an unexpected query from the
        // app shows up in the test.
        check(uri == ContactsContract.Data.CONTENT_URI && selection == "lookup = ?") { "unexpected query $uri $selection" }
        val cursor = MatrixCursor(projection)
        val columns = listOf("mimetype", "data1", "data2", "data3", "data4", "data7", "data9", "data10")
        // The rows are those stored under the lookup key in args[0], and an unknown key gives an
        // empty cursor. The rows are sorted by mimetype only when the sort order is exactly
        // "mimetype"; otherwise they keep their stored order.
        val rows = contacts[args!![0]].orEmpty().let { if (sort == "mimetype") it.sortedBy { row -> row[0] as String } else it }
        // Each row's _id is its index in the possibly sorted list. Every other projected column
        // takes the row's value at that column's position in `columns`, and a column not in that
        // list is null. For example, projection (_id, data1, photo_id) on the second row gives (1,
        // row[1], null).
        rows.forEachIndexed { id, row ->
            cursor.addRow(projection!!.map { column -> if (column == "_id") id else columns.indexOf(column).let { if (it < 0) null else row[it] } })
        }
        return cursor
    }

    /**
     * Writes are ignored: insert returns null, and delete and update report zero rows.
     */
    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

fun phoneContacts(): PhoneContactsProvider =
    Robolectric.setupContentProvider(PhoneContactsProvider::class.java, ContactsContract.AUTHORITY)

/** A signed-in user's main screen on the contacts tab (shown for users with the IC service). */
fun AppTest.openContactsTab(): Pair<ActivityController<MainActivity>, ContactsFragment> {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val navigation = controller.get().findViewById<BottomNavigationView>(R.id.navigation)
    // The fragment is looked for only after the contacts item is in the menu and has been
    // selected.
    waitUntil { navigation.menu.findItem(R.id.contacts) != null }
    navigation.selectedItemId = R.id.contacts
    var fragment: ContactsFragment? = null
    // The fragment is looked up again on every check, because it is added after the selection and
    // only counts once its view exists. The `!!` on return relies on this wait having found it.
    waitUntil {
        fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<ContactsFragment>().firstOrNull()
        fragment?.view != null
    }
    return controller to fragment!!
}

/**
 * Throws if the fragment has no view yet.
 */
fun ContactsFragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

/** The draft the server keeps at the url it answered with, as its page shows it. */
fun draftJson(url: String) = JSONObject(
    URL(url).readText().substringAfter("<pre>").substringBefore("</pre>")
        .replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&")
)
