/*
 * Drives the card-scanning flow that starts from the contacts tab. `scanScreen` signs in, grants
 * the camera, taps the scan card and returns the intent that started the scan screen, after
 * checking that an analytics event was logged. Each test builds a ScanActivity from that intent
 * and feeds it a recognised card directly through `showResult`; `validate` then taps the sheet's
 * confirm button. `uploaded` checks that the detail screen follows while the scan screen finishes,
 * and reads the resulting draft from the server page at the link's url.
 */
package com.dravilor.sgmarkets.contacts

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PixelFormat
import android.hardware.Camera
import android.net.ConnectivityManager
import android.view.SurfaceView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dravilor.sgmarkets.AppTest
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.SoGeScreen
import com.dravilor.sgmarkets.app.contacts.scan.DataCaptureResult
import com.dravilor.sgmarkets.app.contacts.scan.ScanActivity
import com.dravilor.sgmarkets.app.contacts.scan.ScanResultDialog
import com.dravilor.sgmarkets.app.detail.DetailActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class ScanTest : AppTest() {

    /** The contacts tab's "scan card", with the camera allowed: the intent of the scan screen. */
    private fun scanScreen(): Intent {
        signIn("jdoe")
        // The camera permission is granted before the tap, and the test expects the very next
        // started activity to be the scan screen.
        shadowOf(app as Application).grantPermissions(Manifest.permission.CAMERA)
        val (_, fragment) = openContactsTab()
        fragment.click(R.id.scanCard)
        val intent = nextStarted()
        assertEquals(ScanActivity::class.java.name, intent.component!!.className)
        // The tap must also have been logged: some FirebaseAnalytics log line starts with "event
        // scan_card".
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("event scan_card") })
        return intent
    }

    /** The scan screen shows a recognised card in its result sheet, as it does once a result is stable. */
    private fun showResult(scan: ScanActivity, result: DataCaptureResult): ScanResultDialog {
        // The result is copied with isFinal = true whatever the caller passed, so the sheet treats
        // it as stable. The wait lets callers look up the sheet's fields once the method returns.
        val dialog = ScanResultDialog.makeDialog(result.copy(isFinal = true))
        dialog.show(scan.supportFragmentManager, "ScanResultDialogFragment")
        waitUntil { dialog.view != null }
        return dialog
    }

    private fun ScanResultDialog.validate() = requireView().findViewById<android.view.View>(R.id.bottomSheetValidate).performClick()

    /**
     * Fails if the next started screen is not the detail screen, if the scan screen is still open,
     * or if the screen it carries is not a Link with a url.
     */
    private fun uploaded(scan: ScanActivity): JSONObject {
        val detail = nextStarted()
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertTrue(scan.isFinishing)
        return draftJson((detail.getSerializableExtra("me.aartikov.alligator.KEY_SCREEN") as SoGeScreen.Detail.Link).url!!)
    }

    /** The back camera's preview starts the SDK, whose licence can't be loaded: the SDK's error dialog, then the screen closes. */
    @Test
    fun scanStopsOnSdkLicenceError() {
        val intent = scanScreen()
        // Registers camera 0 as back-facing with orientation 90, so the scan screen finds a back
        // camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        val scan = Robolectric.buildActivity(ScanActivity::class.java, intent).setup().get()
        // The surface callbacks the activity registered are called by hand, as if the surface were
        // created and sized to 1080×1920. The list is copied first, so callbacks added or removed
        // during these calls do not disturb the loop.
        val holder = shadowOf(scan.findViewById<SurfaceView>(R.id.surfaceViewWithOverlay)).fakeSurfaceHolder
        holder.callbacks.toList().forEach {
            it.surfaceCreated(holder)
            it.surfaceChanged(holder, PixelFormat.RGBX_8888, 1080, 1920)
        }
        // The dialog shows the SDK's I/O error message, and the scan screen stays open until the
        // positive button is clicked.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.mitavik_error_io), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(scan.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The screen closes after the click, possibly later, so the test waits instead of
        // asserting at once.
        waitUntil { scan.isFinishing }
    }

    /** The card's fields, edited in the result sheet, are validated and become a CRM draft. */
    @Test
    fun validatedScanResultBecomesDraftContact() {
        val scan = Robolectric.buildActivity(ScanActivity::class.java, scanScreen()).setup().get()
        // Every contact and address field is filled, so each part of the draft can be checked.
        val dialog = showResult(scan, DataCaptureResult(
            name = "Marie Curie", firstName = "Marie", lastName = "Curie", phone = "+33 1 44 27 00 00",
            company = "Institut", email = "marie@institut.example", job = "Physicist",
            streetName = "11 Rue Pierre et Marie Curie", zipCode = "75005", city = "Paris", country = "France"
        ))
        // The sheet is filled from the result. The job and civility are then edited by hand, so
        // the draft must carry "Director" and "Mrs" rather than the scanned "Physicist".
        assertEquals("Curie", dialog.requireView().findViewById<EditText>(R.id.bottomSheetLastNameValue).text.toString())
        dialog.requireView().findViewById<EditText>(R.id.bottomSheetJobValue).setText("Director")
        dialog.requireView().findViewById<EditText>(R.id.bottomSheetCivilityValue).setText("Mrs")
        dialog.validate()
        val draft = uploaded(scan)
        assertEquals("Marie", draft.getString("firstname"))
        assertEquals("Curie", draft.getString("lastname"))
        // The phone and the email each become a one-element array with the fixed types Business
        // and Professional. The address parts form a single Professional entry.
        assertEquals("""[{"phone":"+33 1 44 27 00 00","type":"Business"}]""", draft.getJSONArray("phones").toString())
        assertEquals("""[{"email":"marie@institut.example","type":"Professional"}]""", draft.getJSONArray("emails").toString())
        assertEquals(
            """[{"street1":"11 Rue Pierre et Marie Curie","zipCode":"75005","city":"Paris","country":"France","type":"Professional"}]""",
            draft.getJSONArray("addresses").toString()
        )
        // The company lands in clientFull.name, while the job title and the civility title go
        // under civility.
        assertEquals("Institut", draft.getJSONObject("clientFull").getString("name"))
        assertEquals("Director", draft.getJSONObject("civility").getString("jobTitle"))
        assertEquals("Mrs", draft.getJSONObject("civility").getString("title"))
    }

    /** The scan sends an address only when a part of it is filled; offline, the upload fails with a toast and the screen stays. */
    @Test
    fun scanAddressRuleAndUploadFailure() {
        val intent = scanScreen()
        // The same intent starts three scan screens in turn, and each one's upload is checked on
        // its own.
        val first = Robolectric.buildActivity(ScanActivity::class.java, intent).setup().get()
        // A street of only a space counts as empty, so no address is sent and the addresses array
        // has length 0.
        showResult(first, DataCaptureResult(firstName = "Ada", lastName = "Lovelace", streetName = " ")).validate()
        assertEquals(0, uploaded(first).getJSONArray("addresses").length())

        val second = Robolectric.buildActivity(ScanActivity::class.java, intent).setup().get()
        // Only the country is set, yet a whole address is sent, with the other parts as empty
        // strings.
        showResult(second, DataCaptureResult(firstName = "Ada", lastName = "Lovelace", country = "UK")).validate()
        assertEquals(
            """[{"street1":"","zipCode":"","city":"","country":"UK","type":"Professional"}]""",
            uploaded(second).getJSONArray("addresses").toString()
        )

        val third = Robolectric.buildActivity(ScanActivity::class.java, intent).setup().get()
        // With no active network the upload fails. The generic error toast is awaited, the screen
        // must not finish, and no activity is started.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        showResult(third, DataCaptureResult(firstName = "Ada", lastName = "Lovelace")).validate()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.generic_error_message) }
        assertFalse(third.isFinishing)
        assertNull(shadowOf(app as Application).nextStartedActivity)
    }
}
