/*
 * FragmentFactory that builds fragments from Dagger providers keyed by fragment class, falling
 * back to the default reflective creation for any class without a binding.
 */
package com.dravilor.sgmarkets.di.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.dravilor.sgmarkets.core.misc.simpleTag

import javax.inject.Inject
import javax.inject.Provider

import timber.log.Timber

class DaggerFragmentInjectionFactory @Inject constructor(
    private val creators: Map<Class<out Fragment>, @JvmSuppressWildcards Provider<Fragment>>
) : FragmentFactory() {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Resolves the name to a Class, then looks it up in the provider map; null means no
        // provider is bound for it.
        val fragment = instantiate(loadFragmentClass(classLoader, className))
        if (fragment == null) {
            Timber.tag(simpleTag()).d("Fragment $className cannot be injected, use default fragment creation in place")
            return super.instantiate(classLoader, className)
        }
        return fragment
    }

    /**
     * Matches only an exact key, so a subclass of a bound fragment gets null and takes the
     * fallback path.
     */
    fun instantiate(fragmentClass: Class<out Fragment>): Fragment? = creators[fragmentClass]?.get()
}
