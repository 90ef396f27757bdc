/*
 * Adds logging taps to RxJava Flowable chains through Timber, and dumps Android Bundle contents to
 * the verbose log. Each Flowable extension logs from side-effect callbacks and passes items
 * through unchanged, so it can sit anywhere in a chain; the tag defaults to Rx and the message to
 * the item's toSimpleString text.
 */
package com.dravilor.sgmarkets.utils

import android.os.Bundle
import android.util.Log
import io.reactivex.Flowable
import timber.log.Timber

/**
 * The message lambda is crossinline so it can run inside the doOnNext callback, where it is built
 * once per item.
 */
inline fun <T> Flowable<T>.d(tag: String = "Rx", crossinline message: (T) -> String = { it.toSimpleString() }): Flowable<T> {
    return doOnNext { Timber.tag(tag).d(message(it)) }
}

inline fun <T> Flowable<T>.e(tag: String = "Rx", crossinline message: (T) -> String = { it.toSimpleString() }): Flowable<T> {
    return doOnNext { Timber.tag(tag).e(message(it)) }
}

inline fun <T> Flowable<T>.i(tag: String = "Rx", crossinline message: (T) -> String = { it.toSimpleString() }): Flowable<T> {
    return doOnNext { Timber.tag(tag).i(message(it)) }
}

/**
 * Priority takes an android.util.Log level such as Log.WARN, for levels chosen at runtime.
 */
inline fun <T> Flowable<T>.log(tag: String = "Rx", priority: Int = Log.DEBUG, crossinline message: (T) -> String = { it.toSimpleString() }): Flowable<T> {
    return doOnNext { Timber.tag(tag).log(priority, message(it)) }
}

inline fun <T> Flowable<T>.v(tag: String = "Rx", crossinline message: (T) -> String = { it.toSimpleString() }): Flowable<T> {
    return doOnNext { Timber.tag(tag).v(message(it)) }
}

inline fun <T> Flowable<T>.w(tag: String = "Rx", crossinline message: (T) -> String = { it.toSimpleString() }): Flowable<T> {
    return doOnNext { Timber.tag(tag).w(message(it)) }
}

inline fun <T> Flowable<T>.wtf(tag: String = "Rx", crossinline message: (T) -> String = { it.toSimpleString() }): Flowable<T> {
    return doOnNext { Timber.tag(tag).wtf(message(it)) }
}

/**
 * Logs every signal at info level, not just items: subscription, requests with their count,
 * cancel, completion, errors and termination.
 */
inline fun <T> Flowable<T>.inspect(tag: String = "Rx", crossinline message: (T) -> String = { it.toSimpleString() }): Flowable<T> {
    return doOnNext { Timber.tag(tag).i(message(it)) }
        .doOnSubscribe { Timber.tag(tag).i("onSubscribe") }
        .doOnCancel { Timber.tag(tag).i("onCancel") }
        .doOnComplete { Timber.tag(tag).i("onComplete") }
        .doOnError { Timber.tag(tag).i("onError $it") }
        .doOnRequest { Timber.tag(tag).i("onRequest $it") }
        .doOnTerminate { Timber.tag(tag).i("onTerminate") }
}

/**
 * Call to dump a bundle contents to logs. Useful for debug.
 *
 * @param bundle Bundle object to be dumped.
 */
fun dumpBundle(bundle: Bundle?, tag : String = "BundleDump") {

    // A null bundle gives no keys, so only the header and End Dumping lines are logged; inside the
    // loop bundle is never null.
    val keys = bundle?.keySet() ?: emptySet<String>()
    val stringBuilder = StringBuilder()
    stringBuilder.append("Dumping Bundle:\n")
    keys.forEach { stringBuilder.append("$it = ${bundle?.get(it)}\n") }
    stringBuilder.append("End Dumping")
    Timber.tag(tag).v("$stringBuilder")
}
