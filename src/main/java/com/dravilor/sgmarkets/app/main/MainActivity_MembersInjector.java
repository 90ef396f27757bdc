/*
 * Fills a MainActivity's injectable fields from ten providers held since construction.
 * injectMembers first passes seven dependencies through BaseActivity_MembersInjector, which writes
 * the fields inherited from the base activity. It then sets the three fields MainActivity declares
 * itself through the static inject methods below. Two of those, the main and has-contact view
 * model providers, are stored as Provider objects instead of being resolved, so the activity
 * chooses when to obtain its view models; every other dependency is resolved with get() during
 * injection. The static methods write fields directly and do no null checks.
 */
package com.dravilor.sgmarkets.app.main;

import androidx.fragment.app.FragmentFactory;

import com.dravilor.sgmarkets.app.common.BaseActivity_MembersInjector;
import com.dravilor.sgmarkets.app.common.hascontact.HasContactViewModel;
import com.dravilor.sgmarkets.app.push.NotificationHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.aartikov.alligator.ActivityResultHandler;
import me.aartikov.alligator.NavigationContextBinder;
import me.aartikov.alligator.Navigator;
import me.aartikov.alligator.ScreenResolver;
import me.aartikov.alligator.animations.providers.TransitionAnimationProvider;
import me.aartikov.alligator.navigationfactories.NavigationFactory;

@SuppressWarnings("QualifierOrScopeAnnotation")
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Resolved during injectMembers and handed to the base-class injector, as are the six providers
   * after it up to navigatorProvider.
   */
  private final Provider<FragmentFactory> fragmentFactoryProvider;

  private final Provider<NavigationContextBinder> navigationContextBinderProvider;

  private final Provider<NavigationFactory> navigationFactoryProvider;

  private final Provider<TransitionAnimationProvider> transitionAnimationProvider;

  private final Provider<ActivityResultHandler> activityResultHandlerProvider;

  private final Provider<ScreenResolver> screenResolverProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Unlike the providers above it, this one and hasContactViewModelProvider are given to the
   * activity as they are and never resolved here.
   */
  private final Provider<MainViewModel> viewModelProvider;

  private final Provider<HasContactViewModel> hasContactViewModelProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  /**
   * Stores the providers without calling them, so nothing is built until injectMembers runs; a
   * null provider fails only at its get() call there, or, for the two view model providers, is
   * stored on the activity unchanged.
   */
  public MainActivity_MembersInjector(Provider<FragmentFactory> fragmentFactoryProvider,
      Provider<NavigationContextBinder> navigationContextBinderProvider,
      Provider<NavigationFactory> navigationFactoryProvider,
      Provider<TransitionAnimationProvider> transitionAnimationProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<ScreenResolver> screenResolverProvider, Provider<Navigator> navigatorProvider,
      Provider<MainViewModel> viewModelProvider,
      Provider<HasContactViewModel> hasContactViewModelProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    this.fragmentFactoryProvider = fragmentFactoryProvider;
    this.navigationContextBinderProvider = navigationContextBinderProvider;
    this.navigationFactoryProvider = navigationFactoryProvider;
    this.transitionAnimationProvider = transitionAnimationProvider;
    this.activityResultHandlerProvider = activityResultHandlerProvider;
    this.screenResolverProvider = screenResolverProvider;
    this.navigatorProvider = navigatorProvider;
    this.viewModelProvider = viewModelProvider;
    this.hasContactViewModelProvider = hasContactViewModelProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  /**
   * Same as the constructor, but returns the MembersInjector type so callers need not name this
   * class.
   */
  public static MembersInjector<MainActivity> create(
      Provider<FragmentFactory> fragmentFactoryProvider,
      Provider<NavigationContextBinder> navigationContextBinderProvider,
      Provider<NavigationFactory> navigationFactoryProvider,
      Provider<TransitionAnimationProvider> transitionAnimationProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<ScreenResolver> screenResolverProvider, Provider<Navigator> navigatorProvider,
      Provider<MainViewModel> viewModelProvider,
      Provider<HasContactViewModel> hasContactViewModelProvider,
      Provider<NotificationHelper> notificationHelperProvider) {
    return new MainActivity_MembersInjector(fragmentFactoryProvider, navigationContextBinderProvider, navigationFactoryProvider, transitionAnimationProvider, activityResultHandlerProvider, screenResolverProvider, navigatorProvider, viewModelProvider, hasContactViewModelProvider, notificationHelperProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    BaseActivity_MembersInjector.injectFragmentFactory(instance, fragmentFactoryProvider.get());
    BaseActivity_MembersInjector.injectNavigationContextBinder(instance, navigationContextBinderProvider.get());
    BaseActivity_MembersInjector.injectNavigationFactory(instance, navigationFactoryProvider.get());
    BaseActivity_MembersInjector.injectTransitionAnimationProvider(instance, transitionAnimationProvider.get());
    BaseActivity_MembersInjector.injectActivityResultHandler(instance, activityResultHandlerProvider.get());
    BaseActivity_MembersInjector.injectScreenResolver(instance, screenResolverProvider.get());
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // Passes the provider itself, so the activity may call get() later, once or many times, after
    // injection has finished.
    injectViewModelProvider(instance, viewModelProvider);
    injectHasContactViewModelProvider(instance, hasContactViewModelProvider);
    injectNotificationHelper(instance, notificationHelperProvider.get());
  }

  /**
   * Assigns the field directly, so MainActivity.viewModelProvider must be visible from this
   * package; it can also be called alone to set just this one field.
   */
  public static void injectViewModelProvider(MainActivity instance,
      Provider<MainViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectHasContactViewModelProvider(MainActivity instance,
      Provider<HasContactViewModel> hasContactViewModelProvider) {
    instance.hasContactViewModelProvider = hasContactViewModelProvider;
  }

  public static void injectNotificationHelper(MainActivity instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }
}
