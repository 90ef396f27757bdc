/*
 * Fills the injectable fields of a SearchActivity for Dagger. The seven navigation and fragment
 * dependencies declared on the base activity are set through BaseActivity_MembersInjector, and
 * then the tracker and view model provider declared on SearchActivity itself are set. Each
 * dependency comes from a Provider passed to create or the constructor and is resolved only when
 * injectMembers runs, so one injector can serve many activity instances. The view model is the
 * exception: the Provider object itself is stored, so the activity decides when, and how often, to
 * obtain a SearchViewModel.
 */
package com.dravilor.sgmarkets.app.search;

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

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<FragmentFactory> fragmentFactoryProvider;

  private final Provider<NavigationContextBinder> navigationContextBinderProvider;

  private final Provider<NavigationFactory> navigationFactoryProvider;

  private final Provider<TransitionAnimationProvider> transitionAnimationProvider;

  private final Provider<ActivityResultHandler> activityResultHandlerProvider;

  private final Provider<ScreenResolver> screenResolverProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * Kept as a Provider rather than a resolved value because injectMembers passes this object
   * itself to the activity.
   */
  private final Provider<SearchViewModel> viewModelProvider;

  /**
   * Stores the nine providers without null checks; a null one only surfaces later, as a
   * NullPointerException when injectMembers calls get on it.
   */
  public SearchActivity_MembersInjector(Provider<FragmentFactory> fragmentFactoryProvider,
      Provider<NavigationContextBinder> navigationContextBinderProvider,
      Provider<NavigationFactory> navigationFactoryProvider,
      Provider<TransitionAnimationProvider> transitionAnimationProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<ScreenResolver> screenResolverProvider, Provider<Navigator> navigatorProvider,
      Provider<Tracker> trackerProvider, Provider<SearchViewModel> viewModelProvider) {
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
   * Works like the constructor but returns the MembersInjector interface, so callers see only
   * injectMembers.
   */
  public static MembersInjector<SearchActivity> create(
      Provider<FragmentFactory> fragmentFactoryProvider,
      Provider<NavigationContextBinder> navigationContextBinderProvider,
      Provider<NavigationFactory> navigationFactoryProvider,
      Provider<TransitionAnimationProvider> transitionAnimationProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<ScreenResolver> screenResolverProvider, Provider<Navigator> navigatorProvider,
      Provider<Tracker> trackerProvider, Provider<SearchViewModel> viewModelProvider) {
    return new SearchActivity_MembersInjector(fragmentFactoryProvider, navigationContextBinderProvider, navigationFactoryProvider, transitionAnimationProvider, activityResultHandlerProvider, screenResolverProvider, navigatorProvider, trackerProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // Base-activity fields are set before SearchActivity's own fields. Every get runs at injection
    // time, so injecting the same activity twice asks each provider again.
    BaseActivity_MembersInjector.injectFragmentFactory(instance, fragmentFactoryProvider.get());
    BaseActivity_MembersInjector.injectNavigationContextBinder(instance, navigationContextBinderProvider.get());
    BaseActivity_MembersInjector.injectNavigationFactory(instance, navigationFactoryProvider.get());
    BaseActivity_MembersInjector.injectTransitionAnimationProvider(instance, transitionAnimationProvider.get());
    BaseActivity_MembersInjector.injectActivityResultHandler(instance, activityResultHandlerProvider.get());
    BaseActivity_MembersInjector.injectScreenResolver(instance, screenResolverProvider.get());
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // Assigns the field directly, which compiles only while SearchActivity.tracker is not private.
    injectTracker(instance, trackerProvider.get());
    injectViewModelProvider(instance, viewModelProvider);
  }

  /**
   * Public and static so a caller can set the tracker without building an injector, the same way
   * injectMembers uses the base-class helpers above.
   */
  public static void injectTracker(SearchActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * Stores the provider as it is; the activity later decides when and how often to call get on it.
   */
  public static void injectViewModelProvider(SearchActivity instance,
      Provider<SearchViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
