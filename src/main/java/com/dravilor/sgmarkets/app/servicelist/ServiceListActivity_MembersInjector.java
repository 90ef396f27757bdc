/*
 * Fills the injectable fields of a ServiceListActivity for Dagger. The seven navigation and
 * fragment dependencies that belong to the base activity go through BaseActivity_MembersInjector,
 * and then the tracker and view model provider declared on ServiceListActivity are set. All
 * providers arrive through create or the constructor and are resolved only inside injectMembers,
 * so the same injector can fill any number of activities. The view model provider is not resolved;
 * the activity receives the Provider itself and obtains ServiceListViewModel instances when it
 * chooses.
 */
package com.dravilor.sgmarkets.app.servicelist;

import androidx.fragment.app.FragmentFactory;

import com.dravilor.sgmarkets.app.common.BaseActivity_MembersInjector;
import com.dravilor.sgmarkets.app.common.analytics.Tracker;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.aartikov.alligator.ActivityResultHandler;
import me.aartikov.alligator.NavigationContextBinder;
import me.aartikov.alligator.Navigator;
import me.aartikov.alligator.ScreenResolver;
import me.aartikov.alligator.animations.providers.TransitionAnimationProvider;
import me.aartikov.alligator.navigationfactories.NavigationFactory;

public final class ServiceListActivity_MembersInjector implements MembersInjector<ServiceListActivity> {
  private final Provider<FragmentFactory> fragmentFactoryProvider;

  private final Provider<NavigationContextBinder> navigationContextBinderProvider;

  private final Provider<NavigationFactory> navigationFactoryProvider;

  private final Provider<TransitionAnimationProvider> transitionAnimationProvider;

  private final Provider<ActivityResultHandler> activityResultHandlerProvider;

  private final Provider<ScreenResolver> screenResolverProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * Held as a Provider and passed through unresolved, unlike the other eight fields.
   */
  private final Provider<ServiceListViewModel> viewModelProvider;

  /**
   * Keeps the nine providers without checking them; a null provider fails with a
   * NullPointerException only once injectMembers calls get on it.
   */
  public ServiceListActivity_MembersInjector(Provider<FragmentFactory> fragmentFactoryProvider,
      Provider<NavigationContextBinder> navigationContextBinderProvider,
      Provider<NavigationFactory> navigationFactoryProvider,
      Provider<TransitionAnimationProvider> transitionAnimationProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<ScreenResolver> screenResolverProvider, Provider<Navigator> navigatorProvider,
      Provider<Tracker> trackerProvider, Provider<ServiceListViewModel> viewModelProvider) {
    this.fragmentFactoryProvider = fragmentFactoryProvider;
    this.navigationContextBinderProvider = navigationContextBinderProvider;
    this.navigationFactoryProvider = navigationFactoryProvider;
    this.transitionAnimationProvider = transitionAnimationProvider;
    this.activityResultHandlerProvider = activityResultHandlerProvider;
    this.screenResolverProvider = screenResolverProvider;
    this.navigatorProvider = navigatorProvider;
    this.trackerProvider = trackerProvider;
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Same as the constructor, but typed as MembersInjector so callers depend only on injectMembers.
   */
  public static MembersInjector<ServiceListActivity> create(
      Provider<FragmentFactory> fragmentFactoryProvider,
      Provider<NavigationContextBinder> navigationContextBinderProvider,
      Provider<NavigationFactory> navigationFactoryProvider,
      Provider<TransitionAnimationProvider> transitionAnimationProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<ScreenResolver> screenResolverProvider, Provider<Navigator> navigatorProvider,
      Provider<Tracker> trackerProvider, Provider<ServiceListViewModel> viewModelProvider) {
    return new ServiceListActivity_MembersInjector(fragmentFactoryProvider, navigationContextBinderProvider, navigationFactoryProvider, transitionAnimationProvider, activityResultHandlerProvider, screenResolverProvider, navigatorProvider, trackerProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(ServiceListActivity instance) {
    // Base-class members are filled first, then ServiceListActivity's own. Each get is called at
    // injection time, so a second injection of one activity asks every provider again.
    BaseActivity_MembersInjector.injectFragmentFactory(instance, fragmentFactoryProvider.get());
    BaseActivity_MembersInjector.injectNavigationContextBinder(instance, navigationContextBinderProvider.get());
    BaseActivity_MembersInjector.injectNavigationFactory(instance, navigationFactoryProvider.get());
    BaseActivity_MembersInjector.injectTransitionAnimationProvider(instance, transitionAnimationProvider.get());
    BaseActivity_MembersInjector.injectActivityResultHandler(instance, activityResultHandlerProvider.get());
    BaseActivity_MembersInjector.injectScreenResolver(instance, screenResolverProvider.get());
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // Writes the field directly, which compiles only while ServiceListActivity.tracker is not
    // private.
    injectTracker(instance, trackerProvider.get());
    injectViewModelProvider(instance, viewModelProvider);
  }

  /**
   * Public and static so the tracker can be set without an injector instance, as injectMembers
   * does with the base-class helpers.
   */
  public static void injectTracker(ServiceListActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * The provider is stored unchanged; calling get on it is left to the activity.
   */
  public static void injectViewModelProvider(ServiceListActivity instance,
      Provider<ServiceListViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
