/*
 * Builds a DaggerWorkerInjectionFactory from a map that pairs each ListenableWorker subclass with
 * a provider of a SimpleWorkerFactory. The map provider is resolved on each get call, and the
 * resulting map is handed to the constructor.
 */
package com.dravilor.sgmarkets.di.common;

import androidx.work.ListenableWorker;

import com.dravilor.sgmarkets.app.worker.SimpleWorkerFactory;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerWorkerInjectionFactory_Factory implements Factory<DaggerWorkerInjectionFactory> {
  /**
   * The map values provide per-worker factories rather than workers. A worker class is matched to
   * a SimpleWorkerFactory first, and that factory then builds the worker; a worker missing from
   * the map has no entry to look up.
   */
  private final Provider<Map<Class<? extends ListenableWorker>, Provider<SimpleWorkerFactory>>> workerFactoriesProvider;

  public DaggerWorkerInjectionFactory_Factory(
      Provider<Map<Class<? extends ListenableWorker>, Provider<SimpleWorkerFactory>>> workerFactoriesProvider) {
    this.workerFactoriesProvider = workerFactoriesProvider;
  }

  @Override
  public DaggerWorkerInjectionFactory get() {
    return newInstance(workerFactoriesProvider.get());
  }

  public static DaggerWorkerInjectionFactory_Factory create(
      Provider<Map<Class<? extends ListenableWorker>, Provider<SimpleWorkerFactory>>> workerFactoriesProvider) {
    return new DaggerWorkerInjectionFactory_Factory(workerFactoriesProvider);
  }

  public static DaggerWorkerInjectionFactory newInstance(
      Map<Class<? extends ListenableWorker>, Provider<SimpleWorkerFactory>> workerFactories) {
    return new DaggerWorkerInjectionFactory(workerFactories);
  }
}
