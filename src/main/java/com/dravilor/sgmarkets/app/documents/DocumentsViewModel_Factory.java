/*
 * Creates DocumentsViewModel instances from five dependencies: a DocumentMapper, the document and
 * connectivity repositories, a Navigator and Resources. Each dependency is resolved from its
 * provider on every get() call and passed by position to the view model constructor, so the
 * argument order in newInstance has to match that constructor.
 */
package com.dravilor.sgmarkets.app.documents;

import android.content.res.Resources;

import com.dravilor.sgmarkets.core.ConnectivityRepository;
import com.dravilor.sgmarkets.core.DocumentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.aartikov.alligator.Navigator;

public final class DocumentsViewModel_Factory implements Factory<DocumentsViewModel> {
    private final Provider<DocumentMapper> documentMapperProvider;

    private final Provider<DocumentRepository> documentsRepositoryProvider;

    private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

    private final Provider<Navigator> navigatorProvider;

    private final Provider<Resources> resourcesProvider;

    public DocumentsViewModel_Factory(Provider<DocumentMapper> documentMapperProvider,
            Provider<DocumentRepository> documentsRepositoryProvider,
            Provider<ConnectivityRepository> connectivityRepositoryProvider,
            Provider<Navigator> navigatorProvider, Provider<Resources> resourcesProvider) {
        this.documentMapperProvider = documentMapperProvider;
        this.documentsRepositoryProvider = documentsRepositoryProvider;
        this.connectivityRepositoryProvider = connectivityRepositoryProvider;
        this.navigatorProvider = navigatorProvider;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public DocumentsViewModel get() {
        // Java evaluates these arguments left to right, so the mapper provider is queried first
        // and Resources last; no provider is kept back for later resolution.
        return newInstance(documentMapperProvider.get(), documentsRepositoryProvider.get(),
                connectivityRepositoryProvider.get(), navigatorProvider.get(), resourcesProvider.get());
    }

    /**
     * Static entry point for wiring code that already holds the five providers; it stores them
     * without resolving any.
     */
    public static DocumentsViewModel_Factory create(Provider<DocumentMapper> documentMapperProvider,
            Provider<DocumentRepository> documentsRepositoryProvider,
            Provider<ConnectivityRepository> connectivityRepositoryProvider,
            Provider<Navigator> navigatorProvider, Provider<Resources> resourcesProvider) {
        return new DocumentsViewModel_Factory(documentMapperProvider, documentsRepositoryProvider,
                connectivityRepositoryProvider, navigatorProvider, resourcesProvider);
    }

    /**
     * Builds a view model directly from concrete values, bypassing providers entirely; each call
     * constructs a new DocumentsViewModel.
     */
    public static DocumentsViewModel newInstance(DocumentMapper documentMapper,
            DocumentRepository documentsRepository,
            ConnectivityRepository connectivityRepository, Navigator navigator,
            Resources resources) {
        return new DocumentsViewModel(documentMapper, documentsRepository, connectivityRepository, navigator,
                resources);
    }
}
