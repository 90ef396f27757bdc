/*
 * Builds a DaggerFragmentInjectionFactory from a map that pairs each Fragment class with a
 * provider of that fragment. The factory keeps a provider of the whole map and resolves it on
 * every get call, passing the map to the constructor.
 */
package com.dravilor.sgmarkets.di.common;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerFragmentInjectionFactory_Factory implements Factory<DaggerFragmentInjectionFactory> {
  /**
   * Each map value is a Provider, so an entry can be looked up by class and only then turned into
   * a fragment instance.
   */
  private final Provider<Map<Class<? extends Fragment>, Provider<Fragment>>> creatorsProvider;

  public DaggerFragmentInjectionFactory_Factory(
      Provider<Map<Class<? extends Fragment>, Provider<Fragment>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public DaggerFragmentInjectionFactory get() {
    return newInstance(creatorsProvider.get());
  }

  public static DaggerFragmentInjectionFactory_Factory create(
      Provider<Map<Class<? extends Fragment>, Provider<Fragment>>> creatorsProvider) {
    return new DaggerFragmentInjectionFactory_Factory(creatorsProvider);
  }

  public static DaggerFragmentInjectionFactory newInstance(
      Map<Class<? extends Fragment>, Provider<Fragment>> creators) {
    return new DaggerFragmentInjectionFactory(creators);
  }
}
