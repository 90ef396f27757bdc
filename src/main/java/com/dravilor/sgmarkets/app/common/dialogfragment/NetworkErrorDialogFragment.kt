/*
 * Shows an alert with the offline error message and a single OK button. The fragment is its own
 * click listener and dismisses itself when OK is pressed.
 */
package com.dravilor.sgmarkets.app.common.dialogfragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dravilor.sgmarkets.R

class NetworkErrorDialogFragment : DialogFragment(), DialogInterface.OnClickListener {
    companion object {
        const val TAG = "NetworkErrorDialogFragment"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.error_offline)
        builder.setPositiveButton(android.R.string.ok, this)
        return builder.create()
    }

    /**
     * Any which other than BUTTON_POSITIVE is ignored.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (which == AlertDialog.BUTTON_POSITIVE) {
            dismiss()
        }
    }
}
