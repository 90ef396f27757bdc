/*
 * Turns button clicks into contact events once a runtime permission is granted, merges them with
 * internally raised events and hands them to the view model, whose state drives the loading and
 * error display. When a screen result carries a contact lookup URI, the key is pulled from its
 * path and a cursor loader is restarted with the key's hash as id. The loader reads every data row
 * of that contact, and rows with known mimetypes are mapped to ContactDataField values and emitted
 * as one Contact event. After that the loader is destroyed. lookupKey must be set before the
 * loader is created or finishes, because both read it.
 */
package com.dravilor.sgmarkets.app.contacts

import android.Manifest
import android.annotation.SuppressLint
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.jakewharton.rxbinding3.view.clicks
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.ContactResult
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.common.ReactiveFragment
import com.dravilor.sgmarkets.app.common.UiState
import com.dravilor.sgmarkets.app.common.analytics.Screen
import com.dravilor.sgmarkets.app.common.analytics.Tracker
import com.dravilor.sgmarkets.app.common.showNetworkState
import com.dravilor.sgmarkets.app.common.viewModel
import com.dravilor.sgmarkets.core.ContactDataField
import com.dravilor.sgmarkets.core.SoGeError
import com.dravilor.sgmarkets.utils.StatefulLayout
import com.dravilor.sgmarkets.utils.getInt
import com.dravilor.sgmarkets.utils.getString
import com.dravilor.sgmarkets.utils.getStringOrNull
import com.dravilor.sgmarkets.utils.observe
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import me.aartikov.alligator.ScreenResult
import me.aartikov.alligator.listeners.ScreenResultListener
import javax.inject.Provider

class ContactsFragment(private val tracker: Tracker, viewModelProvider: Provider<ContactsViewModel>) :
        ReactiveFragment<ContactsUiEvent, ContactsViewModel, SoGeScreen.Home.Contacts>(),
        ScreenResultListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Carries events that do not come from clicks, such as an error dismissal or an imported
     * contact; bindEvents merges it into the view model stream.
     */
    private val uiEventsSubject: PublishSubject<ContactsUiEvent> = PublishSubject.create()
    override val viewModel: ContactsViewModel by viewModel { viewModelProvider.get() }

    override val args = Unit
    /**
     * Assigned in onScreenResult just before restartLoader; reading it earlier throws
     * UninitializedPropertyAccessException. Its hashCode also serves as the loader id.
     */
    lateinit var lookupKey: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_contacts, container, false)?.also {


                // Shows content before the view model has emitted any state.
                it.findViewById<StatefulLayout>(R.id.stateful).showContent()

                bindEvents(it)
                bindViewModel()
            }

    override fun onResume() {
        super.onResume()
        tracker.setCurrentScreen(requireActivity(), Screen.Contacts)
    }

    private fun bindViewModel() {
        viewModel.state.observe(this) {
            view?.findViewById<StatefulLayout>(R.id.stateful)
                    ?.also { stateful ->
                        when (it) {
                            is UiState.Loading -> stateful.showLoading()
                            is UiState.Error -> {
                                // On error the dialog is shown and the layout returns to content,
                                // so the screen stays usable behind it.
                                showError(it.error)
                                stateful.showContent()
                            }
                            else -> stateful.showContent()
                        }
                    }
        }
        viewModel.networkState.observe(this, this::showNetworkState)
    }

    private fun showError(error: SoGeError) {
        AlertDialog.Builder(requireContext())
                .apply {
                    setMessage(R.string.generic_error_message)
                    setPositiveButton(R.string.ok, { _, _ -> })
                    // Fires however the dialog closes, by OK or otherwise, so the view model
                    // always learns the error message is gone.
                    setOnDismissListener {
                        uiEventsSubject.onNext(ContactsUiEvent.ErrorMessageClosed)
                    }
                }
                .show()
    }

    @SuppressLint("CheckResult")
    private fun bindEvents(root: View) {
        val permissions = RxPermissions(this)
        val add = root.findViewById<AddContactView>(R.id.addFromPhone)
        // ensure emits true only when the permission is granted, so a denied click is filtered out
        // and produces no event.
        val importEvents = add.clicks()
                .compose(permissions.ensure(Manifest.permission.READ_CONTACTS))
                .filter { it == true }
                .map { ContactsUiEvent.Import }

        val scan = root.findViewById<AddContactView>(R.id.scanCard)
        val scanEvents = scan.clicks()
                .compose(permissions.ensure(Manifest.permission.CAMERA))
                .filter { it == true }
                .map { ContactsUiEvent.Scan }

        // All three sources reach the view model as one stream; the returned subscription is held
        // in disposables.
        disposables.add(viewModel.setEvents(Observable.merge(importEvents, scanEvents, uiEventsSubject)))
    }

    override fun onScreenResult(screenClass: Class<out me.aartikov.alligator.Screen>?, result: ScreenResult?) {

        if (result == null) return
        if (result !is ContactResult) return

        result.contact?.also { uri ->

            if (uri.path?.contains("lookup") != true) return

            getLookupKeyFromUri(result.contact)?.also {
                lookupKey = it
                // restartLoader replaces any loader already running with the same id, so picking
                // the same contact again reloads it.
                LoaderManager.getInstance(this).restartLoader(it.hashCode(), null, this)
            }


        }
    }

    /**
     * For a path of contacts/lookup/0r1-ABC/5 the segments are [contacts, lookup, 0r1-ABC, 5], so
     * 0r1-ABC is re-encoded and returned. Encoded URIs and paths with fewer than three segments
     * give null.
     */
    private fun getLookupKeyFromUri(lookupUri: Uri?) =
            if (isEncodedContactUri(lookupUri)) null
            else lookupUri?.pathSegments?.let { if (it.size >= 3) Uri.encode(it[2]) else null }

    private fun isEncodedContactUri(uri: Uri?) =
            uri?.lastPathSegment?.equals("encoded") ?: false

    /**
     * Queries every ContactsContract.Data row whose lookup column equals lookupKey, sorted by
     * mimetype, with the generic data1 to data15 columns.
     */
    override fun onCreateLoader(id: Int, args: Bundle?) =
            CursorLoader(activity!!, ContactsContract.Data.CONTENT_URI, arrayOf(
                    "_id",
                    "mimetype",
                    "data1",
                    "data2",
                    "data3",
                    "data4",
                    "data5",
                    "data6",
                    "data7",
                    "data8",
                    "data9",
                    "data10",
                    "data11",
                    "data12",
                    "data13",
                    "data14",
                    "data15"
            ), "lookup = ?", arrayOf(lookupKey), "mimetype")

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {

        // Drops results from a loader whose id no longer matches the current key, for example one
        // started for an earlier pick.
        if (loader.id != lookupKey.hashCode()) return

        // Visits each row by position. An empty cursor gives an empty list, and a Contact event
        // with no fields is still sent.
        val importedFields = (0 until data.count).map { position ->
            data.moveToPosition(position)
            parseField(data)
        }
                .filter { it != ContactDataField.Other }

        uiEventsSubject.onNext(ContactsUiEvent.Contact(importedFields))

        // Destroyed after one delivery, so a later change to the contact's data does not send the
        // fields again.
        LoaderManager.getInstance(this).destroyLoader(loader.id)
    }

    /**
     * Rows with an unrecognised mimetype become Other and are removed in onLoadFinished.
     */
    private fun parseField(data: Cursor): ContactDataField =
            when (data.getString("mimetype")) {
                "vnd.android.cursor.item/name" -> parseNameField(data)
                "vnd.android.cursor.item/phone_v2" -> parsePhoneField(data)
                "vnd.android.cursor.item/email_v2" -> parseEmailField(data)
                "vnd.android.cursor.item/postal-address_v2" -> parseAddressField(data)
                "vnd.android.cursor.item/organization" -> parseOrganizationField(data)
                else -> ContactDataField.Other
            }

    private fun parseOrganizationField(data: Cursor) =
            ContactDataField.Organization(data.getStringOrNull("data1"), data.getStringOrNull("data4"))

    private fun parsePhoneField(data: Cursor) =
            ContactDataField.Phone(data.getString("data1"), ContactDataField.Phone.Type.values()[data.getInt("data2")], data.getStringOrNull("data3"))

    private fun parseAddressField(data: Cursor) =
            ContactDataField.Address(data.getString("data1"),
                    ContactDataField.Address.Type.values()[data.getInt("data2")],
                    data.getStringOrNull("data3"),
                    data.getStringOrNull("data4"),
                    "",
                    "",
                    data.getStringOrNull("data9"),
                    data.getStringOrNull("data7"),
                    data.getStringOrNull("data10"))

    private fun parseEmailField(data: Cursor) =
            ContactDataField.Email(data.getString("data1"), ContactDataField.Email.Type.values()[data.getInt("data2")], data.getStringOrNull("data3"))

    private fun parseNameField(data: Cursor) =
            ContactDataField.Name(data.getStringOrNull("data1"),
                    data.getStringOrNull("data2"),
                    data.getStringOrNull("data3"),
                    data.getStringOrNull("data4"),
                    data.getStringOrNull("data5"),
                    data.getStringOrNull("data6"))

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // Only logs the id, because the fragment keeps no reference to the cursor that would need
        // releasing.
        Log.d("##", "reset ${loader.id}")
    }
}
