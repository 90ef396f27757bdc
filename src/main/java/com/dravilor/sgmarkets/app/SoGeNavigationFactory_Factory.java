/*
 * Dagger factory that builds SoGeNavigationFactory from a DaggerFragmentInjectionFactory. The
 * dependency is pulled from its provider on each get(), so the factory itself holds no built
 * objects.
 */
package com.dravilor.sgmarkets.app;

import com.dravilor.sgmarkets.di.common.DaggerFragmentInjectionFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoGeNavigationFactory_Factory implements Factory<SoGeNavigationFactory> {
  private final Provider<DaggerFragmentInjectionFactory> daggerFragmentInjectionFactoryProvider;

  public SoGeNavigationFactory_Factory(
      Provider<DaggerFragmentInjectionFactory> daggerFragmentInjectionFactoryProvider) {
    this.daggerFragmentInjectionFactoryProvider = daggerFragmentInjectionFactoryProvider;
  }

  @Override
  public SoGeNavigationFactory get() {
    // Every call constructs a new SoGeNavigationFactory. Reuse across calls, if any, depends on
    // what the injected provider returns.
    return newInstance(daggerFragmentInjectionFactoryProvider.get());
  }

  public static SoGeNavigationFactory_Factory create(
      Provider<DaggerFragmentInjectionFactory> daggerFragmentInjectionFactoryProvider) {
    return new SoGeNavigationFactory_Factory(daggerFragmentInjectionFactoryProvider);
  }

  public static SoGeNavigationFactory newInstance(
      DaggerFragmentInjectionFactory daggerFragmentInjectionFactory) {
    return new SoGeNavigationFactory(daggerFragmentInjectionFactory);
  }
}
