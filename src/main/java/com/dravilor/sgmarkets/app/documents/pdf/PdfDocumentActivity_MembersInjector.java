/*
 * Populates a PdfDocumentActivity after construction. injectMembers first fills the seven
 * dependencies declared on the base activity, namely the fragment factory and the navigation
 * objects from the Alligator routing library, through BaseActivity_MembersInjector, then sets the
 * activity's own viewModelFactory field. Each provider is resolved once per injectMembers call, so
 * the activity receives whatever the providers return at that moment.
 */
package com.dravilor.sgmarkets.app.documents.pdf;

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

public final class PdfDocumentActivity_MembersInjector implements MembersInjector<PdfDocumentActivity> {
  private final Provider<FragmentFactory> fragmentFactoryProvider;

  private final Provider<NavigationContextBinder> navigationContextBinderProvider;

  private final Provider<NavigationFactory> navigationFactoryProvider;

  private final Provider<TransitionAnimationProvider> transitionAnimationProvider;

  private final Provider<ActivityResultHandler> activityResultHandlerProvider;

  private final Provider<ScreenResolver> screenResolverProvider;

  /**
   * Resolved during injection and handed only to the base activity; the view model gets its own
   * Navigator through PdfDocumentViewModel_AssistedFactory, not from this field.
   */
  private final Provider<Navigator> navigatorProvider;

  /**
   * The only provider not tied to the base activity; it supplies the assisted factory that turns a
   * Document into a PdfDocumentViewModel.
   */
  private final Provider<PdfDocumentViewModel.Factory> viewModelFactoryProvider;

  /**
   * Stores all eight providers without calling get() on any of them; resolution waits until
   * injectMembers runs.
   */
  public PdfDocumentActivity_MembersInjector(Provider<FragmentFactory> fragmentFactoryProvider,
      Provider<NavigationContextBinder> navigationContextBinderProvider,
      Provider<NavigationFactory> navigationFactoryProvider,
      Provider<TransitionAnimationProvider> transitionAnimationProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<ScreenResolver> screenResolverProvider, Provider<Navigator> navigatorProvider,
      Provider<PdfDocumentViewModel.Factory> viewModelFactoryProvider) {
    this.fragmentFactoryProvider = fragmentFactoryProvider;
    this.navigationContextBinderProvider = navigationContextBinderProvider;
    this.navigationFactoryProvider = navigationFactoryProvider;
    this.transitionAnimationProvider = transitionAnimationProvider;
    this.activityResultHandlerProvider = activityResultHandlerProvider;
    this.screenResolverProvider = screenResolverProvider;
    this.navigatorProvider = navigatorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Returns the interface type, so wiring code depends only on injectMembers; the eight providers
   * reach the constructor in the same order they are received.
   */
  public static MembersInjector<PdfDocumentActivity> create(
      Provider<FragmentFactory> fragmentFactoryProvider,
      Provider<NavigationContextBinder> navigationContextBinderProvider,
      Provider<NavigationFactory> navigationFactoryProvider,
      Provider<TransitionAnimationProvider> transitionAnimationProvider,
      Provider<ActivityResultHandler> activityResultHandlerProvider,
      Provider<ScreenResolver> screenResolverProvider, Provider<Navigator> navigatorProvider,
      Provider<PdfDocumentViewModel.Factory> viewModelFactoryProvider) {
    return new PdfDocumentActivity_MembersInjector(fragmentFactoryProvider, navigationContextBinderProvider, navigationFactoryProvider, transitionAnimationProvider, activityResultHandlerProvider, screenResolverProvider, navigatorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PdfDocumentActivity instance) {
    // Base activity fields are filled before the subclass field, in the order the providers are
    // declared. If any provider throws, injection stops at that point and the later fields,
    // including viewModelFactory, stay unset.
    BaseActivity_MembersInjector.injectFragmentFactory(instance, fragmentFactoryProvider.get());
    BaseActivity_MembersInjector.injectNavigationContextBinder(instance, navigationContextBinderProvider.get());
    BaseActivity_MembersInjector.injectNavigationFactory(instance, navigationFactoryProvider.get());
    BaseActivity_MembersInjector.injectTransitionAnimationProvider(instance, transitionAnimationProvider.get());
    BaseActivity_MembersInjector.injectActivityResultHandler(instance, activityResultHandlerProvider.get());
    BaseActivity_MembersInjector.injectScreenResolver(instance, screenResolverProvider.get());
    BaseActivity_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    // viewModelFactory receives a PdfDocumentViewModel.Factory, not a Provider.
    // The activity must call create() with a Document to obtain its view model.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so viewModelFactory in PdfDocumentActivity must stay non-private.
   * It can also be called alone to set just this field without the base activity dependencies.
   */
  public static void injectViewModelFactory(PdfDocumentActivity instance,
      PdfDocumentViewModel.Factory viewModelFactory) {
    // There is no null check: a null argument is stored as is, and a later create() call on the
    // field would then throw NullPointerException.
    instance.viewModelFactory = viewModelFactory;
  }
}
