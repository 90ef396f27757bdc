/*
 * Relays UI events from an Observable into eventsProcessor for subclasses to consume.
 */
package com.dravilor.sgmarkets.app.common

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor

open class ReactiveViewModel<T> : BaseViewModel() {
    protected val eventsProcessor: PublishProcessor<T> =
        PublishProcessor.create()

    /**
     * The caller owns the returned Disposable. Each item goes only to the processor's subscribers
     * present at that moment.
     */
    fun setEvents(events: Observable<T>): Disposable =
        events
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribe { eventsProcessor.onNext(it) }
}
