/*
 * Disposables are cleared in onDestroyView, so subscriptions tied to a view end with it even if
 * the fragment instance survives.
 */
package com.dravilor.sgmarkets.app.common

import com.dravilor.sgmarkets.app.SoGeScreen
import io.reactivex.disposables.CompositeDisposable

abstract class ReactiveFragment<D, V: ReactiveViewModel<D>, S: SoGeScreen> : BaseFragment<V>() {
    protected val disposables = CompositeDisposable()

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }
}
