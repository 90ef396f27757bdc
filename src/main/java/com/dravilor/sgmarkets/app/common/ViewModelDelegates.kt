package com.dravilor.sgmarkets.app.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The view model of this fragment, made by create the first time it is needed and kept across
 * configuration changes.
 */
inline fun <reified VM : ViewModel> Fragment.viewModel(crossinline create: () -> VM): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this, factoryOf { create() }).get(VM::class.java) }

/**
 * The view model of the hosting activity. It is stored under the default key, so the activity's
 * own viewModel of the same class is the same instance.
 */
inline fun <reified VM : ViewModel> Fragment.activityViewModel(crossinline create: () -> VM): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(requireActivity(), factoryOf { create() }).get(VM::class.java) }

inline fun <reified VM : ViewModel> FragmentActivity.viewModel(crossinline create: () -> VM): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this, factoryOf { create() }).get(VM::class.java) }

@PublishedApi
internal fun factoryOf(creator: () -> ViewModel) = object : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
}
