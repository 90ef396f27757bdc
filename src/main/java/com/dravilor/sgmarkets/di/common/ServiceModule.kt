/*
 * Builds the app's HTTP stack for Dagger: Gson and scalar converter factories, an Rx call adapter,
 * OkHttp clients with their interceptors and authenticator, one Retrofit per backend base URL, and
 * the service interfaces created from them. A service resolves through a qualifier to its
 * Retrofit, and each Retrofit is built on the @LoggedInHttpClient client. That client gets its
 * Authenticator from a TokensHandler over ADUtilsAuthTokenRepository. Base URLs, timeouts, log
 * level and cache size are read from Settings in the companion object.
 */
package com.dravilor.sgmarkets.di.common

import android.content.Context
import android.net.ConnectivityManager
import com.lansavo.adutils.auth.TokensHandler
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.readystatesoftware.chuck.ChuckInterceptor
import com.dravilor.sgmarkets.Settings
import com.dravilor.sgmarkets.data.ADUtilsAuthTokenRepository
import com.dravilor.sgmarkets.data.net.banner.BannerService
import com.dravilor.sgmarkets.data.net.common.AuthInterceptor
import com.dravilor.sgmarkets.data.net.common.ConnectivityInterceptor
import com.dravilor.sgmarkets.data.net.documents.DocumentsService
import com.dravilor.sgmarkets.data.net.push.PushService
import com.dravilor.sgmarkets.data.net.retrofit.IcService
import com.dravilor.sgmarkets.data.net.retrofit.RestError
import com.dravilor.sgmarkets.data.net.retrofit.SoGeService
import com.dravilor.sgmarkets.utils.InterceptorLogger
import com.dravilor.sgmarkets.utils.ManagerCookieJar
import dagger.Module
import dagger.Provides
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Converter.Factory
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * No method here carries a scope, so every injection of a service, Retrofit, client or
 * TokensHandler runs its method again and builds a new instance.
 */
@Module
internal open class ServiceModule {

    //region Services

    @Provides
    internal fun provideService(retrofit: Retrofit): SoGeService =
        retrofit.create(SoGeService::class.java)

    @Provides
    internal fun provideIcService(@IcRetrofit retrofit: Retrofit): IcService =
        retrofit.create(IcService::class.java)

    @Provides
    internal fun provideDocumentsService(
        @DocumentsRetrofit retrofit: Retrofit
    ): DocumentsService = retrofit.create(DocumentsService::class.java)

    @Provides
    internal fun provideBannerService(@BannerRetrofit retrofit: Retrofit): BannerService =
        retrofit.create(BannerService::class.java)

    @Provides
    internal fun providePushService(@PushRetrofit retrofit: Retrofit): PushService =
        retrofit.create(PushService::class.java)

    //endregion

    //region Error converter

    @Provides
    internal fun provideConverter(retrofit: Retrofit): Converter<ResponseBody, RestError> =
        retrofit.responseBodyConverter(RestError::class.java, emptyArray())

    //endregion

    //region Retrofit

    @Provides
    internal fun provideRetrofit(
        @LoggedInHttpClient client: OkHttpClient,
        @UpperCamelJsonConverter converterFactory: Factory,
        @RxCallAdapterFactory adapterFactory: CallAdapter.Factory
    ): Retrofit = Retrofit.Builder()
        .baseUrl(sanitizeUrl(BASE_URL))
        .client(client)
        .addConverterFactory(converterFactory)
        .addCallAdapterFactory(adapterFactory)
        .build()

    /**
     * Uses the same client and call adapter as the unqualified Retrofit; only the base URL and the
     * field-naming converter differ.
     */
    @Provides
    @IcRetrofit
    internal fun provideIcRetrofit(
        @LoggedInHttpClient client: OkHttpClient,
        @IdentityJsonConverter converterFactory: Factory,
        @RxCallAdapterFactory adapterFactory: CallAdapter.Factory
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(sanitizeUrl(IC_BASE_URL))
            .client(client)
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(adapterFactory)
            .build()

    @Provides
    @DocumentsRetrofit
    internal fun provideDocumentsRetrofit(
        @LoggedInHttpClient client: OkHttpClient,
        @RxCallAdapterFactory callAdapterFactory: CallAdapter.Factory,
        @IdentityJsonConverter converterFactory: Factory
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(sanitizeUrl(DOCUMENTS_BASE_URL))
            .client(client)
            .addCallAdapterFactory(callAdapterFactory)
            .addConverterFactory(converterFactory)
            .build()

    @Provides
    @BannerRetrofit
    internal fun provideBannerRetrofit(
        @LoggedInHttpClient client: OkHttpClient,
        @RxCallAdapterFactory callAdapterFactory: CallAdapter.Factory,
        @IdentityJsonConverter converterFactory: Factory
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(sanitizeUrl(BANNER_BASE_URL))
            .client(client)
            .addCallAdapterFactory(callAdapterFactory)
            .addConverterFactory(converterFactory)
            .build()

    /**
     * Retrofit tries converter factories in the order they were added and uses the first one that
     * accepts the type. The Gson factory accepts any type, so the scalars factory must come first:
     * a String body is then sent and read as plain text, while other types still go through Gson.
     */
    @Provides
    @PushRetrofit
    internal fun providePushRetrofit(
        @LoggedInHttpClient client: OkHttpClient,
        @RxCallAdapterFactory callAdapterFactory: CallAdapter.Factory,
        @IdentityJsonConverter gsonConverterFactory: Factory,
        @ScalarsConverter scalarsConverterFactory: Factory
    ): Retrofit =
        Retrofit.Builder()
            .baseUrl(sanitizeUrl(PUSH_BASE_URL))
            .client(client)
            .addCallAdapterFactory(callAdapterFactory)
            .addConverterFactory(scalarsConverterFactory)
            .addConverterFactory(gsonConverterFactory)
            .build()

    //endregion

    //region Adapter

    @Provides
    @RxCallAdapterFactory
    internal fun provideAdapter(): CallAdapter.Factory =
        // Calls are subscribed on the IO scheduler by default.
        RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so one is appended when
     * missing: "…/api" becomes "…/api/", and "…/api/" is kept as is.
     */
    private fun sanitizeUrl(baseUrl: String) = when {
        !baseUrl.endsWith("/") -> baseUrl + "/"
        else -> baseUrl
    }

    //endregion

    //region HTTPClient

    @Provides
    internal fun provideLoggingInterceptor(
        logger: HttpLoggingInterceptor.Logger
    ): HttpLoggingInterceptor =
        HttpLoggingInterceptor(logger).setLevel(if (LOG_NETWORK) getNetworkLogLevel() else HttpLoggingInterceptor.Level.NONE)

    /**
     * Only called when logging is enabled. valueOf needs the exact enum name, such as BODY or
     * HEADERS, and throws IllegalArgumentException for any other text, which makes building the
     * interceptor fail.
     */
    private fun getNetworkLogLevel(): HttpLoggingInterceptor.Level =
        HttpLoggingInterceptor.Level.valueOf(LOG_NETWORK_LEVEL)

    @Provides
    internal fun provideConnectivityManager(
        @ApplicationContext context: Context
    ): ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Application interceptors run in the order they were added: the connectivity check runs
     * first, then the auth interceptor, then logging, so the logs show the request as the auth
     * step passed it on. The authenticator is asked for a retry when a response comes back 401,
     * and cache(null) leaves responses uncached. Each of the three timeouts is TIMEOUT seconds.
     */
    @Provides
    @LoggedInHttpClient
    internal fun provideClient(
        loggingInterceptor: HttpLoggingInterceptor,
        chuckInterceptor: ChuckInterceptor,
        connectivityInterceptor: ConnectivityInterceptor,
        tokensHandlerInterceptor: AuthInterceptor,
        authenticator: Authenticator,
        cookieJar: ManagerCookieJar
    ): OkHttpClient =
        OkHttpClient
            .Builder()
            .connectTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT.toLong(), TimeUnit.SECONDS)
            .authenticator(authenticator)
            .addInterceptor(connectivityInterceptor)
            .addInterceptor(tokensHandlerInterceptor)
            .addInterceptor(loggingInterceptor)
            .cookieJar(cookieJar)
            .cache(null)
            .build()

    /**
     * showNotification(false) stops Chuck from posting a notification for each captured call.
     */
    @Provides
    internal fun provideChuckInterceptor(@ApplicationContext context: Context) =
        ChuckInterceptor(context).apply { showNotification(false) }

    /**
     * UPPER_CAMEL_CASE capitalises the first letter of each field name in JSON, so a field
     * accountId is read and written as AccountId.
     */
    @Provides
    @UpperCamelJsonConverter
    internal fun provideUpperCamelJsonConverterFactory(): Factory {
        val builder = GsonBuilder().apply {
            setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
        }
        return GsonConverterFactory.create(builder.create())
    }

    /**
     * IDENTITY leaves names unchanged: accountId stays accountId in JSON.
     */
    @Provides
    @IdentityJsonConverter
    internal fun provideJsonConverterFactory(): Factory {
        val builder = GsonBuilder().apply {
            setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        }
        return GsonConverterFactory.create(builder.create())
    }

    /**
     * Converts String and primitive or boxed bodies as plain text rather than JSON.
     */
    @Provides
    @ScalarsConverter
    internal fun provideScalarsConverter(): Factory {
        return ScalarsConverterFactory.create()
    }

    internal fun provideCache(@CacheFile cacheDirectory: File) = Cache(cacheDirectory, CACHE_SIZE)

    @Provides
    @CacheFile
    internal fun provideCacheDirectory(@ApplicationContext context: Context): File =
        context.cacheDir

    /**
     * Unlike the logged-in client, this one has no connectivity interceptor, cookie jar or custom
     * timeouts, so OkHttp's default timeouts apply.
     */
    @LoginHttpClient
    @Provides
    internal fun provideLoginHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        chuckInterceptor: ChuckInterceptor,
        authInterceptor: AuthInterceptor,
        authenticator: Authenticator
    ): OkHttpClient =
        OkHttpClient.Builder().run {
            authenticator(authenticator)
            addInterceptor(authInterceptor)
            addInterceptor(loggingInterceptor)
            // Redirects are not followed, so a 3xx response and its Location header reach the
            // caller unchanged.
            followRedirects(false)
            build()
        }

    @Provides
    internal fun provideLogger(logger: InterceptorLogger): HttpLoggingInterceptor.Logger = logger

    /**
     * An OkHttpClient injected without a qualifier is the logged-in client, built fresh each time
     * because the binding is unscoped.
     */
    @Provides
    fun provideDefaultHttpClient(@LoggedInHttpClient impl: OkHttpClient): OkHttpClient = impl

    /**
     * A new TokensHandler over the token repository is built for each injection.
     */
    @Provides
    internal fun provideTokensHandler(tokenRepository: ADUtilsAuthTokenRepository): TokensHandler =
        TokensHandler(tokenRepository)

    /**
     * Exposes the authenticator of that TokensHandler, which works with the tokens kept by
     * ADUtilsAuthTokenRepository.
     */
    @Provides
    internal fun provideTokenHandlerAuthenticator(tokensHandler: TokensHandler) =
        tokensHandler.authenticator

    //endregion

    companion object {
        /**
         * These values are read from Settings once, when the companion is initialized, so later
         * changes to Settings do not reach the URLs, timeouts or log level.
         */
        private val BASE_URL = Settings.network.base_url
        private val IC_BASE_URL = Settings.network.ic_base_url
        private val DOCUMENTS_BASE_URL = Settings.network.documents_base_url
        private val BANNER_BASE_URL = Settings.network.banner_base_url
        private val PUSH_BASE_URL = Settings.network.push_base_url
        private val LOG_NETWORK = Settings.network.logging.enabled
        private val TIMEOUT = Settings.network.timeout_seconds
        private val LOG_NETWORK_LEVEL = Settings.network.logging.level
        /**
         * Converts megabytes to bytes, widened to Long before multiplying: 4096 MB gives
         * 4294967296 bytes, which would overflow an Int.
         */
        private val CACHE_SIZE = Settings.network.cache.size_mb.toLong() * 1024L * 1024L
        private val ENABLE_CACHE = Settings.network.cache.enabled
        private val ENABLE_CHUCK = Settings.performance.chuck
    }
}
