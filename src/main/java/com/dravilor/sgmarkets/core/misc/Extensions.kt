/*
 * Adds debug logging to Completable and Single chains. Each termination or disposal writes one
 * Timber line under the given tag, prefixed with the given name.
 */
package com.dravilor.sgmarkets.core.misc

import io.reactivex.Completable
import io.reactivex.Single

import timber.log.Timber

fun Completable.logEvents(tag: String, name: String) =
    this.doOnComplete {
        Timber.tag(tag).d("$name onComplete")
    }.doOnError {
        Timber.tag(tag).d("$name onError $it")
    }.doOnDispose {
        Timber.tag(tag).d("$name onDispose")
    }

fun <T> Single<T>.logEvents(tag: String, name: String) =
    this.doOnSuccess {
        Timber.tag(tag).d("$name onSuccess")
    }.doOnError {
        Timber.tag(tag).d("$name onError $it")
    }.doOnDispose {
        Timber.tag(tag).d("$name onDispose")
    }
