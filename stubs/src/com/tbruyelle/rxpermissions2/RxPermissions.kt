/*
 * Stand-in for com.tbruyelle.rxpermissions2 (not served by any registry here): checks runtime
 * permissions and asks for the missing ones through a headless child fragment of the given
 * fragment, whose onRequestPermissionsResult emits whether all were granted.
 */
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.subjects.AsyncSubject

class RxPermissions(private val fragment: Fragment) {

    /** Each upstream item asks for the permissions and becomes true when all are granted, else false. */
    fun <T> ensure(vararg permissions: String): ObservableTransformer<T, Boolean> =
        ObservableTransformer { upstream -> upstream.flatMap { request(*permissions) } }

    fun request(vararg permissions: String): Observable<Boolean> = Observable.defer {
        if (permissions.all { isGranted(it) }) {
            Observable.just(true)
        } else {
            requestFragment().request(arrayOf(*permissions))
        }
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    private fun requestFragment(): RxPermissionsFragment {
        val fragmentManager = fragment.childFragmentManager
        return fragmentManager.findFragmentByTag(TAG) as RxPermissionsFragment?
            ?: RxPermissionsFragment().also { fragmentManager.beginTransaction().add(it, TAG).commitNow() }
    }

    private companion object {
        const val TAG = "com.tbruyelle.rxpermissions2.RxPermissions"
    }
}

/**
 * Asks the system and hands back the answer, kept for a subscriber that comes late (the answer may
 * come at once). One request at a time.
 */
class RxPermissionsFragment : Fragment() {
    private var answer: AsyncSubject<Boolean>? = null

    internal fun request(permissions: Array<String>): Observable<Boolean> {
        val subject = AsyncSubject.create<Boolean>()
        answer = subject
        requestPermissions(permissions, REQUEST_CODE)
        return subject
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        val subject = answer ?: return
        answer = null
        subject.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        subject.onComplete()
    }

    private companion object {
        const val REQUEST_CODE = 42
    }
}
