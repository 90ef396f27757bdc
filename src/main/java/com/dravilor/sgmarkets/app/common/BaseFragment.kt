/*
 * Logs each fragment lifecycle callback under lifecycleTag(this). Entry callbacks log after super
 * and teardown callbacks log before super, so each entry is written inside the callback it names.
 */
package com.dravilor.sgmarkets.app.common

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dravilor.sgmarkets.app.misc.lifecycleTag
import timber.log.Timber

abstract class BaseFragment<ViewModelT : BaseViewModel> : Fragment() {
    /**
     * Subclasses must supply these; the base class itself never reads them.
     */
    protected abstract val viewModel: ViewModelT
    protected abstract val args: Any?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.tag(lifecycleTag(this)).d("onCreate (savedInstanceState=$savedInstanceState)")
    }

    override fun onStart() {
        super.onStart()
        Timber.tag(lifecycleTag(this)).d("onStart")
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(lifecycleTag(this)).d("onResume")
    }

    override fun onPause() {
        Timber.tag(lifecycleTag(this)).d("onPause")
        super.onPause()
    }

    override fun onStop() {
        Timber.tag(lifecycleTag(this)).d("onStop")
        super.onStop()
    }

    override fun onDestroy() {
        Timber.tag(lifecycleTag(this)).d("onDestroy")
        super.onDestroy()
    }
}
