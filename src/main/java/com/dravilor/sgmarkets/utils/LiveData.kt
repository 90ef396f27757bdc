package com.dravilor.sgmarkets.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes with a Kotlin function for as long as the owner's lifecycle allows.
 */
fun <T> LiveData<T>.observe(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner, Observer { observer(it) })

/**
 * The same as data.observe(owner, observer). It is named apart on the JVM, where both forms have
 * one signature.
 */
@JvmName("observeData")
fun <T> observe(data: LiveData<T>, owner: LifecycleOwner, observer: (T) -> Unit) =
    data.observe(owner, Observer { observer(it) })
