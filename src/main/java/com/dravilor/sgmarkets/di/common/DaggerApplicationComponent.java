/*
 * Builds and wires the application's object graph: the HTTP clients and Retrofit services,
 * repositories, use cases, view models, fragments, navigation objects, and injectors for eight
 * activity and messaging-service classes. A caller gets a component through factory().create(...).
 * The constructor runs initialize, which connects every provider to the providers it needs but
 * builds nothing; objects are built lazily on the first get() that asks for them. Providers
 * wrapped in DoubleCheck keep one instance for the life of the component, and the others build a
 * new object on every get(). inject(SoGeApplication) gives the application a dispatching injector
 * keyed by class, a worker factory and the document repository; that injector later routes each
 * activity or messaging service to its own nested subcomponent.
 */
package com.dravilor.sgmarkets.di.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import androidx.fragment.app.Fragment;
import androidx.work.ListenableWorker;

import com.lansavo.adutils.auth.TokensHandler;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.dravilor.sgmarkets.app.AlligatorLogger;
import com.dravilor.sgmarkets.app.LogoutTransitionAnimationProvider;
import com.dravilor.sgmarkets.app.SoGeApplication;
import com.dravilor.sgmarkets.app.SoGeApplication_MembersInjector;
import com.dravilor.sgmarkets.app.SoGeNavigationFactory;
import com.dravilor.sgmarkets.app.SoGeNavigationFactory_Factory;
import com.dravilor.sgmarkets.app.common.BaseActivity_MembersInjector;
import com.dravilor.sgmarkets.app.common.analytics.Tracker;
import com.dravilor.sgmarkets.app.common.analytics.firebase.FirebaseTracker;
import com.dravilor.sgmarkets.app.common.analytics.firebase.FirebaseTracker_Factory;
import com.dravilor.sgmarkets.app.common.hascontact.HasContactViewModel;
import com.dravilor.sgmarkets.app.common.hascontact.HasContactViewModel_Factory;
import com.dravilor.sgmarkets.app.contacts.ContactsFragment;
import com.dravilor.sgmarkets.app.contacts.ContactsFragment_Factory;
import com.dravilor.sgmarkets.app.contacts.ContactsViewModel;
import com.dravilor.sgmarkets.app.contacts.ContactsViewModel_Factory;
import com.dravilor.sgmarkets.app.contacts.scan.DataCaptureHelper_AssistedFactory;
import com.dravilor.sgmarkets.app.contacts.scan.ScanActivity;
import com.dravilor.sgmarkets.app.contacts.scan.ScanActivity_MembersInjector;
import com.dravilor.sgmarkets.app.contacts.scan.ScanViewModel;
import com.dravilor.sgmarkets.app.contacts.scan.ScanViewModel_Factory;
import com.dravilor.sgmarkets.app.detail.DetailActivity;
import com.dravilor.sgmarkets.app.detail.DetailActivity_MembersInjector;
import com.dravilor.sgmarkets.app.detail.DetailViewModel;
import com.dravilor.sgmarkets.app.detail.DetailViewModel_Factory;
import com.dravilor.sgmarkets.app.documents.DocumentDividerItemDecoration;
import com.dravilor.sgmarkets.app.documents.DocumentDividerItemDecoration_Factory;
import com.dravilor.sgmarkets.app.documents.DocumentsAdapter_AssistedFactory;
import com.dravilor.sgmarkets.app.documents.DocumentsAdapter_AssistedFactory_Factory;
import com.dravilor.sgmarkets.app.documents.DocumentsFragment;
import com.dravilor.sgmarkets.app.documents.DocumentsFragment_Factory;
import com.dravilor.sgmarkets.app.documents.DocumentsViewHolder$Document_AssistedFactory;
import com.dravilor.sgmarkets.app.documents.DocumentsViewHolder$Document_AssistedFactory_Factory;
import com.dravilor.sgmarkets.app.documents.DocumentsViewModel;
import com.dravilor.sgmarkets.app.documents.DocumentsViewModel_Factory;
import com.dravilor.sgmarkets.app.documents.pdf.PdfDocumentActivity;
import com.dravilor.sgmarkets.app.documents.pdf.PdfDocumentActivity_MembersInjector;
import com.dravilor.sgmarkets.app.documents.pdf.PdfDocumentViewModel_AssistedFactory;
import com.dravilor.sgmarkets.app.home.BannerUiModelMapper_Factory;
import com.dravilor.sgmarkets.app.home.BannerViewModel;
import com.dravilor.sgmarkets.app.home.BannerViewModel_Factory;
import com.dravilor.sgmarkets.app.home.HomeFragment;
import com.dravilor.sgmarkets.app.home.HomeFragment_Factory;
import com.dravilor.sgmarkets.app.home.HomeUiModelMapper;
import com.dravilor.sgmarkets.app.home.HomeUiModelMapper_Factory;
import com.dravilor.sgmarkets.app.home.HomeViewModel;
import com.dravilor.sgmarkets.app.home.HomeViewModel_Factory;
import com.dravilor.sgmarkets.app.home.MoreMapper;
import com.dravilor.sgmarkets.app.home.MoreMapper_Factory;
import com.dravilor.sgmarkets.app.home.ServiceUiModelMapper_Factory;
import com.dravilor.sgmarkets.app.login.LoginActivity;
import com.dravilor.sgmarkets.app.login.LoginActivity_MembersInjector;
import com.dravilor.sgmarkets.app.login.LoginViewModel;
import com.dravilor.sgmarkets.app.login.LoginViewModel_Factory;
import com.dravilor.sgmarkets.app.main.MainActivity;
import com.dravilor.sgmarkets.app.main.MainActivity_MembersInjector;
import com.dravilor.sgmarkets.app.main.MainViewModel;
import com.dravilor.sgmarkets.app.main.MainViewModel_Factory;
import com.dravilor.sgmarkets.app.profile.ProfileFragment;
import com.dravilor.sgmarkets.app.profile.ProfileFragment_Factory;
import com.dravilor.sgmarkets.app.profile.ProfileLinkMapper;
import com.dravilor.sgmarkets.app.profile.ProfileLinkMapper_Factory;
import com.dravilor.sgmarkets.app.profile.ProfileViewModel;
import com.dravilor.sgmarkets.app.profile.ProfileViewModel_Factory;
import com.dravilor.sgmarkets.app.push.NotificationHelper;
import com.dravilor.sgmarkets.app.push.NotificationHelper_Factory;
import com.dravilor.sgmarkets.app.push.NotificationPayloadMapper;
import com.dravilor.sgmarkets.app.push.DRAVILORMessagingService;
import com.dravilor.sgmarkets.app.push.DRAVILORMessagingService_MembersInjector;
import com.dravilor.sgmarkets.app.search.SearchActivity;
import com.dravilor.sgmarkets.app.search.SearchActivity_MembersInjector;
import com.dravilor.sgmarkets.app.search.SearchUiModelMapper;
import com.dravilor.sgmarkets.app.search.SearchUiModelMapper_Factory;
import com.dravilor.sgmarkets.app.search.SearchViewModel;
import com.dravilor.sgmarkets.app.search.SearchViewModel_Factory;
import com.dravilor.sgmarkets.app.servicelist.ServiceListActivity;
import com.dravilor.sgmarkets.app.servicelist.ServiceListActivity_MembersInjector;
import com.dravilor.sgmarkets.app.servicelist.ServiceListViewModel;
import com.dravilor.sgmarkets.app.servicelist.ServiceListViewModel_Factory;
import com.dravilor.sgmarkets.app.worker.DownloadDocumentsWork;
import com.dravilor.sgmarkets.app.worker.DownloadDocumentsWork_AssistedFactory;
import com.dravilor.sgmarkets.app.worker.DownloadDocumentsWork_AssistedFactory_Factory;
import com.dravilor.sgmarkets.app.worker.RefreshPushTokenWork;
import com.dravilor.sgmarkets.app.worker.RefreshPushTokenWork_AssistedFactory;
import com.dravilor.sgmarkets.app.worker.RefreshPushTokenWork_AssistedFactory_Factory;
import com.dravilor.sgmarkets.app.worker.SimpleWorkerFactory;
import com.dravilor.sgmarkets.app.worker.WorkScheduler;
import com.dravilor.sgmarkets.app.worker.WorkScheduler_Factory;
import com.dravilor.sgmarkets.core.interactors.DoLogin;
import com.dravilor.sgmarkets.core.interactors.DoLogin_Factory;
import com.dravilor.sgmarkets.core.interactors.DoLogout;
import com.dravilor.sgmarkets.core.interactors.DoLogout_Factory;
import com.dravilor.sgmarkets.core.interactors.DocumentSyncUseCaseUtils;
import com.dravilor.sgmarkets.core.interactors.DocumentSyncUseCaseUtils_Factory;
import com.dravilor.sgmarkets.core.interactors.GetHasContacts;
import com.dravilor.sgmarkets.core.interactors.GetHasContacts_Factory;
import com.dravilor.sgmarkets.core.interactors.GetService;
import com.dravilor.sgmarkets.core.interactors.GetService_Factory;
import com.dravilor.sgmarkets.core.interactors.GetServices;
import com.dravilor.sgmarkets.core.interactors.GetServices_Factory;
import com.dravilor.sgmarkets.core.interactors.GetUser;
import com.dravilor.sgmarkets.core.interactors.GetUser_Factory;
import com.dravilor.sgmarkets.core.interactors.IsLogged;
import com.dravilor.sgmarkets.core.interactors.IsLogged_Factory;
import com.dravilor.sgmarkets.core.interactors.PushTokenUseCaseUtils;
import com.dravilor.sgmarkets.core.interactors.PushTokenUseCaseUtils_Factory;
import com.dravilor.sgmarkets.core.interactors.ToggleBookmark;
import com.dravilor.sgmarkets.core.interactors.ToggleBookmark_Factory;
import com.dravilor.sgmarkets.core.interactors.UploadContact;
import com.dravilor.sgmarkets.core.interactors.UploadContact_Factory;
import com.dravilor.sgmarkets.data.ADUtilsAuthTokenRepository;
import com.dravilor.sgmarkets.data.ADUtilsAuthTokenRepository_Factory;
import com.dravilor.sgmarkets.data.ClientLoginRepository;
import com.dravilor.sgmarkets.data.ClientLoginRepository_Factory;
import com.dravilor.sgmarkets.data.FcmTokenRepository;
import com.dravilor.sgmarkets.data.FcmTokenRepository_Factory;
import com.dravilor.sgmarkets.data.RetrofitBookmarkRepository;
import com.dravilor.sgmarkets.data.RetrofitBookmarkRepository_Factory;
import com.dravilor.sgmarkets.data.RetrofitContactRepository;
import com.dravilor.sgmarkets.data.RetrofitContactRepository_Factory;
import com.dravilor.sgmarkets.data.RetrofitServiceRepository;
import com.dravilor.sgmarkets.data.RetrofitServiceRepository_Factory;
import com.dravilor.sgmarkets.data.banner.BannerRepositoryImpl;
import com.dravilor.sgmarkets.data.banner.BannerRepositoryImpl_Factory;
import com.dravilor.sgmarkets.data.db.ServiceDao;
import com.dravilor.sgmarkets.data.db.SoGeDatabase;
import com.dravilor.sgmarkets.data.documents.DocumentRepositoryImpl;
import com.dravilor.sgmarkets.data.documents.DocumentRepositoryImpl_Factory;
import com.dravilor.sgmarkets.data.documents.LocalDocumentSourceImpl;
import com.dravilor.sgmarkets.data.documents.LocalDocumentSourceImpl_Factory;
import com.dravilor.sgmarkets.data.documents.RemoteDocumentSourceImpl;
import com.dravilor.sgmarkets.data.documents.RemoteDocumentSourceImpl_Factory;
import com.dravilor.sgmarkets.data.net.banner.BannerService;
import com.dravilor.sgmarkets.data.net.banner.RestBannerMapper_Factory;
import com.dravilor.sgmarkets.data.net.common.AuthInterceptor;
import com.dravilor.sgmarkets.data.net.common.AuthInterceptor_Factory;
import com.dravilor.sgmarkets.data.net.common.ConnectivityInterceptor;
import com.dravilor.sgmarkets.data.net.common.ConnectivityInterceptor_Factory;
import com.dravilor.sgmarkets.data.net.common.ConnectivityRepositoryImpl;
import com.dravilor.sgmarkets.data.net.common.ConnectivityRepositoryImpl_Factory;
import com.dravilor.sgmarkets.data.net.common.OAuthHelper;
import com.dravilor.sgmarkets.data.net.common.OAuthHelper_Factory;
import com.dravilor.sgmarkets.data.net.common.TokenHolder;
import com.dravilor.sgmarkets.data.net.common.TokenHolder_Factory;
import com.dravilor.sgmarkets.data.net.documents.DocumentDateTimeMapper_Factory;
import com.dravilor.sgmarkets.data.net.documents.DocumentMapper;
import com.dravilor.sgmarkets.data.net.documents.DocumentMapper_Factory;
import com.dravilor.sgmarkets.data.net.documents.DocumentsService;
import com.dravilor.sgmarkets.data.net.documents.ServiceKeyMapper_Factory;
import com.dravilor.sgmarkets.data.net.push.PushService;
import com.dravilor.sgmarkets.data.net.retrofit.BusinessCardToRestContactMapper_Factory;
import com.dravilor.sgmarkets.data.net.retrofit.IcService;
import com.dravilor.sgmarkets.data.net.retrofit.SoGeService;
import com.dravilor.sgmarkets.data.utils.NetworkErrorReporter_Factory;
import com.dravilor.sgmarkets.utils.InterceptorLogger;
import com.dravilor.sgmarkets.utils.InterceptorLogger_Factory;
import com.dravilor.sgmarkets.utils.ManagerCookieJar_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import me.aartikov.alligator.ActivityResultHandler;
import me.aartikov.alligator.NavigationContextBinder;
import me.aartikov.alligator.Navigator;
import me.aartikov.alligator.ScreenResolver;
import me.aartikov.alligator.animations.providers.TransitionAnimationProvider;
import me.aartikov.alligator.navigationfactories.NavigationFactory;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Holds one Provider field per shared binding. The nested subcomponent classes are inner classes,
 * so they read these fields directly, and an object built for one screen gets the same memoized
 * instances that the rest of the component uses.
 */
@SuppressWarnings("all")
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<InterceptorLogger> interceptorLoggerProvider;

  private Provider<HttpLoggingInterceptor.Logger> provideLogger$app_envProdTrackStoreReleaseProvider;

  /**
   * Memoized logging interceptor built from the logger above. Both the main client and the login
   * client are given this provider, so they share one interceptor instance.
   */
  private Provider<HttpLoggingInterceptor> provideLoggingInterceptor$app_envProdTrackStoreReleaseProvider;

  /**
   * Memoized Chuck interceptor built from the application context; like the logging interceptor,
   * it is passed to both the main and the login client.
   */
  private Provider<ChuckInterceptor> provideChuckInterceptor$app_envProdTrackStoreReleaseProvider;

  /**
   * Wraps the SharedPreferences given to Factory.create. TokenHolder and FcmTokenRepository read
   * it.
   */
  private Provider<SharedPreferences> preferencesProvider;

  /**
   * Wraps the Context given to Factory.create. Many bindings here, the messaging service and the
   * scan screen's helpers take it through this provider.
   */
  private Provider<Context> contextProvider;

  /**
   * Memoized, so one token holder is shared by the token repository, the login repository and
   * anything else that asks for it.
   */
  private Provider<TokenHolder> tokenHolderProvider;

  private Provider<OAuthHelper> oAuthHelperProvider;

  /**
   * Memoized client from ServiceModule, derived from the main client provider. The token
   * repository consumes it, and DetailActivity is injected with it.
   */
  private Provider<OkHttpClient> provideDefaultHttpClientProvider;

  /**
   * Not memoized: each get() builds a new repository. The tokens handler keeps the one it was
   * built with, while each AuthInterceptor construction receives its own.
   */
  private Provider<ADUtilsAuthTokenRepository> aDUtilsAuthTokenRepositoryProvider;

  /**
   * Not memoized, so each client built by the module receives a new interceptor wired to the
   * shared tokens handler and OAuth helper.
   */
  private Provider<AuthInterceptor> authInterceptorProvider;

  private Provider<ConnectivityManager> provideConnectivityManager$app_envProdTrackStoreReleaseProvider;

  /**
   * Memoized connectivity repository. The connectivity interceptor, the documents view model, view
   * holders and fragment, and document sync all read this same instance.
   */
  private Provider<ConnectivityRepositoryImpl> connectivityRepositoryImplProvider;

  private Provider<ConnectivityInterceptor> connectivityInterceptorProvider;

  private Provider<TokensHandler> provideTokensHandler$app_envProdTrackStoreReleaseProvider;

  /**
   * Not memoized authenticator derived from the memoized tokens handler. It is passed to both the
   * main and the login client.
   */
  private Provider<Authenticator> provideTokenHandlerAuthenticator$app_envProdTrackStoreReleaseProvider;

  /**
   * Main OkHttpClient behind every Retrofit instance built here. During initialize it starts as a
   * placeholder and is completed later in that method.
   */
  private Provider<OkHttpClient> provideClient$app_envProdTrackStoreReleaseProvider;

  /**
   * Login client built from the logging interceptor, Chuck interceptor, auth interceptor and
   * authenticator only. Unlike the main client it gets no connectivity interceptor and no cookie
   * jar. It is not memoized, but its only consumer, the login repository, is.
   */
  private Provider<OkHttpClient> provideLoginHttpClient$app_envProdTrackStoreReleaseProvider;

  private Provider<Converter.Factory> provideJsonConverterFactory$app_envProdTrackStoreReleaseProvider;

  private Provider<Converter.Factory> provideScalarsConverter$app_envProdTrackStoreReleaseProvider;

  /**
   * JSON converter used only by the main SoGe Retrofit. The other Retrofit instances use the plain
   * JSON converter above.
   */
  private Provider<Converter.Factory> provideUpperCamelJsonConverterFactory$app_envProdTrackStoreReleaseProvider;

  private Provider<CallAdapter.Factory> provideAdapter$app_envProdTrackStoreReleaseProvider;

  /**
   * Memoized login repository. GetUser, DoLogout, IsLogged, DoLogin and the push token utilities
   * all receive this one instance.
   */
  private Provider<ClientLoginRepository> clientLoginRepositoryProvider;

  private Provider<FirebaseTracker> firebaseTrackerProvider;

  /**
   * Tracker binding: a memoized view of the FirebaseTracker provider, so every Tracker injected
   * anywhere is the same FirebaseTracker instance.
   */
  private Provider<Tracker> provideFirebaseAnalyticsProvider;

  /**
   * Memoized AlligatorLogger from NavigationModule. The navigation binder, activity result
   * handler, screen resolver and navigator are all derived from this single instance.
   */
  private Provider<AlligatorLogger> provideAndroidNavigatorProvider;

  /**
   * Navigator binding used by view models and notification helpers. It stays a placeholder until
   * the navigation factory chain exists near the end of initialize.
   */
  private Provider<Navigator> provideNavigatorProvider;

  /**
   * Not memoized. The documents service built from it is memoized, so in practice this Retrofit is
   * built once, when that service is first requested.
   */
  private Provider<Retrofit> provideDocumentsRetrofit$app_envProdTrackStoreReleaseProvider;

  private Provider<DocumentsService> provideDocumentsService$app_envProdTrackStoreReleaseProvider;

  private Provider<RemoteDocumentSourceImpl> remoteDocumentSourceImplProvider;

  private Provider<LocalDocumentSourceImpl> localDocumentSourceImplProvider;

  private Provider<DocumentRepositoryImpl> documentRepositoryImplProvider;

  /**
   * Provider for the push-token refresh worker's assisted factory. It is exposed to WorkManager
   * through the worker map.
   */
  private Provider<RefreshPushTokenWork_AssistedFactory> refreshPushTokenWork_AssistedFactoryProvider;

  private Provider<DoLogout> doLogoutProvider;

  private Provider<Resources> resourcesProvider;

  private Provider<HomeUiModelMapper> homeUiModelMapperProvider;

  private Provider<MoreMapper> moreMapperProvider;

  private Provider<Retrofit> provideBannerRetrofit$app_envProdTrackStoreReleaseProvider;

  private Provider<BannerService> provideBannerService$app_envProdTrackStoreReleaseProvider;

  private Provider<BannerRepositoryImpl> bannerRepositoryImplProvider;

  private Provider<BannerViewModel> bannerViewModelProvider;

  /**
   * Document sync utilities combining the document repository, the connectivity repository and the
   * work scheduler. IsLogged and DoLogin use it.
   */
  private Provider<DocumentSyncUseCaseUtils> documentSyncUseCaseUtilsProvider;

  private Provider<Retrofit> provideRetrofit$app_envProdTrackStoreReleaseProvider;

  private Provider<SoGeService> provideService$app_envProdTrackStoreReleaseProvider;

  private Provider<SoGeDatabase> provideRoomDatabase$app_envProdTrackStoreReleaseProvider;

  private Provider<ServiceDao> provideDao$app_envProdTrackStoreReleaseProvider;

  private Provider<RetrofitServiceRepository> retrofitServiceRepositoryProvider;

  /**
   * Not memoized. Each get() wraps the one memoized service repository, so home, search and
   * service list share the same data source.
   */
  private Provider<GetServices> getServicesProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<HomeFragment> homeFragmentProvider;

  private Provider<SoGeNavigationFactory> soGeNavigationFactoryProvider;

  /**
   * Not memoized: each get() creates a new fragment injection factory over the shared fragment
   * map.
   */
  private Provider<DaggerFragmentInjectionFactory> daggerFragmentInjectionFactoryProvider;

  /**
   * Map of four fragment classes to their providers. It feeds the fragment injection factory
   * behind the memoized navigation factory.
   */
  private Provider<Map<Class<? extends Fragment>, Provider<Fragment>>> mapOfClassOfAndProviderOfFragmentProvider;

  private Provider<NotificationHelper> notificationHelperProvider;

  private Provider<GetHasContacts> getHasContactsProvider;

  private Provider<HasContactViewModel> hasContactViewModelProvider;

  private Provider<GetUser> getUserProvider;

  private Provider<Retrofit> providePushRetrofit$app_envProdTrackStoreReleaseProvider;

  private Provider<PushService> providePushService$app_envProdTrackStoreReleaseProvider;

  private Provider<FcmTokenRepository> fcmTokenRepositoryProvider;

  private Provider<PushTokenUseCaseUtils> pushTokenUseCaseUtilsProvider;

  private Provider<ProfileLinkMapper> profileLinkMapperProvider;

  private Provider<ProfileViewModel> profileViewModelProvider;

  private Provider<ProfileFragment> profileFragmentProvider;

  private Provider<Retrofit> provideIcRetrofit$app_envProdTrackStoreReleaseProvider;

  private Provider<IcService> provideIcService$app_envProdTrackStoreReleaseProvider;

  private Provider<RetrofitContactRepository> retrofitContactRepositoryProvider;

  private Provider<UploadContact> uploadContactProvider;

  private Provider<ContactsViewModel> contactsViewModelProvider;

  private Provider<ContactsFragment> contactsFragmentProvider;

  /**
   * Mapper from the data layer's documents package, used by the remote document source. Not to be
   * confused with the app-layer mapper in the next field.
   */
  private Provider<DocumentMapper> documentMapperProvider;

  /**
   * App-layer document mapper built from Resources, used by the documents view model. It has the
   * same simple name as the field above but is a different type.
   */
  private Provider<com.dravilor.sgmarkets.app.documents.DocumentMapper> documentMapperProvider2;

  private Provider<DocumentsViewHolder$Document_AssistedFactory> document_AssistedFactoryProvider;

  private Provider<DocumentsAdapter_AssistedFactory> documentsAdapter_AssistedFactoryProvider;

  private Provider<DocumentDividerItemDecoration> documentDividerItemDecorationProvider;

  private Provider<DocumentsViewModel> documentsViewModelProvider;

  private Provider<DocumentsFragment> documentsFragmentProvider;

  private Provider<DownloadDocumentsWork_AssistedFactory> downloadDocumentsWork_AssistedFactoryProvider;

  private Provider<WorkScheduler> workSchedulerProvider;

  private Provider<RetrofitBookmarkRepository> retrofitBookmarkRepositoryProvider;

  /**
   * Provider of the DetailActivity subcomponent factory. This and the seven fields below are the
   * values of the dispatching injector's class map.
   */
  private Provider<ActivityModule_ContributeDetailActivity$app_envProdTrackStoreRelease.DetailActivitySubcomponent.Factory> detailActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ContributeServiceListActivity$app_envProdTrackStoreRelease.ServiceListActivitySubcomponent.Factory> serviceListActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ContributeSearchActivity$app_envProdTrackStoreRelease.SearchActivitySubcomponent.Factory> searchActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ContributeLoginActivity$app_envProdTrackStoreRelease.LoginActivitySubcomponent.Factory> loginActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ContributeMainActivity$app_envProdTrackStoreRelease.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ContributePdfDocumentActivity$app_envProdTrackStoreRelease.PdfDocumentActivitySubcomponent.Factory> pdfDocumentActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ContributeScanActivity$app_envProdTrackStoreRelease.ScanActivitySubcomponent.Factory> scanActivitySubcomponentFactoryProvider;

  private Provider<ActivityModule_ConstributeDRAVILORMessagingService$app_envProdTrackStoreRelease.DRAVILORMessagingServiceSubcomponent.Factory> draviLorMessagingServiceSubcomponentFactoryProvider;

  /**
   * Memoized navigation factory. Every activity receives this same instance as its navigation
   * factory, and the AlligatorLogger is built from it.
   */
  private Provider<NavigationFactory> provideNavigationFactoryProvider;

  /**
   * Kept after construction because the navigation helper methods, called at injection time, pass
   * it to NavigationModule.
   */
  private final NavigationModule navigationModule;

  /**
   * Kept so that NotificationHelper and WorkScheduler can be built at injection time without going
   * through a provider.
   */
  private final Context context;

  /**
   * Stores the two fields that later helper methods read before calling initialize. The service
   * and Room modules, preferences and resources are used only inside initialize, where the
   * providers capture them.
   */
  private DaggerApplicationComponent(ServiceModule serviceModuleParam,
      NavigationModule navigationModuleParam, RoomModule roomModuleParam,
      SharedPreferences preferencesParam, Context contextParam, Resources resourcesParam) {
    this.navigationModule = navigationModuleParam;
    this.context = contextParam;
    initialize(serviceModuleParam, navigationModuleParam, roomModuleParam, preferencesParam, contextParam, resourcesParam);

  }

  /**
   * Starting point for callers. Returns a new Factory each time, and every create on it yields an
   * independent component with its own set of memoized instances.
   */
  public static ApplicationComponent.Factory factory() {
    return new DaggerApplicationComponent.Factory();
  }

  /**
   * Rebuilt on each call from the eight subcomponent factory providers assigned in initialize. The
   * raw Provider casts let each screen-specific Factory provider sit under the shared
   * AndroidInjector.Factory value type; the compiler does not check that match here.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(8).put(DetailActivity.class, (Provider) detailActivitySubcomponentFactoryProvider).put(ServiceListActivity.class, (Provider) serviceListActivitySubcomponentFactoryProvider).put(SearchActivity.class, (Provider) searchActivitySubcomponentFactoryProvider).put(LoginActivity.class, (Provider) loginActivitySubcomponentFactoryProvider).put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider).put(PdfDocumentActivity.class, (Provider) pdfDocumentActivitySubcomponentFactoryProvider).put(ScanActivity.class, (Provider) scanActivitySubcomponentFactoryProvider).put(DRAVILORMessagingService.class, (Provider) draviLorMessagingServiceSubcomponentFactoryProvider).build();
  }

  /**
   * Creates a new DispatchingAndroidInjector each call. The second map, keyed by class name in
   * dagger-android, is empty, so only the eight class keys above can be matched.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.emptyMap());
  }

  /**
   * Two worker classes, each mapped to the provider of its assisted factory. The raw casts place
   * those providers under the SimpleWorkerFactory value type without a compile-time check.
   */
  private Map<Class<? extends ListenableWorker>, Provider<SimpleWorkerFactory>> getMapOfClassOfAndProviderOfSimpleWorkerFactory(
      ) {
    return MapBuilder.<Class<? extends ListenableWorker>, Provider<SimpleWorkerFactory>>newMapBuilder(2).put(RefreshPushTokenWork.class, (Provider) refreshPushTokenWork_AssistedFactoryProvider).put(DownloadDocumentsWork.class, (Provider) downloadDocumentsWork_AssistedFactoryProvider).build();
  }

  /**
   * New worker injection factory per call over a freshly built two-entry map. SoGeApplication
   * receives one through injectWorkerFactory.
   */
  private DaggerWorkerInjectionFactory getDaggerWorkerInjectionFactory() {
    return new DaggerWorkerInjectionFactory(getMapOfClassOfAndProviderOfSimpleWorkerFactory());
  }

  /**
   * Same four fragment entries as the MapProviderFactory field built in initialize, but rebuilt on
   * every call. Activities and the helper-built navigation factory use this version.
   */
  private Map<Class<? extends Fragment>, Provider<Fragment>> getMapOfClassOfAndProviderOfFragment(
      ) {
    return MapBuilder.<Class<? extends Fragment>, Provider<Fragment>>newMapBuilder(4).put(HomeFragment.class, (Provider) homeFragmentProvider).put(ProfileFragment.class, (Provider) profileFragmentProvider).put(ContactsFragment.class, (Provider) contactsFragmentProvider).put(DocumentsFragment.class, (Provider) documentsFragmentProvider).build();
  }

  /**
   * New instance per call. Each activity injection therefore gets its own fragment factory, backed
   * by the shared fragment providers.
   */
  private DaggerFragmentInjectionFactory getDaggerFragmentInjectionFactory() {
    return new DaggerFragmentInjectionFactory(getMapOfClassOfAndProviderOfFragment());
  }

  /**
   * Runs NavigationModule's binder method on every call, passing the single memoized
   * AlligatorLogger. The three helpers below follow the same pattern for their own types.
   */
  private NavigationContextBinder getNavigationContextBinder() {
    return NavigationModule_ProvideBinderFactory.provideBinder(navigationModule, provideAndroidNavigatorProvider.get());
  }

  private TransitionAnimationProvider getTransitionAnimationProvider() {
    // Passes a newly created LogoutTransitionAnimationProvider on every call, so each injected
    // activity gets its own.
    return NavigationModule_ProvideTransitionsFactory.provideTransitions(navigationModule, new LogoutTransitionAnimationProvider());
  }

  private ActivityResultHandler getActivityResultHandler() {
    return NavigationModule_ProvideResultHandlerFactory.provideResultHandler(navigationModule, provideAndroidNavigatorProvider.get());
  }

  private ScreenResolver getScreenResolver() {
    return NavigationModule_ProvideScreenResolverFactory.provideScreenResolver(navigationModule, provideAndroidNavigatorProvider.get());
  }

  private Navigator getNavigator() {
    // Produces the same kind of Navigator as provideNavigatorProvider, from the same
    // AlligatorLogger. The activity and notification injection paths use this method instead of
    // the provider.
    return NavigationModule_ProvideNavigatorFactory.provideNavigator(navigationModule, provideAndroidNavigatorProvider.get());
  }

  private SoGeNavigationFactory getSoGeNavigationFactory() {
    // Builds a new SoGeNavigationFactory over a new fragment injection factory. It is separate
    // from the memoized navigation factory that activities receive.
    return new SoGeNavigationFactory(getDaggerFragmentInjectionFactory());
  }

  private NotificationHelper getNotificationHelper() {
    // New NotificationHelper per call. The messaging service and MainActivity are injected through
    // this path, while the push token utilities use notificationHelperProvider.
    return new NotificationHelper(context, getNavigator(), getSoGeNavigationFactory());
  }

  private PdfDocumentViewModel_AssistedFactory getPdfDocumentViewModel_AssistedFactory() {
    // Receives the navigator and document repository providers themselves rather than instances,
    // and a new assisted factory is built for each PdfDocumentActivity injection.
    return new PdfDocumentViewModel_AssistedFactory(provideNavigatorProvider, (Provider) documentRepositoryImplProvider);
  }

  private DataCaptureHelper_AssistedFactory getDataCaptureHelper_AssistedFactory() {
    // New assisted factory per ScanActivity injection. It receives the context provider rather
    // than the context.
    return new DataCaptureHelper_AssistedFactory(contextProvider);
  }

  private WorkScheduler getWorkScheduler() {
    // New WorkScheduler per call, built directly from the stored context.
    return new WorkScheduler(context);
  }

  /**
   * Connects every provider without building any object; each factory only keeps references to
   * other providers. The order rule is that a field must be assigned before it is passed to
   * another factory. Three bindings form cycles: the main client, the navigator and the push token
   * utilities. Each starts as an empty DelegateFactory and is completed with setDelegate later in
   * this method. DelegateFactory throws if get() runs before its delegate is set, so nothing may
   * call get() until this method returns.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ServiceModule serviceModuleParam,
      final NavigationModule navigationModuleParam, final RoomModule roomModuleParam,
      final SharedPreferences preferencesParam, final Context contextParam,
      final Resources resourcesParam) {
    // Each get() returns a new, stateless subcomponent factory. The seven anonymous providers
    // below follow the same pattern for their screen or service.
    this.detailActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeDetailActivity$app_envProdTrackStoreRelease.DetailActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeDetailActivity$app_envProdTrackStoreRelease.DetailActivitySubcomponent.Factory get() {
        return new DetailActivitySubcomponentFactory();
      }
    };
    this.serviceListActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeServiceListActivity$app_envProdTrackStoreRelease.ServiceListActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeServiceListActivity$app_envProdTrackStoreRelease.ServiceListActivitySubcomponent.Factory get() {
        return new ServiceListActivitySubcomponentFactory();
      }
    };
    this.searchActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeSearchActivity$app_envProdTrackStoreRelease.SearchActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeSearchActivity$app_envProdTrackStoreRelease.SearchActivitySubcomponent.Factory get() {
        return new SearchActivitySubcomponentFactory();
      }
    };
    this.loginActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeLoginActivity$app_envProdTrackStoreRelease.LoginActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeLoginActivity$app_envProdTrackStoreRelease.LoginActivitySubcomponent.Factory get() {
        return new LoginActivitySubcomponentFactory();
      }
    };
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeMainActivity$app_envProdTrackStoreRelease.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeMainActivity$app_envProdTrackStoreRelease.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    this.pdfDocumentActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributePdfDocumentActivity$app_envProdTrackStoreRelease.PdfDocumentActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributePdfDocumentActivity$app_envProdTrackStoreRelease.PdfDocumentActivitySubcomponent.Factory get() {
        return new PdfDocumentActivitySubcomponentFactory();
      }
    };
    this.scanActivitySubcomponentFactoryProvider = new Provider<ActivityModule_ContributeScanActivity$app_envProdTrackStoreRelease.ScanActivitySubcomponent.Factory>() {
      @Override
      public ActivityModule_ContributeScanActivity$app_envProdTrackStoreRelease.ScanActivitySubcomponent.Factory get() {
        return new ScanActivitySubcomponentFactory();
      }
    };
    this.draviLorMessagingServiceSubcomponentFactoryProvider = new Provider<ActivityModule_ConstributeDRAVILORMessagingService$app_envProdTrackStoreRelease.DRAVILORMessagingServiceSubcomponent.Factory>() {
      @Override
      public ActivityModule_ConstributeDRAVILORMessagingService$app_envProdTrackStoreRelease.DRAVILORMessagingServiceSubcomponent.Factory get() {
        return new DRAVILORMessagingServiceSubcomponentFactory();
      }
    };
    // Logger chain, each step memoized: InterceptorLogger, then the logger from ServiceModule,
    // then the logging interceptor built from it.
    this.interceptorLoggerProvider = DoubleCheck.provider(InterceptorLogger_Factory.create());
    this.provideLogger$app_envProdTrackStoreReleaseProvider = DoubleCheck.provider(ServiceModule_ProvideLogger$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam, interceptorLoggerProvider));
    this.provideLoggingInterceptor$app_envProdTrackStoreReleaseProvider = DoubleCheck.provider(ServiceModule_ProvideLoggingInterceptor$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam, provideLogger$app_envProdTrackStoreReleaseProvider));
    // InstanceFactory.create rejects null, which Factory.create has already checked. This provider
    // always returns the same context.
    this.contextProvider = InstanceFactory.create(contextParam);
    this.provideChuckInterceptor$app_envProdTrackStoreReleaseProvider = DoubleCheck.provider(ServiceModule_ProvideChuckInterceptor$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam, contextProvider));
    this.provideConnectivityManager$app_envProdTrackStoreReleaseProvider = DoubleCheck.provider(ServiceModule_ProvideConnectivityManager$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam, contextProvider));
    // The connectivity manager comes from the module through the context, and it is memoized like
    // the repository built on it.
    this.connectivityRepositoryImplProvider = DoubleCheck.provider(ConnectivityRepositoryImpl_Factory.create(provideConnectivityManager$app_envProdTrackStoreReleaseProvider));
    // Not memoized, but it reads the single connectivity repository. The raw cast passes the Impl
    // provider where the factory expects a different parameter type.
    this.connectivityInterceptorProvider = ConnectivityInterceptor_Factory.create((Provider) connectivityRepositoryImplProvider);
    this.preferencesProvider = InstanceFactory.create(preferencesParam);
    // Token holder built from context and preferences. It is memoized so that the token repository
    // and the login repository see the same state.
    this.tokenHolderProvider = DoubleCheck.provider(TokenHolder_Factory.create(contextProvider, preferencesProvider));
    this.oAuthHelperProvider = DoubleCheck.provider(OAuthHelper_Factory.create());
    // The client is needed by the token repository that its own authenticator depends on, so it is bound later.
    this.provideClient$app_envProdTrackStoreReleaseProvider = new DelegateFactory<>();
    // Takes the main client placeholder, not a built client. This works because nothing calls
    // get() here, and the placeholder is filled a few lines below.
    this.provideDefaultHttpClientProvider = DoubleCheck.provider(ServiceModule_ProvideDefaultHttpClientFactory.create(serviceModuleParam, provideClient$app_envProdTrackStoreReleaseProvider));
    // Each repository built from this factory receives the token holder, OAuth helper, context and
    // default client provider.
    this.aDUtilsAuthTokenRepositoryProvider = ADUtilsAuthTokenRepository_Factory.create(tokenHolderProvider, oAuthHelperProvider, contextProvider, provideDefaultHttpClientProvider);
    // Memoizing the tokens handler fixes it to the first token repository that the provider above
    // builds.
    this.provideTokensHandler$app_envProdTrackStoreReleaseProvider = DoubleCheck.provider(ServiceModule_ProvideTokensHandler$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam, aDUtilsAuthTokenRepositoryProvider));
    // The auth interceptor takes both the memoized tokens handler and its own repository provider.
    // Because that provider is not memoized, the repository it receives is not the handler's
    // instance.
    this.authInterceptorProvider = AuthInterceptor_Factory.create(provideTokensHandler$app_envProdTrackStoreReleaseProvider, oAuthHelperProvider, aDUtilsAuthTokenRepositoryProvider);
    // Not memoized, but every authenticator wraps the same tokens handler.
    this.provideTokenHandlerAuthenticator$app_envProdTrackStoreReleaseProvider = ServiceModule_ProvideTokenHandlerAuthenticator$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam, provideTokensHandler$app_envProdTrackStoreReleaseProvider);
    // Completes the main client placeholder with a memoized client built from logging, Chuck,
    // connectivity, auth interceptor, authenticator and a cookie jar factory. From here on, every
    // Retrofit below shares one OkHttpClient. DelegateFactory allows only one setDelegate call; a
    // second call throws.
    DelegateFactory.setDelegate(provideClient$app_envProdTrackStoreReleaseProvider, DoubleCheck.provider(ServiceModule_ProvideClient$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam, provideLoggingInterceptor$app_envProdTrackStoreReleaseProvider, provideChuckInterceptor$app_envProdTrackStoreReleaseProvider, connectivityInterceptorProvider, authInterceptorProvider, provideTokenHandlerAuthenticator$app_envProdTrackStoreReleaseProvider, ManagerCookieJar_Factory.create())));
    // Memoized call adapter and JSON converter, shared by the documents, push, banner and IC
    // Retrofit instances.
    this.provideAdapter$app_envProdTrackStoreReleaseProvider = DoubleCheck.provider(ServiceModule_ProvideAdapter$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam));
    this.provideJsonConverterFactory$app_envProdTrackStoreReleaseProvider = DoubleCheck.provider(ServiceModule_ProvideJsonConverterFactory$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam));
    // Documents Retrofit: main client, call adapter and JSON converter. It is not memoized here;
    // the service on the next line is.
    this.provideDocumentsRetrofit$app_envProdTrackStoreReleaseProvider = ServiceModule_ProvideDocumentsRetrofit$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam, provideClient$app_envProdTrackStoreReleaseProvider, provideAdapter$app_envProdTrackStoreReleaseProvider, provideJsonConverterFactory$app_envProdTrackStoreReleaseProvider);
    this.provideDocumentsService$app_envProdTrackStoreReleaseProvider = DoubleCheck.provider(ServiceModule_ProvideDocumentsService$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam, provideDocumentsRetrofit$app_envProdTrackStoreReleaseProvider));
    // The net-layer mapper gets a new date-time mapper, and a new mapper is built on each get().
    this.documentMapperProvider = DocumentMapper_Factory.create(DocumentDateTimeMapper_Factory.create());
    // Not memoized, but its only consumer, the memoized document repository, keeps the single
    // remote source it was built with.
    this.remoteDocumentSourceImplProvider = RemoteDocumentSourceImpl_Factory.create(provideDocumentsService$app_envProdTrackStoreReleaseProvider, documentMapperProvider);
    // Memoized local source built from the documents service and context.
    this.localDocumentSourceImplProvider = DoubleCheck.provider(LocalDocumentSourceImpl_Factory.create(provideDocumentsService$app_envProdTrackStoreReleaseProvider, contextProvider));
    // Memoized document repository over the remote and local sources. Through it, the application,
    // the PDF screen, the documents screen, sync and the login repository share one instance.
    this.documentRepositoryImplProvider = DoubleCheck.provider(DocumentRepositoryImpl_Factory.create((Provider) remoteDocumentSourceImplProvider, (Provider) localDocumentSourceImplProvider));
    // Scalars converter, not memoized, used only by the push Retrofit.
    this.provideScalarsConverter$app_envProdTrackStoreReleaseProvider = ServiceModule_ProvideScalarsConverter$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam);
    // Push Retrofit: like the documents one, plus the scalars converter. The memoized push service
    // on the next line means it is built once in practice.
    this.providePushRetrofit$app_envProdTrackStoreReleaseProvider = ServiceModule_ProvidePushRetrofit$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam, provideClient$app_envProdTrackStoreReleaseProvider, provideAdapter$app_envProdTrackStoreReleaseProvider, provideJsonConverterFactory$app_envProdTrackStoreReleaseProvider, provideScalarsConverter$app_envProdTrackStoreReleaseProvider);
    this.providePushService$app_envProdTrackStoreReleaseProvider = DoubleCheck.provider(ServiceModule_ProvidePushService$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam, providePushRetrofit$app_envProdTrackStoreReleaseProvider));
    // Not memoized. Each get() builds a new FCM token repository over preferences, the push
    // service and a new network error reporter.
    this.fcmTokenRepositoryProvider = FcmTokenRepository_Factory.create(preferencesProvider, providePushService$app_envProdTrackStoreReleaseProvider, NetworkErrorReporter_Factory.create());
    // Login client built without the connectivity interceptor and cookie jar, so requests made
    // through it skip those two steps.
    this.provideLoginHttpClient$app_envProdTrackStoreReleaseProvider = ServiceModule_ProvideLoginHttpClient$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam, provideLoggingInterceptor$app_envProdTrackStoreReleaseProvider, provideChuckInterceptor$app_envProdTrackStoreReleaseProvider, authInterceptorProvider, provideTokenHandlerAuthenticator$app_envProdTrackStoreReleaseProvider);
    // Memoized login repository over the login client, token holder, OAuth helper and document
    // repository.
    this.clientLoginRepositoryProvider = DoubleCheck.provider(ClientLoginRepository_Factory.create(provideLoginHttpClient$app_envProdTrackStoreReleaseProvider, tokenHolderProvider, oAuthHelperProvider, (Provider) documentRepositoryImplProvider));
    this.firebaseTrackerProvider = FirebaseTracker_Factory.create(contextProvider);
    // Memoizes the FirebaseTracker factory under the Tracker type. The raw cast is needed because
    // the field's type parameter is Tracker.
    this.provideFirebaseAnalyticsProvider = DoubleCheck.provider((Provider) firebaseTrackerProvider);
    // The navigator depends on the fragment map, whose fragments need the navigator; it is bound later.
    this.provideNavigatorProvider = new DelegateFactory<>();
    // Wraps the Resources given to Factory.create. The mappers, the documents view model and the
    // adapters read it.
    this.resourcesProvider = InstanceFactory.create(resourcesParam);
    this.homeUiModelMapperProvider = HomeUiModelMapper_Factory.create(resourcesProvider);
    this.moreMapperProvider = MoreMapper_Factory.create(resourcesProvider);
    // Converter used only by the SoGe Retrofit below. It is memoized, like that Retrofit and its
    // service.
    this.provideUpperCamelJsonConverterFactory$app_envProdTrackStoreReleaseProvider = DoubleCheck.provider(ServiceModule_ProvideUpperCamelJsonConverterFactory$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam));
    // SoGe Retrofit: main client, upper-camel JSON converter and call adapter. The service,
    // bookmark and service repositories depend on it.
    this.provideRetrofit$app_envProdTrackStoreReleaseProvider = DoubleCheck.provider(ServiceModule_ProvideRetrofit$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam, provideClient$app_envProdTrackStoreReleaseProvider, provideUpperCamelJsonConverterFactory$app_envProdTrackStoreReleaseProvider, provideAdapter$app_envProdTrackStoreReleaseProvider));
    this.provideService$app_envProdTrackStoreReleaseProvider = DoubleCheck.provider(ServiceModule_ProvideService$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam, provideRetrofit$app_envProdTrackStoreReleaseProvider));
    // Memoized Room database built from the context, with one memoized DAO from it on the next
    // line.
    this.provideRoomDatabase$app_envProdTrackStoreReleaseProvider = DoubleCheck.provider(RoomModule_ProvideRoomDatabase$app_envProdTrackStoreReleaseFactory.create(roomModuleParam, contextProvider));
    this.provideDao$app_envProdTrackStoreReleaseProvider = DoubleCheck.provider(RoomModule_ProvideDao$app_envProdTrackStoreReleaseFactory.create(roomModuleParam, provideRoomDatabase$app_envProdTrackStoreReleaseProvider));
    // Memoized service repository combining the remote SoGe service and the local DAO.
    // GetServices, GetHasContacts and GetService all wrap it.
    this.retrofitServiceRepositoryProvider = DoubleCheck.provider(RetrofitServiceRepository_Factory.create(provideService$app_envProdTrackStoreReleaseProvider, provideDao$app_envProdTrackStoreReleaseProvider));
    this.getServicesProvider = GetServices_Factory.create((Provider) retrofitServiceRepositoryProvider);
    // The home view model receives the navigator placeholder, which is still empty at this point.
    // That is fine because the placeholder is only read when a view model is built, after
    // initialize has finished.
    this.homeViewModelProvider = HomeViewModel_Factory.create(provideNavigatorProvider, homeUiModelMapperProvider, moreMapperProvider, ServiceUiModelMapper_Factory.create(), getServicesProvider);
    this.getHasContactsProvider = GetHasContacts_Factory.create((Provider) retrofitServiceRepositoryProvider);
    // Not memoized: each get() creates a new HasContactViewModel. Home, profile and MainActivity
    // each pull their own.
    this.hasContactViewModelProvider = HasContactViewModel_Factory.create(getHasContactsProvider);
    this.provideBannerRetrofit$app_envProdTrackStoreReleaseProvider = ServiceModule_ProvideBannerRetrofit$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam, provideClient$app_envProdTrackStoreReleaseProvider, provideAdapter$app_envProdTrackStoreReleaseProvider, provideJsonConverterFactory$app_envProdTrackStoreReleaseProvider);
    this.provideBannerService$app_envProdTrackStoreReleaseProvider = DoubleCheck.provider(ServiceModule_ProvideBannerService$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam, provideBannerRetrofit$app_envProdTrackStoreReleaseProvider));
    // Memoized banner repository over the banner service and a new REST banner mapper.
    this.bannerRepositoryImplProvider = DoubleCheck.provider(BannerRepositoryImpl_Factory.create(provideBannerService$app_envProdTrackStoreReleaseProvider, RestBannerMapper_Factory.create()));
    this.bannerViewModelProvider = BannerViewModel_Factory.create((Provider) bannerRepositoryImplProvider, BannerUiModelMapper_Factory.create());
    // Not memoized: each get() builds a new HomeFragment with the shared tracker and new home,
    // has-contact and banner view models.
    this.homeFragmentProvider = HomeFragment_Factory.create(provideFirebaseAnalyticsProvider, homeViewModelProvider, hasContactViewModelProvider, bannerViewModelProvider);
    this.getUserProvider = GetUser_Factory.create((Provider) clientLoginRepositoryProvider);
    // Push token utilities need the notification helper, which is only built after the fragment map; bound later.
    this.pushTokenUseCaseUtilsProvider = new DelegateFactory<>();
    // DoLogout receives the push token utilities placeholder. It is filled once the notification
    // helper provider exists, near the end of this method.
    this.doLogoutProvider = DoLogout_Factory.create((Provider) clientLoginRepositoryProvider, pushTokenUseCaseUtilsProvider);
    this.profileLinkMapperProvider = ProfileLinkMapper_Factory.create(resourcesProvider);
    // Profile view model built from GetUser, DoLogout, the navigator placeholder and the profile
    // link mapper.
    this.profileViewModelProvider = ProfileViewModel_Factory.create(getUserProvider, doLogoutProvider, provideNavigatorProvider, profileLinkMapperProvider);
    this.profileFragmentProvider = ProfileFragment_Factory.create(provideFirebaseAnalyticsProvider, profileViewModelProvider, hasContactViewModelProvider);
    // IC Retrofit: main client, JSON converter and call adapter. This and its service are
    // memoized.
    this.provideIcRetrofit$app_envProdTrackStoreReleaseProvider = DoubleCheck.provider(ServiceModule_ProvideIcRetrofit$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam, provideClient$app_envProdTrackStoreReleaseProvider, provideJsonConverterFactory$app_envProdTrackStoreReleaseProvider, provideAdapter$app_envProdTrackStoreReleaseProvider));
    this.provideIcService$app_envProdTrackStoreReleaseProvider = DoubleCheck.provider(ServiceModule_ProvideIcService$app_envProdTrackStoreReleaseFactory.create(serviceModuleParam, provideIcRetrofit$app_envProdTrackStoreReleaseProvider));
    // Memoized contact repository over the IC service and a business-card mapper. UploadContact
    // and the scan view model both use it.
    this.retrofitContactRepositoryProvider = DoubleCheck.provider(RetrofitContactRepository_Factory.create(provideIcService$app_envProdTrackStoreReleaseProvider, BusinessCardToRestContactMapper_Factory.create()));
    this.uploadContactProvider = UploadContact_Factory.create((Provider) retrofitContactRepositoryProvider);
    // The contacts view model takes the navigator, UploadContact and the shared tracker. Each
    // get() yields a new view model.
    this.contactsViewModelProvider = ContactsViewModel_Factory.create(provideNavigatorProvider, uploadContactProvider, provideFirebaseAnalyticsProvider);
    this.contactsFragmentProvider = ContactsFragment_Factory.create(provideFirebaseAnalyticsProvider, contactsViewModelProvider);
    // App-layer DocumentMapper, distinct from the net-layer mapper at the start of this method
    // despite sharing a simple name.
    this.documentMapperProvider2 = com.dravilor.sgmarkets.app.documents.DocumentMapper_Factory.create(resourcesProvider);
    // Documents view model built from the app mapper, the document and connectivity repositories,
    // the navigator and resources.
    this.documentsViewModelProvider = DocumentsViewModel_Factory.create(documentMapperProvider2, (Provider) documentRepositoryImplProvider, (Provider) connectivityRepositoryImplProvider, provideNavigatorProvider, resourcesProvider);
    // View holder assisted factory over the document and connectivity repositories. The adapter
    // factory on the next line is built from it.
    this.document_AssistedFactoryProvider = DocumentsViewHolder$Document_AssistedFactory_Factory.create((Provider) documentRepositoryImplProvider, (Provider) connectivityRepositoryImplProvider);
    this.documentsAdapter_AssistedFactoryProvider = DocumentsAdapter_AssistedFactory_Factory.create((Provider) document_AssistedFactoryProvider, resourcesProvider);
    this.documentDividerItemDecorationProvider = DocumentDividerItemDecoration_Factory.create(resourcesProvider);
    // New DocumentsFragment per get(), built with the view model, adapter factory, divider and
    // connectivity repository.
    this.documentsFragmentProvider = DocumentsFragment_Factory.create(documentsViewModelProvider, (Provider) documentsAdapter_AssistedFactoryProvider, documentDividerItemDecorationProvider, (Provider) connectivityRepositoryImplProvider);
    // Map of four fragment providers. The raw casts let each fragment-specific provider sit under
    // Provider<Fragment>.
    this.mapOfClassOfAndProviderOfFragmentProvider = MapProviderFactory.<Class<? extends Fragment>, Fragment>builder(4).put(HomeFragment.class, (Provider) homeFragmentProvider).put(ProfileFragment.class, (Provider) profileFragmentProvider).put(ContactsFragment.class, (Provider) contactsFragmentProvider).put(DocumentsFragment.class, (Provider) documentsFragmentProvider).build();
    this.daggerFragmentInjectionFactoryProvider = DaggerFragmentInjectionFactory_Factory.create(mapOfClassOfAndProviderOfFragmentProvider);
    this.soGeNavigationFactoryProvider = SoGeNavigationFactory_Factory.create(daggerFragmentInjectionFactoryProvider);
    // The memoized navigation factory is built from a not-memoized SoGe navigation factory;
    // memoizing here keeps one navigation factory per component.
    this.provideNavigationFactoryProvider = DoubleCheck.provider(NavigationModule_ProvideNavigationFactoryFactory.create(navigationModuleParam, soGeNavigationFactoryProvider));
    // Single AlligatorLogger per component, built from the navigation factory.
    this.provideAndroidNavigatorProvider = DoubleCheck.provider(NavigationModule_ProvideAndroidNavigatorFactory.create(navigationModuleParam, provideNavigationFactoryProvider));
    // Completes the navigator placeholder. It is not memoized, so each get() runs the module's
    // provideNavigator on the single AlligatorLogger.
    DelegateFactory.setDelegate(provideNavigatorProvider, NavigationModule_ProvideNavigatorFactory.create(navigationModuleParam, provideAndroidNavigatorProvider));
    // Not memoized. It uses the provider-based SoGe navigation factory, not the helper-method one.
    this.notificationHelperProvider = NotificationHelper_Factory.create(contextProvider, provideNavigatorProvider, soGeNavigationFactoryProvider);
    // Completes the last placeholder. Push token utilities combine the FCM token repository, the
    // login repository and the notification helper. After this line all three placeholders are
    // set.
    DelegateFactory.setDelegate(pushTokenUseCaseUtilsProvider, PushTokenUseCaseUtils_Factory.create((Provider) fcmTokenRepositoryProvider, (Provider) clientLoginRepositoryProvider, notificationHelperProvider));
    // The refresh worker's assisted factory takes the push token utilities provider.
    this.refreshPushTokenWork_AssistedFactoryProvider = RefreshPushTokenWork_AssistedFactory_Factory.create(pushTokenUseCaseUtilsProvider);
    this.workSchedulerProvider = WorkScheduler_Factory.create(contextProvider);
    // Document sync combines the document repository, the connectivity repository and a
    // not-memoized work scheduler provider.
    this.documentSyncUseCaseUtilsProvider = DocumentSyncUseCaseUtils_Factory.create((Provider) documentRepositoryImplProvider, (Provider) connectivityRepositoryImplProvider, workSchedulerProvider);
    this.downloadDocumentsWork_AssistedFactoryProvider = DownloadDocumentsWork_AssistedFactory_Factory.create(documentSyncUseCaseUtilsProvider);
    // Memoized bookmark repository over the SoGe service and a service key mapper. Nothing in
    // initialize reads it; only the DetailActivity subcomponent does.
    this.retrofitBookmarkRepositoryProvider = DoubleCheck.provider(RetrofitBookmarkRepository_Factory.create(provideService$app_envProdTrackStoreReleaseProvider, ServiceKeyMapper_Factory.create()));
  }

  @Override
  public void inject(SoGeApplication instance) {
    // Public injection point for the application object; it delegates to the member-injection
    // method below.
    injectSoGeApplication(instance);
  }

  /**
   * Sets three members in order: a new dispatching injector, the memoized document repository, and
   * a new worker factory. The document repository get() may be the first call that builds the
   * chain down to the main OkHttpClient, so initialize must already have filled that client's
   * placeholder.
   */
  private SoGeApplication injectSoGeApplication(SoGeApplication instance) {
    SoGeApplication_MembersInjector.injectDispatchingAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    SoGeApplication_MembersInjector.injectDocumentRepository(instance, documentRepositoryImplProvider.get());
    SoGeApplication_MembersInjector.injectWorkerFactory(instance, getDaggerWorkerInjectionFactory());
    return instance;
  }

  /**
   * Creates a subcomponent per messaging service instance. Its provider in initialize returns a
   * new factory on each get().
   */
  private final class DRAVILORMessagingServiceSubcomponentFactory implements ActivityModule_ConstributeDRAVILORMessagingService$app_envProdTrackStoreRelease.DRAVILORMessagingServiceSubcomponent.Factory {
    @Override
    public ActivityModule_ConstributeDRAVILORMessagingService$app_envProdTrackStoreRelease.DRAVILORMessagingServiceSubcomponent create(
        DRAVILORMessagingService instance) {
      // Throws NullPointerException on a null service, before any subcomponent is built.
      Preconditions.checkNotNull(instance);
      return new DRAVILORMessagingServiceSubcomponentImpl(instance);
    }
  }

  /**
   * Has no per-instance state: the constructor ignores its argument, and everything injected comes
   * from the component's helpers.
   */
  private final class DRAVILORMessagingServiceSubcomponentImpl implements ActivityModule_ConstributeDRAVILORMessagingService$app_envProdTrackStoreRelease.DRAVILORMessagingServiceSubcomponent {
    private DRAVILORMessagingServiceSubcomponentImpl(DRAVILORMessagingService instance) {
    }

    @Override
    public void inject(DRAVILORMessagingService instance) {
      injectDRAVILORMessagingService(instance);
    }

    /**
     * Each injection gets a new NotificationHelper, a newly constructed NotificationPayloadMapper
     * and a new WorkScheduler.
     */
    private DRAVILORMessagingService injectDRAVILORMessagingService(DRAVILORMessagingService instance) {
      DRAVILORMessagingService_MembersInjector.injectNotificationHelper(instance, getNotificationHelper());
      DRAVILORMessagingService_MembersInjector.injectNotificationPayloadMapper(instance, new NotificationPayloadMapper());
      DRAVILORMessagingService_MembersInjector.injectWorkScheduler(instance, getWorkScheduler());
      return instance;
    }
  }

  private final class ScanActivitySubcomponentFactory implements ActivityModule_ContributeScanActivity$app_envProdTrackStoreRelease.ScanActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeScanActivity$app_envProdTrackStoreRelease.ScanActivitySubcomponent create(
        ScanActivity instance) {
      // Same null check as every subcomponent factory here: a null activity is rejected before a
      // subcomponent exists.
      Preconditions.checkNotNull(instance);
      return new ScanActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Holds the scan view model provider for one ScanActivity injection.
   */
  private final class ScanActivitySubcomponentImpl implements ActivityModule_ContributeScanActivity$app_envProdTrackStoreRelease.ScanActivitySubcomponent {
    private Provider<ScanViewModel> viewModelProvider;

    private ScanActivitySubcomponentImpl(ScanActivity instance) {
      initialize(instance);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ScanActivity instance) {
      // Not memoized: each get() builds a new ScanViewModel from the context, navigator and
      // contact repository provider. The contact repository is passed directly, without going
      // through UploadContact.
      this.viewModelProvider = ScanViewModel_Factory.create(contextProvider, provideNavigatorProvider, (Provider) retrofitContactRepositoryProvider);
    }

    @Override
    public void inject(ScanActivity instance) {
      injectScanActivity(instance);
    }

    /**
     * The seven BaseActivity members are injected identically in all six activity subcomponents.
     * The fragment factory, binder, transitions, result handler, screen resolver and navigator are
     * built fresh per injection, while the navigation factory is the component's memoized one.
     */
    private ScanActivity injectScanActivity(ScanActivity instance) {
      BaseActivity_MembersInjector.injectFragmentFactory(instance, getDaggerFragmentInjectionFactory());
      BaseActivity_MembersInjector.injectNavigationContextBinder(instance, getNavigationContextBinder());
      BaseActivity_MembersInjector.injectNavigationFactory(instance, provideNavigationFactoryProvider.get());
      BaseActivity_MembersInjector.injectTransitionAnimationProvider(instance, getTransitionAnimationProvider());
      BaseActivity_MembersInjector.injectActivityResultHandler(instance, getActivityResultHandler());
      BaseActivity_MembersInjector.injectScreenResolver(instance, getScreenResolver());
      BaseActivity_MembersInjector.injectNavigator(instance, getNavigator());
      // Passes the provider, not a view model, so the activity decides when, and how often, to
      // build one.
      ScanActivity_MembersInjector.injectViewModelProvider(instance, viewModelProvider);
      ScanActivity_MembersInjector.injectDataCaptureHelperFactory(instance, getDataCaptureHelper_AssistedFactory());
      return instance;
    }
  }

  private final class PdfDocumentActivitySubcomponentFactory implements ActivityModule_ContributePdfDocumentActivity$app_envProdTrackStoreRelease.PdfDocumentActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributePdfDocumentActivity$app_envProdTrackStoreRelease.PdfDocumentActivitySubcomponent create(
        PdfDocumentActivity instance) {
      Preconditions.checkNotNull(instance);
      return new PdfDocumentActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Has no per-activity providers; the PDF view model factory is created at injection time.
   */
  private final class PdfDocumentActivitySubcomponentImpl implements ActivityModule_ContributePdfDocumentActivity$app_envProdTrackStoreRelease.PdfDocumentActivitySubcomponent {
    private PdfDocumentActivitySubcomponentImpl(PdfDocumentActivity instance) {
    }

    @Override
    public void inject(PdfDocumentActivity instance) {
      injectPdfDocumentActivity(instance);
    }

    private PdfDocumentActivity injectPdfDocumentActivity(PdfDocumentActivity instance) {
      BaseActivity_MembersInjector.injectFragmentFactory(instance, getDaggerFragmentInjectionFactory());
      BaseActivity_MembersInjector.injectNavigationContextBinder(instance, getNavigationContextBinder());
      BaseActivity_MembersInjector.injectNavigationFactory(instance, provideNavigationFactoryProvider.get());
      BaseActivity_MembersInjector.injectTransitionAnimationProvider(instance, getTransitionAnimationProvider());
      BaseActivity_MembersInjector.injectActivityResultHandler(instance, getActivityResultHandler());
      BaseActivity_MembersInjector.injectScreenResolver(instance, getScreenResolver());
      BaseActivity_MembersInjector.injectNavigator(instance, getNavigator());
      // New assisted factory per injection, holding the navigator and document repository
      // providers.
      PdfDocumentActivity_MembersInjector.injectViewModelFactory(instance, getPdfDocumentViewModel_AssistedFactory());
      return instance;
    }
  }

  private final class MainActivitySubcomponentFactory implements ActivityModule_ContributeMainActivity$app_envProdTrackStoreRelease.MainActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeMainActivity$app_envProdTrackStoreRelease.MainActivitySubcomponent create(
        MainActivity instance) {
      Preconditions.checkNotNull(instance);
      return new MainActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Keeps the IsLogged and MainViewModel providers that MainActivity's view model provider needs.
   */
  private final class MainActivitySubcomponentImpl implements ActivityModule_ContributeMainActivity$app_envProdTrackStoreRelease.MainActivitySubcomponent {
    private Provider<IsLogged> isLoggedProvider;

    private Provider<MainViewModel> viewModelProvider;

    private MainActivitySubcomponentImpl(MainActivity instance) {
      initialize(instance);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainActivity instance) {
      // IsLogged combines the memoized login repository with document sync.
      this.isLoggedProvider = IsLogged_Factory.create((Provider) clientLoginRepositoryProvider, documentSyncUseCaseUtilsProvider);
      // The main view model uses IsLogged, the navigator and the component-level GetHasContacts
      // provider.
      this.viewModelProvider = MainViewModel_Factory.create(isLoggedProvider, provideNavigatorProvider, getHasContactsProvider);
    }

    @Override
    public void inject(MainActivity instance) {
      injectMainActivity(instance);
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivity_MembersInjector.injectFragmentFactory(instance, getDaggerFragmentInjectionFactory());
      BaseActivity_MembersInjector.injectNavigationContextBinder(instance, getNavigationContextBinder());
      BaseActivity_MembersInjector.injectNavigationFactory(instance, provideNavigationFactoryProvider.get());
      BaseActivity_MembersInjector.injectTransitionAnimationProvider(instance, getTransitionAnimationProvider());
      BaseActivity_MembersInjector.injectActivityResultHandler(instance, getActivityResultHandler());
      BaseActivity_MembersInjector.injectScreenResolver(instance, getScreenResolver());
      BaseActivity_MembersInjector.injectNavigator(instance, getNavigator());
      MainActivity_MembersInjector.injectViewModelProvider(instance, viewModelProvider);
      // Component-level provider; each get() produces a new HasContactViewModel.
      MainActivity_MembersInjector.injectHasContactViewModelProvider(instance, hasContactViewModelProvider);
      // New NotificationHelper per injection, built through getNotificationHelper rather than
      // notificationHelperProvider.
      MainActivity_MembersInjector.injectNotificationHelper(instance, getNotificationHelper());
      return instance;
    }
  }

  private final class LoginActivitySubcomponentFactory implements ActivityModule_ContributeLoginActivity$app_envProdTrackStoreRelease.LoginActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeLoginActivity$app_envProdTrackStoreRelease.LoginActivitySubcomponent create(
        LoginActivity instance) {
      Preconditions.checkNotNull(instance);
      return new LoginActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Keeps the DoLogin and LoginViewModel providers for one LoginActivity injection.
   */
  private final class LoginActivitySubcomponentImpl implements ActivityModule_ContributeLoginActivity$app_envProdTrackStoreRelease.LoginActivitySubcomponent {
    private Provider<DoLogin> doLoginProvider;

    private Provider<LoginViewModel> viewModelProvider;

    private LoginActivitySubcomponentImpl(LoginActivity instance) {
      initialize(instance);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LoginActivity instance) {
      // DoLogin combines the login repository, the push token utilities (a completed placeholder
      // by now) and document sync.
      this.doLoginProvider = DoLogin_Factory.create((Provider) clientLoginRepositoryProvider, pushTokenUseCaseUtilsProvider, documentSyncUseCaseUtilsProvider);
      this.viewModelProvider = LoginViewModel_Factory.create(doLoginProvider, provideNavigatorProvider);
    }

    @Override
    public void inject(LoginActivity instance) {
      injectLoginActivity(instance);
    }

    private LoginActivity injectLoginActivity(LoginActivity instance) {
      BaseActivity_MembersInjector.injectFragmentFactory(instance, getDaggerFragmentInjectionFactory());
      BaseActivity_MembersInjector.injectNavigationContextBinder(instance, getNavigationContextBinder());
      BaseActivity_MembersInjector.injectNavigationFactory(instance, provideNavigationFactoryProvider.get());
      BaseActivity_MembersInjector.injectTransitionAnimationProvider(instance, getTransitionAnimationProvider());
      BaseActivity_MembersInjector.injectActivityResultHandler(instance, getActivityResultHandler());
      BaseActivity_MembersInjector.injectScreenResolver(instance, getScreenResolver());
      BaseActivity_MembersInjector.injectNavigator(instance, getNavigator());
      // The activity receives the same memoized OAuth helper that the token repository, auth
      // interceptor and login repository use.
      LoginActivity_MembersInjector.injectOAuthHelper(instance, oAuthHelperProvider.get());
      LoginActivity_MembersInjector.injectTracker(instance, provideFirebaseAnalyticsProvider.get());
      LoginActivity_MembersInjector.injectViewModelProvider(instance, viewModelProvider);
      return instance;
    }
  }

  private final class SearchActivitySubcomponentFactory implements ActivityModule_ContributeSearchActivity$app_envProdTrackStoreRelease.SearchActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeSearchActivity$app_envProdTrackStoreRelease.SearchActivitySubcomponent create(
        SearchActivity instance) {
      Preconditions.checkNotNull(instance);
      return new SearchActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Keeps the search mapper and view model providers for one SearchActivity injection.
   */
  private final class SearchActivitySubcomponentImpl implements ActivityModule_ContributeSearchActivity$app_envProdTrackStoreRelease.SearchActivitySubcomponent {
    private Provider<SearchUiModelMapper> searchUiModelMapperProvider;

    private Provider<SearchViewModel> viewModelProvider;

    private SearchActivitySubcomponentImpl(SearchActivity instance) {
      initialize(instance);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SearchActivity instance) {
      // The search mapper is built from Resources and is not memoized, so each search view model
      // gets a new one.
      this.searchUiModelMapperProvider = SearchUiModelMapper_Factory.create(resourcesProvider);
      // The search view model shares the component's GetServices provider, and so reads the single
      // service repository.
      this.viewModelProvider = SearchViewModel_Factory.create(provideNavigatorProvider, getServicesProvider, searchUiModelMapperProvider);
    }

    @Override
    public void inject(SearchActivity instance) {
      injectSearchActivity(instance);
    }

    private SearchActivity injectSearchActivity(SearchActivity instance) {
      BaseActivity_MembersInjector.injectFragmentFactory(instance, getDaggerFragmentInjectionFactory());
      BaseActivity_MembersInjector.injectNavigationContextBinder(instance, getNavigationContextBinder());
      BaseActivity_MembersInjector.injectNavigationFactory(instance, provideNavigationFactoryProvider.get());
      BaseActivity_MembersInjector.injectTransitionAnimationProvider(instance, getTransitionAnimationProvider());
      BaseActivity_MembersInjector.injectActivityResultHandler(instance, getActivityResultHandler());
      BaseActivity_MembersInjector.injectScreenResolver(instance, getScreenResolver());
      BaseActivity_MembersInjector.injectNavigator(instance, getNavigator());
      SearchActivity_MembersInjector.injectTracker(instance, provideFirebaseAnalyticsProvider.get());
      SearchActivity_MembersInjector.injectViewModelProvider(instance, viewModelProvider);
      return instance;
    }
  }

  private final class ServiceListActivitySubcomponentFactory implements ActivityModule_ContributeServiceListActivity$app_envProdTrackStoreRelease.ServiceListActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeServiceListActivity$app_envProdTrackStoreRelease.ServiceListActivitySubcomponent create(
        ServiceListActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ServiceListActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Keeps only the view model provider for one ServiceListActivity injection.
   */
  private final class ServiceListActivitySubcomponentImpl implements ActivityModule_ContributeServiceListActivity$app_envProdTrackStoreRelease.ServiceListActivitySubcomponent {
    private Provider<ServiceListViewModel> viewModelProvider;

    private ServiceListActivitySubcomponentImpl(ServiceListActivity instance) {
      initialize(instance);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ServiceListActivity instance) {
      // Each subcomponent gets a new ServiceUiModelMapper factory, alongside the shared
      // GetServices, navigator and MoreMapper providers.
      this.viewModelProvider = ServiceListViewModel_Factory.create(getServicesProvider, provideNavigatorProvider, moreMapperProvider, ServiceUiModelMapper_Factory.create());
    }

    @Override
    public void inject(ServiceListActivity instance) {
      injectServiceListActivity(instance);
    }

    private ServiceListActivity injectServiceListActivity(ServiceListActivity instance) {
      BaseActivity_MembersInjector.injectFragmentFactory(instance, getDaggerFragmentInjectionFactory());
      BaseActivity_MembersInjector.injectNavigationContextBinder(instance, getNavigationContextBinder());
      BaseActivity_MembersInjector.injectNavigationFactory(instance, provideNavigationFactoryProvider.get());
      BaseActivity_MembersInjector.injectTransitionAnimationProvider(instance, getTransitionAnimationProvider());
      BaseActivity_MembersInjector.injectActivityResultHandler(instance, getActivityResultHandler());
      BaseActivity_MembersInjector.injectScreenResolver(instance, getScreenResolver());
      BaseActivity_MembersInjector.injectNavigator(instance, getNavigator());
      ServiceListActivity_MembersInjector.injectTracker(instance, provideFirebaseAnalyticsProvider.get());
      ServiceListActivity_MembersInjector.injectViewModelProvider(instance, viewModelProvider);
      return instance;
    }
  }

  private final class DetailActivitySubcomponentFactory implements ActivityModule_ContributeDetailActivity$app_envProdTrackStoreRelease.DetailActivitySubcomponent.Factory {
    @Override
    public ActivityModule_ContributeDetailActivity$app_envProdTrackStoreRelease.DetailActivitySubcomponent create(
        DetailActivity instance) {
      Preconditions.checkNotNull(instance);
      return new DetailActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Keeps the GetService, ToggleBookmark and DetailViewModel providers for one DetailActivity
   * injection.
   */
  private final class DetailActivitySubcomponentImpl implements ActivityModule_ContributeDetailActivity$app_envProdTrackStoreRelease.DetailActivitySubcomponent {
    private Provider<GetService> getServiceProvider;

    private Provider<ToggleBookmark> toggleBookmarkProvider;

    private Provider<DetailViewModel> viewModelProvider;

    private DetailActivitySubcomponentImpl(DetailActivity instance) {
      initialize(instance);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DetailActivity instance) {
      // GetService wraps the same memoized service repository that GetServices uses.
      this.getServiceProvider = GetService_Factory.create((Provider) retrofitServiceRepositoryProvider);
      // ToggleBookmark wraps the memoized bookmark repository, which is built on the SoGe service.
      this.toggleBookmarkProvider = ToggleBookmark_Factory.create((Provider) retrofitBookmarkRepositoryProvider);
      this.viewModelProvider = DetailViewModel_Factory.create(getServiceProvider, toggleBookmarkProvider, provideNavigatorProvider);
    }

    @Override
    public void inject(DetailActivity instance) {
      injectDetailActivity(instance);
    }

    private DetailActivity injectDetailActivity(DetailActivity instance) {
      BaseActivity_MembersInjector.injectFragmentFactory(instance, getDaggerFragmentInjectionFactory());
      BaseActivity_MembersInjector.injectNavigationContextBinder(instance, getNavigationContextBinder());
      BaseActivity_MembersInjector.injectNavigationFactory(instance, provideNavigationFactoryProvider.get());
      BaseActivity_MembersInjector.injectTransitionAnimationProvider(instance, getTransitionAnimationProvider());
      BaseActivity_MembersInjector.injectActivityResultHandler(instance, getActivityResultHandler());
      BaseActivity_MembersInjector.injectScreenResolver(instance, getScreenResolver());
      BaseActivity_MembersInjector.injectNavigator(instance, getNavigator());
      // The memoized default client from ServiceModule, derived from the main client. It is the
      // only HTTP client injected directly into an activity here.
      DetailActivity_MembersInjector.injectHttpClient(instance, provideDefaultHttpClientProvider.get());
      DetailActivity_MembersInjector.injectTracker(instance, provideFirebaseAnalyticsProvider.get());
      DetailActivity_MembersInjector.injectViewModelProvider(instance, viewModelProvider);
      return instance;
    }
  }

  /**
   * Validates the three caller-supplied objects and builds a component with new module instances.
   */
  private static final class Factory implements ApplicationComponent.Factory {
    @Override
    public ApplicationComponent create(SharedPreferences preferences, Context context,
        Resources resources) {
      // Each of the three arguments is checked with Preconditions.checkNotNull, so a null one
      // throws NullPointerException before any provider is wired.
      Preconditions.checkNotNull(preferences);
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(resources);
      // Creates new ServiceModule, NavigationModule and RoomModule instances on every call, so two
      // components share no modules or memoized instances.
      return new DaggerApplicationComponent(new ServiceModule(), new NavigationModule(), new RoomModule(), preferences, context, resources);
    }
  }
}
