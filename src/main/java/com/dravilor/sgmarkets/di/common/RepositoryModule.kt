/*
 * Binds each core repository and document-source interface to its data-layer implementation, so
 * wherever one of these interfaces is injected, Dagger supplies that class. @Binds methods have no
 * body: Dagger obtains the implementation through its own binding, typically an @Inject
 * constructor, and hands it out as the interface. These bindings add no scope of their own, so
 * whether an instance is shared depends on how each implementation is bound.
 */
package com.dravilor.sgmarkets.di.common

import com.dravilor.sgmarkets.core.BannerRepository
import com.dravilor.sgmarkets.core.BookmarkRepository
import com.dravilor.sgmarkets.core.ConnectivityRepository
import com.dravilor.sgmarkets.core.ContactRepository
import com.dravilor.sgmarkets.core.DocumentRepository
import com.dravilor.sgmarkets.core.LocalDocumentSource
import com.dravilor.sgmarkets.core.LoginRepository
import com.dravilor.sgmarkets.core.PushTokenRepository
import com.dravilor.sgmarkets.core.RemoteDocumentSource
import com.dravilor.sgmarkets.core.ServiceRepository
import com.dravilor.sgmarkets.data.ClientLoginRepository
import com.dravilor.sgmarkets.data.FcmTokenRepository
import com.dravilor.sgmarkets.data.RetrofitBookmarkRepository
import com.dravilor.sgmarkets.data.RetrofitContactRepository
import com.dravilor.sgmarkets.data.RetrofitServiceRepository
import com.dravilor.sgmarkets.data.banner.BannerRepositoryImpl
import com.dravilor.sgmarkets.data.documents.DocumentRepositoryImpl
import com.dravilor.sgmarkets.data.documents.LocalDocumentSourceImpl
import com.dravilor.sgmarkets.data.documents.RemoteDocumentSourceImpl
import com.dravilor.sgmarkets.data.net.common.ConnectivityRepositoryImpl
import dagger.Binds
import dagger.Module

@Module
internal abstract class RepositoryModule {

    /**
     * Each parameter type must itself be injectable, or the component fails to compile with a
     * missing binding.
     */
    @Binds
    internal abstract fun bindLoginRepository(instance: ClientLoginRepository): LoginRepository

    @Binds
    internal abstract fun bindBookmarkRepository(
        instance: RetrofitBookmarkRepository
    ): BookmarkRepository

    @Binds
    internal abstract fun bindServiceRepository(
        instance: RetrofitServiceRepository
    ): ServiceRepository

    @Binds
    internal abstract fun bindContactRepository(
        instance: RetrofitContactRepository
    ): ContactRepository

    @Binds
    internal abstract fun bindConnectivityRepository(
        instance: ConnectivityRepositoryImpl
    ): ConnectivityRepository

    @Binds
    internal abstract fun bindDocumentRepository(
        instance: DocumentRepositoryImpl
    ): DocumentRepository

    @Binds
    internal abstract fun bindBannerRepository(instance: BannerRepositoryImpl): BannerRepository

    /**
     * A second binding for the same interface in one component is a compile error, so each
     * interface appears only once here.
     */
    @Binds
    internal abstract fun bindLocalDocumentSource(
        instance: LocalDocumentSourceImpl
    ): LocalDocumentSource

    @Binds
    internal abstract fun bindRemoteDocumentSource(
        instance: RemoteDocumentSourceImpl
    ): RemoteDocumentSource

    @Binds
    internal abstract fun bindPushTokenRepository(
        instance: FcmTokenRepository
    ): PushTokenRepository
}
