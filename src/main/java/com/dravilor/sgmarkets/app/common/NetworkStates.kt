package com.dravilor.sgmarkets.app.common

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.dravilor.sgmarkets.app.common.dialogfragment.NetworkErrorDialogFragment

/**
 * Offline shows the network error dialog, unless it is already up; Online dismisses it.
 */
fun FragmentActivity.showNetworkState(state: NetworkState) = supportFragmentManager.showNetworkState(state)

/**
 * Uses the activity's fragment manager, so the activity and its fragments share one dialog.
 */
fun Fragment.showNetworkState(state: NetworkState) = requireActivity().showNetworkState(state)

private fun FragmentManager.showNetworkState(state: NetworkState) {
    val dialog = findFragmentByTag(NetworkErrorDialogFragment.TAG) as DialogFragment?
    when (state) {
        NetworkState.Offline -> if (dialog == null) NetworkErrorDialogFragment().show(this, NetworkErrorDialogFragment.TAG)
        NetworkState.Online -> dialog?.dismiss()
    }
}
