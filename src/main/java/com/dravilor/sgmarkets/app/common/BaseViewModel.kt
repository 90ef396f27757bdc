/*
 * Clears the disposables when the ViewModel is cleared; onCleared is final, so subclasses cannot
 * skip this.
 */
package com.dravilor.sgmarkets.app.common

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {
    internal val disposables = CompositeDisposable()

    final override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
