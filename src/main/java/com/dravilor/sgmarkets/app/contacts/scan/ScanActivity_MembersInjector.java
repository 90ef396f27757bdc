/*
 * Fills the injected fields of an already constructed ScanActivity. injectMembers first sets the
 * seven navigation and fragment fields through BaseActivity_MembersInjector, then the two fields
 * of this screen: the ScanViewModel provider and the DataCaptureHelper.Factory. Every provider
 * except the view model one is resolved during injection, so the activity obtains its view model
 * itself on demand.
 */
package com.dravilor.sgmarkets.app.contacts.scan;

import androidx.fragment.app.FragmentFactory;

import com.dravilor.sgmarkets.app.common.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.aartikov.alligator.ActivityResultHandler;
import me.aartikov.alligator.NavigationContextBinder;
import me.aartikov.alligator.Navigator;
import me.aartikov.alligator.ScreenResolver;
import me.aartikov.alligator.animations.providers.TransitionAnimationProvider;
import me.aartikov.alligator.navigationfactories.NavigationFactory;

public final class ScanActivity_MembersInjector implements MembersInjector<ScanActivity> {
  private final Provider<FragmentFactory> fragmentFactoryProvider;

  private final Provider<NavigationContextBinder> navigationContextBinderProvider;

  private final Provider<NavigationFactory> navigationFactoryProvider;

  private final Provider<TransitionAnimationProvider> transitionAnimationProvider;

  private final Provider<ActivityResultHandler> activityResultHandlerProvider;

  private final Provider<ScreenResolver> screenResolverProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Stored and handed over as a Provider rather than resolved, so neither building this injector
   * nor injecting creates a ScanViewModel.
   */
  private final Provider<ScanViewModel> viewModelProvider;

  /**
   * The assisted factory that the activity later calls with a listener and a Camera to obtain
   * DataCaptureHelper instances.
   */
  private final Provider<DataCaptureHelper.Factory> dataCaptureHelperFactoryProvider;

  public ScanActivity_MembersInjector(Provider<FragmentFactory> fragmentFactoryProvider,
      Provider<NavigationContextBinder> navigationContextBinderProvider,
      Provider<NavigationFactory> navigationFactoryProvider,
      Provider<TransitionAnimationProvider> transitionAnimationProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<ScreenResolver> screenResolverProvider, Provider<Navigator> navigatorProvider,
      Provider<ScanViewModel> viewModelProvider,
      Provider<DataCaptureHelper.Factory> dataCaptureHelperFactoryProvider) {
    this.fragmentFactoryProvider = fragmentFactoryProvider;
    this.navigationContextBinderProvider = navigationContextBinderProvider;
    this.navigationFactoryProvider = navigationFactoryProvider;
    this.transitionAnimationProvider = transitionAnimationProvider;
    this.activityResultHandlerProvider = activityResultHandlerProvider;
    this.screenResolverProvider = screenResolverProvider;
    this.navigatorProvider = navigatorProvider;
    this.viewModelProvider = viewModelProvider;
    this.dataCaptureHelperFactoryProvider = dataCaptureHelperFactoryProvider;
  }

  /**
   * Returns the MembersInjector interface type; the nine providers are only stored, so no
   * dependency is created until injectMembers runs.
   */
  public static MembersInjector<ScanActivity> create(
      Provider<FragmentFactory> fragmentFactoryProvider,
      Provider<NavigationContextBinder> navigationContextBinderProvider,
      Provider<NavigationFactory> navigationFactoryProvider,
      Provider<TransitionAnimationProvider> transitionAnimationProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<ScreenResolver> screenResolverProvider, Provider<Navigator> navigatorProvider,
      Provider<ScanViewModel> viewModelProvider,
      Provider<DataCaptureHelper.Factory> dataCaptureHelperFactoryProvider) {
    return new ScanActivity_MembersInjector(fragmentFactoryProvider,
        navigationContextBinderProvider, navigationFactoryProvider, transitionAnimationProvider,
        activityResultHandlerProvider, screenResolverProvider, navigatorProvider, viewModelProvider,
        dataCaptureHelperFactoryProvider);
  }

  /**
   * Must run before the activity reads any injected field; base class fields are written first,
   * then the scan-specific ones, and a provider that throws leaves only the fields set so far.
   */
  @Override
  public void injectMembers(ScanActivity instance) {
    // These setters belong to BaseActivity_MembersInjector, so this injector reuses the base
    // class's setters instead of writing those fields itself.
    BaseActivity_MembersInjector.injectFragmentFactory(instance, fragmentFactoryProvider.get());
    BaseActivity_MembersInjector.injectNavigationContextBinder(instance, navigationContextBinderProvider.get());
    BaseActivity_MembersInjector.injectNavigationFactory(instance, navigationFactoryProvider.get());
    BaseActivity_MembersInjector.injectTransitionAnimationProvider(instance, transitionAnimationProvider.get());
    BaseActivity_MembersInjector.injectActivityResultHandler(instance, activityResultHandlerProvider.get());
    BaseActivity_MembersInjector.injectScreenResolver(instance, screenResolverProvider.get());
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // Unlike the other fields, the provider itself is injected, leaving the activity to call get
    // when it needs a ScanViewModel.
    injectViewModelProvider(instance, viewModelProvider);
    injectDataCaptureHelperFactory(instance, dataCaptureHelperFactoryProvider.get());
  }

  /**
   * Plain field assignment that needs the field to be visible from this package; the provider is
   * stored with no null check.
   */
  public static void injectViewModelProvider(ScanActivity instance,
      Provider<ScanViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  /**
   * Same direct assignment for the factory; it overwrites any earlier value, so a second injection
   * replaces the factory.
   */
  public static void injectDataCaptureHelperFactory(ScanActivity instance,
      DataCaptureHelper.Factory dataCaptureHelperFactory) {
    instance.dataCaptureHelperFactory = dataCaptureHelperFactory;
  }
}
