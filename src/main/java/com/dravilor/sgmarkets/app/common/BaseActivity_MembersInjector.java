/*
 * Generic Dagger members injector that fills the seven navigation and fragment fields of
 * BaseActivity, whatever its view model type. Seven providers are captured at construction.
 * injectMembers then resolves each one once and writes the result straight into the activity's
 * fields, which must be reachable from this package. The static inject methods set one field from
 * a ready value without any provider. The same injector type serves every BaseActivity subclass,
 * because the view model parameter only flows through the signatures.
 */
package com.dravilor.sgmarkets.app.common;

import androidx.fragment.app.FragmentFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.aartikov.alligator.ActivityResultHandler;
import me.aartikov.alligator.NavigationContextBinder;
import me.aartikov.alligator.Navigator;
import me.aartikov.alligator.ScreenResolver;
import me.aartikov.alligator.animations.providers.TransitionAnimationProvider;
import me.aartikov.alligator.navigationfactories.NavigationFactory;

/**
 * ViewModelT is bounded by BaseViewModel to match BaseActivity's own type parameter. It has no
 * effect on which fields are injected.
 */
public final class BaseActivity_MembersInjector<ViewModelT extends BaseViewModel> implements MembersInjector<BaseActivity<ViewModelT>> {
  private final Provider<FragmentFactory> fragmentFactoryProvider;

  private final Provider<NavigationContextBinder> navigationContextBinderProvider;

  private final Provider<NavigationFactory> navigationFactoryProvider;

  /**
   * Despite its name, this holds a Provider. Its get() yields the TransitionAnimationProvider that
   * is assigned to the activity.
   */
  private final Provider<TransitionAnimationProvider> transitionAnimationProvider;

  private final Provider<ActivityResultHandler> activityResultHandlerProvider;

  private final Provider<ScreenResolver> screenResolverProvider;

  private final Provider<Navigator> navigatorProvider;

  public BaseActivity_MembersInjector(Provider<FragmentFactory> fragmentFactoryProvider,
      Provider<NavigationContextBinder> navigationContextBinderProvider,
      Provider<NavigationFactory> navigationFactoryProvider,
      Provider<TransitionAnimationProvider> transitionAnimationProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<ScreenResolver> screenResolverProvider, Provider<Navigator> navigatorProvider) {
    this.fragmentFactoryProvider = fragmentFactoryProvider;
    this.navigationContextBinderProvider = navigationContextBinderProvider;
    this.navigationFactoryProvider = navigationFactoryProvider;
    this.transitionAnimationProvider = transitionAnimationProvider;
    this.activityResultHandlerProvider = activityResultHandlerProvider;
    this.screenResolverProvider = screenResolverProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * The type parameter is inferred from the caller's target type, so one set of providers can
   * build injectors for differently typed activities.
   */
  public static <ViewModelT extends BaseViewModel> MembersInjector<BaseActivity<ViewModelT>> create(
      Provider<FragmentFactory> fragmentFactoryProvider,
      Provider<NavigationContextBinder> navigationContextBinderProvider,
      Provider<NavigationFactory> navigationFactoryProvider,
      Provider<TransitionAnimationProvider> transitionAnimationProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<ScreenResolver> screenResolverProvider, Provider<Navigator> navigatorProvider) {
    return new BaseActivity_MembersInjector<ViewModelT>(fragmentFactoryProvider, navigationContextBinderProvider, navigationFactoryProvider, transitionAnimationProvider, activityResultHandlerProvider, screenResolverProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(BaseActivity<ViewModelT> instance) {
    // The fields are filled one after another in declaration order. If a provider's get() throws,
    // the fields before it are already set and the ones after it stay unassigned.
    injectFragmentFactory(instance, fragmentFactoryProvider.get());
    injectNavigationContextBinder(instance, navigationContextBinderProvider.get());
    injectNavigationFactory(instance, navigationFactoryProvider.get());
    injectTransitionAnimationProvider(instance, transitionAnimationProvider.get());
    injectActivityResultHandler(instance, activityResultHandlerProvider.get());
    injectScreenResolver(instance, screenResolverProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * Like the other static injectors, this performs a plain field write with no check. Calling it
   * after injectMembers overwrites the value the provider supplied.
   */
  public static <ViewModelT extends BaseViewModel> void injectFragmentFactory(
      BaseActivity<ViewModelT> instance, FragmentFactory fragmentFactory) {
    instance.fragmentFactory = fragmentFactory;
  }

  public static <ViewModelT extends BaseViewModel> void injectNavigationContextBinder(
      BaseActivity<ViewModelT> instance, NavigationContextBinder navigationContextBinder) {
    instance.navigationContextBinder = navigationContextBinder;
  }

  public static <ViewModelT extends BaseViewModel> void injectNavigationFactory(
      BaseActivity<ViewModelT> instance, NavigationFactory navigationFactory) {
    instance.navigationFactory = navigationFactory;
  }

  public static <ViewModelT extends BaseViewModel> void injectTransitionAnimationProvider(
      BaseActivity<ViewModelT> instance, TransitionAnimationProvider transitionAnimationProvider) {
    instance.transitionAnimationProvider = transitionAnimationProvider;
  }

  public static <ViewModelT extends BaseViewModel> void injectActivityResultHandler(
      BaseActivity<ViewModelT> instance, ActivityResultHandler activityResultHandler) {
    instance.activityResultHandler = activityResultHandler;
  }

  public static <ViewModelT extends BaseViewModel> void injectScreenResolver(
      BaseActivity<ViewModelT> instance, ScreenResolver screenResolver) {
    instance.screenResolver = screenResolver;
  }

  public static <ViewModelT extends BaseViewModel> void injectNavigator(
      BaseActivity<ViewModelT> instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
