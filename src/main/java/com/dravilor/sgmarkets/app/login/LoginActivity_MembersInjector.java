/*
 * Fills the injectable fields of a LoginActivity after the activity exists, since Android
 * instantiates activities itself and they cannot take constructor arguments. The injector holds
 * ten providers. injectMembers resolves seven of them into fields declared for the base activity
 * through BaseActivity_MembersInjector. It then sets LoginActivity's own OAuth helper and tracker,
 * and stores the view model provider itself rather than a view model. The static inject methods
 * let each field be set on its own.
 */
package com.dravilor.sgmarkets.app.login;

import androidx.fragment.app.FragmentFactory;

import com.dravilor.sgmarkets.app.common.BaseActivity_MembersInjector;
import com.dravilor.sgmarkets.app.common.analytics.Tracker;
import com.dravilor.sgmarkets.data.net.common.OAuthHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.aartikov.alligator.ActivityResultHandler;
import me.aartikov.alligator.NavigationContextBinder;
import me.aartikov.alligator.Navigator;
import me.aartikov.alligator.ScreenResolver;
import me.aartikov.alligator.animations.providers.TransitionAnimationProvider;
import me.aartikov.alligator.navigationfactories.NavigationFactory;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<FragmentFactory> fragmentFactoryProvider;

  private final Provider<NavigationContextBinder> navigationContextBinderProvider;

  private final Provider<NavigationFactory> navigationFactoryProvider;

  private final Provider<TransitionAnimationProvider> transitionAnimationProvider;

  private final Provider<ActivityResultHandler> activityResultHandlerProvider;

  private final Provider<ScreenResolver> screenResolverProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<OAuthHelper> oAuthHelperProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * Handed to the activity as a Provider and not resolved, so the activity decides when to obtain
   * its LoginViewModel.
   */
  private final Provider<LoginViewModel> viewModelProvider;

  public LoginActivity_MembersInjector(Provider<FragmentFactory> fragmentFactoryProvider,
      Provider<NavigationContextBinder> navigationContextBinderProvider,
      Provider<NavigationFactory> navigationFactoryProvider,
      Provider<TransitionAnimationProvider> transitionAnimationProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<ScreenResolver> screenResolverProvider, Provider<Navigator> navigatorProvider,
      Provider<OAuthHelper> oAuthHelperProvider, Provider<Tracker> trackerProvider,
      Provider<LoginViewModel> viewModelProvider) {
    this.fragmentFactoryProvider = fragmentFactoryProvider;
    this.navigationContextBinderProvider = navigationContextBinderProvider;
    this.navigationFactoryProvider = navigationFactoryProvider;
    this.transitionAnimationProvider = transitionAnimationProvider;
    this.activityResultHandlerProvider = activityResultHandlerProvider;
    this.screenResolverProvider = screenResolverProvider;
    this.navigatorProvider = navigatorProvider;
    this.oAuthHelperProvider = oAuthHelperProvider;
    this.trackerProvider = trackerProvider;
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Static constructor used when wiring the graph; arguments must follow the constructor's order,
   * and every one of the ten parameter types differs, so a misordered call fails to compile.
   */
  public static MembersInjector<LoginActivity> create(
      Provider<FragmentFactory> fragmentFactoryProvider,
      Provider<NavigationContextBinder> navigationContextBinderProvider,
      Provider<NavigationFactory> navigationFactoryProvider,
      Provider<TransitionAnimationProvider> transitionAnimationProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<ScreenResolver> screenResolverProvider, Provider<Navigator> navigatorProvider,
      Provider<OAuthHelper> oAuthHelperProvider, Provider<Tracker> trackerProvider,
      Provider<LoginViewModel> viewModelProvider) {
    return new LoginActivity_MembersInjector(fragmentFactoryProvider, navigationContextBinderProvider, navigationFactoryProvider, transitionAnimationProvider, activityResultHandlerProvider, screenResolverProvider, navigatorProvider, oAuthHelperProvider, trackerProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Base-class fields are set first, each from a fresh get() on its provider, so injecting the
    // same activity twice calls every provider again.
    BaseActivity_MembersInjector.injectFragmentFactory(instance, fragmentFactoryProvider.get());
    BaseActivity_MembersInjector.injectNavigationContextBinder(instance, navigationContextBinderProvider.get());
    BaseActivity_MembersInjector.injectNavigationFactory(instance, navigationFactoryProvider.get());
    BaseActivity_MembersInjector.injectTransitionAnimationProvider(instance, transitionAnimationProvider.get());
    BaseActivity_MembersInjector.injectActivityResultHandler(instance, activityResultHandlerProvider.get());
    BaseActivity_MembersInjector.injectScreenResolver(instance, screenResolverProvider.get());
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // Fields declared on LoginActivity itself come after the inherited ones.
    injectOAuthHelper(instance, oAuthHelperProvider.get());
    injectTracker(instance, trackerProvider.get());
    // Unlike the lines above, no get() call is made here; the provider object is stored, so no
    // LoginViewModel is built during injection.
    injectViewModelProvider(instance, viewModelProvider);
  }

  /**
   * Writes the field directly, so oAuthHelper must be visible to this package; a null instance
   * throws NullPointerException here.
   */
  public static void injectOAuthHelper(LoginActivity instance, OAuthHelper oAuthHelper) {
    instance.oAuthHelper = oAuthHelper;
  }

  /**
   * Same direct field write as above, used for the tracker alone.
   */
  public static void injectTracker(LoginActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * Stores the provider unchanged, so the activity may call get() on it later, once or several
   * times.
   */
  public static void injectViewModelProvider(LoginActivity instance,
      Provider<LoginViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
