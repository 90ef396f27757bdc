/*
 * Fills the injected fields of an already constructed DetailActivity. injectMembers first sets the
 * seven shared navigation and fragment fields through BaseActivity_MembersInjector, then this
 * screen's own fields: an OkHttpClient, a Tracker and a DetailViewModel provider. The HTTP client
 * and the tracker are resolved during injection, while the view model provider is handed over
 * unresolved, so the activity creates its view model when it chooses.
 */
package com.dravilor.sgmarkets.app.detail;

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

import okhttp3.OkHttpClient;

public final class DetailActivity_MembersInjector implements MembersInjector<DetailActivity> {
  private final Provider<FragmentFactory> fragmentFactoryProvider;

  private final Provider<NavigationContextBinder> navigationContextBinderProvider;

  private final Provider<NavigationFactory> navigationFactoryProvider;

  private final Provider<TransitionAnimationProvider> transitionAnimationProvider;

  private final Provider<ActivityResultHandler> activityResultHandlerProvider;

  private final Provider<ScreenResolver> screenResolverProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Resolved once per injection and stored on the activity as a single OkHttpClient instance.
   */
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<Tracker> trackerProvider;

  /**
   * Kept as a Provider so that injecting the activity does not build a DetailViewModel.
   */
  private final Provider<DetailViewModel> viewModelProvider;

  public DetailActivity_MembersInjector(Provider<FragmentFactory> fragmentFactoryProvider,
      Provider<NavigationContextBinder> navigationContextBinderProvider,
      Provider<NavigationFactory> navigationFactoryProvider,
      Provider<TransitionAnimationProvider> transitionAnimationProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<ScreenResolver> screenResolverProvider, Provider<Navigator> navigatorProvider,
      Provider<OkHttpClient> httpClientProvider, Provider<Tracker> trackerProvider,
      Provider<DetailViewModel> viewModelProvider) {
    this.fragmentFactoryProvider = fragmentFactoryProvider;
    this.navigationContextBinderProvider = navigationContextBinderProvider;
    this.navigationFactoryProvider = navigationFactoryProvider;
    this.transitionAnimationProvider = transitionAnimationProvider;
    this.activityResultHandlerProvider = activityResultHandlerProvider;
    this.screenResolverProvider = screenResolverProvider;
    this.navigatorProvider = navigatorProvider;
    this.httpClientProvider = httpClientProvider;
    this.trackerProvider = trackerProvider;
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Stores the ten providers without resolving any of them; dependencies are produced only when
   * injectMembers is called.
   */
  public static MembersInjector<DetailActivity> create(
      Provider<FragmentFactory> fragmentFactoryProvider,
      Provider<NavigationContextBinder> navigationContextBinderProvider,
      Provider<NavigationFactory> navigationFactoryProvider,
      Provider<TransitionAnimationProvider> transitionAnimationProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<ScreenResolver> screenResolverProvider, Provider<Navigator> navigatorProvider,
      Provider<OkHttpClient> httpClientProvider, Provider<Tracker> trackerProvider,
      Provider<DetailViewModel> viewModelProvider) {
    return new DetailActivity_MembersInjector(fragmentFactoryProvider,
        navigationContextBinderProvider, navigationFactoryProvider, transitionAnimationProvider,
        activityResultHandlerProvider, screenResolverProvider, navigatorProvider, httpClientProvider,
        trackerProvider, viewModelProvider);
  }

  /**
   * Base class fields are written before the detail-specific ones; a provider that throws stops
   * injection and leaves the fields set so far in place.
   */
  @Override
  public void injectMembers(DetailActivity instance) {
    // Shared fields go through the base class's static setters, so this injector never writes them
    // directly.
    BaseActivity_MembersInjector.injectFragmentFactory(instance, fragmentFactoryProvider.get());
    BaseActivity_MembersInjector.injectNavigationContextBinder(instance, navigationContextBinderProvider.get());
    BaseActivity_MembersInjector.injectNavigationFactory(instance, navigationFactoryProvider.get());
    BaseActivity_MembersInjector.injectTransitionAnimationProvider(instance, transitionAnimationProvider.get());
    BaseActivity_MembersInjector.injectActivityResultHandler(instance, activityResultHandlerProvider.get());
    BaseActivity_MembersInjector.injectScreenResolver(instance, screenResolverProvider.get());
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    injectHttpClient(instance, httpClientProvider.get());
    injectTracker(instance, trackerProvider.get());
    // This is the only field that receives a provider instead of a resolved instance.
    injectViewModelProvider(instance, viewModelProvider);
  }

  /**
   * Direct field write that relies on the field being reachable from this package; the value is
   * not checked for null.
   */
  public static void injectHttpClient(DetailActivity instance, OkHttpClient httpClient) {
    instance.httpClient = httpClient;
  }

  /**
   * Same direct write for the tracker, replacing any value already on the activity.
   */
  public static void injectTracker(DetailActivity instance, Tracker tracker) {
    instance.tracker = tracker;
  }

  /**
   * Stores the provider itself, so the activity decides when to call get and obtain a
   * DetailViewModel.
   */
  public static void injectViewModelProvider(DetailActivity instance,
      Provider<DetailViewModel> viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
