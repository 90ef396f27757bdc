/*
 * Stand-in for androidx.lifecycle:lifecycle-reactivestreams (served here only at 2.10.0, a Kotlin
 * file facade from which Kotlin can't call LiveDataReactiveStreams.fromPublisher): LiveData from a
 * reactive-streams Publisher, and a Publisher from LiveData.
 */
package androidx.lifecycle

import android.os.Handler
import android.os.Looper
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

object LiveDataReactiveStreams {
    /**
     * Subscribes to the publisher while the LiveData is active and cancels when it is not; each
     * item is posted as the value. LiveData has no error channel, so an error is rethrown on the
     * main thread.
     */
    @JvmStatic
    fun <T> fromPublisher(publisher: Publisher<T>): LiveData<T> = PublisherLiveData(publisher)

    /**
     * Each subscriber observes the LiveData for the owner's lifecycle until it cancels, getting
     * as many values as it requested; of those that arrive meanwhile, the latest one waits.
     */
    @JvmStatic
    fun <T> toPublisher(lifecycle: LifecycleOwner, liveData: LiveData<T>): Publisher<T> =
        Publisher { subscriber -> subscriber.onSubscribe(LiveDataSubscription(subscriber, lifecycle, liveData)) }
}

private class PublisherLiveData<T>(private val publisher: Publisher<T>) : LiveData<T>() {
    private var subscriber: ValueSubscriber? = null

    override fun onActive() {
        subscriber = ValueSubscriber().also { publisher.subscribe(it) }
    }

    override fun onInactive() {
        subscriber?.cancel()
        subscriber = null
    }

    inner class ValueSubscriber : Subscriber<T> {
        @Volatile private var subscription: Subscription? = null
        @Volatile private var cancelled = false

        override fun onSubscribe(s: Subscription) {
            subscription = s
            if (cancelled) s.cancel() else s.request(Long.MAX_VALUE)
        }

        override fun onNext(item: T) = postValue(item)

        override fun onError(t: Throwable) {
            Handler(Looper.getMainLooper()).post {
                throw RuntimeException(
                    "LiveData does not handle errors. Errors from publishers should be handled upstream and propagated as state", t
                )
            }
        }

        override fun onComplete() {}

        fun cancel() {
            cancelled = true
            subscription?.cancel()
        }
    }
}

/** All its state is touched on the main thread only. */
private class LiveDataSubscription<T>(
    private val subscriber: Subscriber<in T>,
    private val lifecycle: LifecycleOwner,
    private val liveData: LiveData<T>
) : Subscription, Observer<T> {
    private var requested = 0L
    private var observing = false
    private var cancelled = false
    private var hasLatest = false
    private var latest: T? = null

    override fun onChanged(t: T) {
        if (cancelled) return
        if (requested > 0) {
            hasLatest = false
            latest = null
            if (requested != Long.MAX_VALUE) requested--
            subscriber.onNext(t)
        } else {
            hasLatest = true
            latest = t
        }
    }

    override fun request(n: Long) = onMainThread {
        if (cancelled) return@onMainThread
        if (n <= 0) {
            cancel()
            subscriber.onError(IllegalArgumentException("Non-positive request"))
            return@onMainThread
        }
        requested = if (requested + n < 0) Long.MAX_VALUE else requested + n
        if (!observing) {
            observing = true
            liveData.observe(lifecycle, this)
        } else if (hasLatest) {
            @Suppress("UNCHECKED_CAST")
            onChanged(latest as T)
        }
    }

    override fun cancel() = onMainThread {
        if (cancelled) return@onMainThread
        cancelled = true
        if (observing) liveData.removeObserver(this)
        latest = null
    }

    private fun onMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
