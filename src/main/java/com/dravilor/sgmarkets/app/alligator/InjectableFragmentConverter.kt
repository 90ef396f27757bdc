/*
 * Converts between a screen object and the fragment that shows it. createFragment builds the
 * fragment and stores the screen in its arguments under KEY_SCREEN. getScreen reads the screen
 * back from those arguments. Both directions must agree on the key and on whether the screen is
 * stored as Serializable or Parcelable.
 */
package com.dravilor.sgmarkets.app.alligator

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.dravilor.sgmarkets.di.common.DaggerFragmentInjectionFactory

import java.io.Serializable

import me.aartikov.alligator.Screen
import me.aartikov.alligator.converters.FragmentConverter

class InjectableFragmentConverter<ScreenT : Screen>(
  private val mScreenClass: Class<ScreenT>,
  private val mFragmentClass: Class<out Fragment>,
  private val fragmentFactory: DaggerFragmentInjectionFactory
) : FragmentConverter<ScreenT> {
  override fun createFragment(screen: ScreenT): Fragment {
    try {
      // When the injection factory returns null, reflection is used instead, which needs a public
      // no-argument constructor; its failures are rethrown as RuntimeException.
      val fragment = fragmentFactory.instantiate(mFragmentClass)
        ?: mFragmentClass.newInstance()
      // Serializable is checked first, so a screen that is also Parcelable is stored as
      // Serializable. A screen that is neither gets no arguments, and getScreen later throws.
      when (screen) {
        is Serializable -> {
          val arguments = Bundle()
          arguments.putSerializable(KEY_SCREEN, screen)
          fragment.arguments = arguments
        }

        is Parcelable -> {
          val arguments = Bundle()
          arguments.putParcelable(KEY_SCREEN, screen)
          fragment.arguments = arguments
        }
      }

      return fragment
    } catch (e: InstantiationException) {
      throw RuntimeException("Failed to create a fragment", e)
    } catch (e: IllegalAccessException) {
      throw RuntimeException("Failed to create a fragment", e)
    }
  }

  override fun getScreen(fragment: Fragment): ScreenT {
    if (fragment.arguments == null) {
      throw IllegalArgumentException("Fragment has no arguments.")
    }

    // The format is chosen from the screen class rather than from the stored value, in the same
    // Serializable-first order as createFragment.
    if (Serializable::class.java.isAssignableFrom(mScreenClass)) {
      return checkNotNull(fragment.arguments!!.getSerializable(KEY_SCREEN) as ScreenT)
    } else if (Parcelable::class.java.isAssignableFrom(mScreenClass)) {
      return checkNotNull(fragment.arguments!!.getParcelable<Parcelable>(KEY_SCREEN) as ScreenT)
    }
    throw IllegalArgumentException("Screen " + mScreenClass.simpleName + " should be Serializable or Parcelable.")
  }

  @Throws(IllegalArgumentException::class)
  private fun checkNotNull(screen: ScreenT?): ScreenT {
    if (screen == null) {
      throw IllegalArgumentException("Failed to get screen from arguments of fragment.")
    }
    return screen
  }

  companion object {
    private const val KEY_SCREEN = "me.aartikov.alligator.KEY_SCREEN"
  }
}
