/*
 * Shows a bottom sheet where the user reviews and edits the fields read from a scanned business
 * card, then passes the result back to the host activity. makeDialog stores a DataCaptureResult in
 * the fragment arguments. setupView reads it once the view is inflated and copies it into the text
 * fields. Validate builds a BusinessCard from the current field text and hands it to the Listener,
 * while rescan or cancelling the sheet calls onRescan. The sheet opens half expanded, and the
 * validate button is moved on slide and scroll.
 */
package com.dravilor.sgmarkets.app.contacts.scan

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.core.BusinessCard

class ScanResultDialog : BottomSheetDialogFragment() {

    /**
     * Implemented by the host activity, which onAttach casts to this type.
     */
    interface Listener {
        fun onBusinessCard(businessCard: BusinessCard)
        fun onRescan()
    }

    companion object {
        const val TAG = "ScanResultDialogFragment"
        private const val DATA_CAPTURE_RESULT = "DATA_CAPTURE_RESULT"
        private const val BOTTOM_SHEET_OPENING_RATIO = 0.75F

        /**
         * A fragment built here carries the argument that setupView requires; one created without
         * it fails as soon as its view is set up.
         */
        fun makeDialog(result: DataCaptureResult): ScanResultDialog {
            return ScanResultDialog().apply {
                this.arguments = Bundle().apply {
                    this.putParcelable(DATA_CAPTURE_RESULT, result)
                }
            }
        }
    }

    /**
     * Assigned in onAttach, so every click handler and onCancel depends on the fragment being
     * attached first.
     */
    private lateinit var listener: Listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Widget_AppTheme_ScanBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.scan_result_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView calls requireView, so it has to run here, after onCreateView has returned the
        // inflated layout.
        setupView()


        requireView().findViewById<TextView>(R.id.bottomSheetRescan).setOnClickListener {
            // dismiss() does not go through onCancel, so this click gives the host a single
            // onRescan call.
            dismiss()
            listener.onRescan()
        }

        requireView().findViewById<MaterialButton>(R.id.bottomSheetValidate).setOnClickListener {

            // Every field is read at click time, so the user's edits replace the scanned values.
            // Civility is never prefilled by setupView, so it holds only what the user typed.
            val businessCard = BusinessCard(
                firstName = requireView().findViewById<EditText>(R.id.bottomSheetFirstNameValue).text.toString(),
                lastName = requireView().findViewById<EditText>(R.id.bottomSheetLastNameValue).text.toString(),
                phone = requireView().findViewById<EditText>(R.id.bottomSheetPhoneValue).text.toString(),
                company = requireView().findViewById<EditText>(R.id.bottomSheetCompanyValue).text.toString(),
                email = requireView().findViewById<EditText>(R.id.bottomSheetEmailValue).text.toString(),
                streetName = requireView().findViewById<EditText>(R.id.bottomSheetAddressValue).text.toString(),
                zipCode = requireView().findViewById<EditText>(R.id.bottomSheetZipCodeValue).text.toString(),
                city = requireView().findViewById<EditText>(R.id.bottomSheetCityValue).text.toString(),
                country = requireView().findViewById<EditText>(R.id.bottomSheetCountryValue).text.toString(),
                job = requireView().findViewById<EditText>(R.id.bottomSheetJobValue).text.toString(),
                civility = requireView().findViewById<EditText>(R.id.bottomSheetCivilityValue).text.toString()
            )

            listener.onBusinessCard(businessCard)
        }
    }

    private fun setupView() {

        // Throws IllegalArgumentException with this message when the argument is absent, for
        // example for a fragment not created through makeDialog.
        val dataCaptureResult =
            requireNotNull(arguments?.getParcelable<DataCaptureResult>(DATA_CAPTURE_RESULT)) { "Data capture result can't be null" }

        requireView().findViewById<EditText>(R.id.bottomSheetFirstNameValue).setText(dataCaptureResult.firstName)
        requireView().findViewById<EditText>(R.id.bottomSheetLastNameValue).setText(dataCaptureResult.lastName)
        requireView().findViewById<EditText>(R.id.bottomSheetPhoneValue).setText(dataCaptureResult.phone)
        requireView().findViewById<EditText>(R.id.bottomSheetCompanyValue).setText(dataCaptureResult.company)
        requireView().findViewById<EditText>(R.id.bottomSheetEmailValue).setText(dataCaptureResult.email)
        requireView().findViewById<EditText>(R.id.bottomSheetJobValue).setText(dataCaptureResult.job)
        requireView().findViewById<EditText>(R.id.bottomSheetAddressValue).setText(dataCaptureResult.streetName)
        requireView().findViewById<EditText>(R.id.bottomSheetZipCodeValue).setText(dataCaptureResult.zipCode)
        requireView().findViewById<EditText>(R.id.bottomSheetCityValue).setText(dataCaptureResult.city)
        requireView().findViewById<EditText>(R.id.bottomSheetCountryValue).setText(dataCaptureResult.country)

        requireView().findViewById<TextView>(R.id.bottomSheetRescan).setOnClickListener {
            dismiss()
            listener.onRescan()
        }



        // The cast holds because onCreateDialog returns the BottomSheetDialog built by the
        // superclass.
        val dialog = (dialog as BottomSheetDialog)

        val callback: BottomSheetBehavior.BottomSheetCallback =
            object: BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                    val scrollView = requireView().findViewById<NestedScrollView>(R.id.bottomSheetNestedScrollView)
                    // Once the content has been scrolled, sliding leaves the button where it is,
                    // and the scroll listener below keeps moving it.
                    if (scrollView.scrollY != 0) { return }

                    // Keep the validate button pinned to the visible bottom of the sheet
                    val displacement = bottomSheet.height - bottomSheet.top
                    // Example: a sheet 2000 px high with its top at 500 gives a displacement of
                    // 1500. With a 150 px button, its y becomes 1350.
                    requireView().findViewById<MaterialButton>(R.id.bottomSheetValidate).y = (displacement - requireView().findViewById<MaterialButton>(R.id.bottomSheetValidate).height).toFloat()
                }
            }

        (dialog).behavior.addBottomSheetCallback(callback)

        // Adds the scroll delta to the button's y. Scrolling from 0 to 40 adds 40, and scrolling
        // back subtracts it again.
        requireView().findViewById<NestedScrollView>(R.id.bottomSheetNestedScrollView).setOnScrollChangeListener { _: View, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            requireView().findViewById<MaterialButton>(R.id.bottomSheetValidate).y += (scrollY - oldScrollY)
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        val bottomSheetDialog = dialog as BottomSheetDialog
        val behavior: BottomSheetBehavior<FrameLayout> = bottomSheetDialog.behavior
        // halfExpandedRatio is a fraction of the parent height, so the half-expanded state covers
        // 75% of it.
        behavior.halfExpandedRatio = BOTTOM_SHEET_OPENING_RATIO
        dialog.setOnShowListener {
            // The state is set when the dialog is shown rather than at creation, so the sheet
            // opens half expanded.
            behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling, by back press or a tap outside, reaches the host the same way as the rescan
        // button.
        listener.onRescan()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement Listener; otherwise this cast throws ClassCastException
        // at attach time.
        listener = activity as Listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
