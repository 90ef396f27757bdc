/*
 * Builds DocumentsFragment instances from four dependencies. get() resolves the adapter factory
 * and the connectivity repository straight away, but hands the view model and the item decoration
 * over as providers, so the fragment itself decides when, and how often, to obtain them.
 */
package com.dravilor.sgmarkets.app.documents;

import com.dravilor.sgmarkets.core.ConnectivityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentsFragment_Factory implements Factory<DocumentsFragment> {
    private final Provider<DocumentsViewModel> viewModelProvider;

    private final Provider<DocumentsAdapter.Factory> adapterFactoryProvider;

    private final Provider<DocumentDividerItemDecoration> itemDecorationProvider;

    private final Provider<ConnectivityRepository> connectivityRepositoryProvider;

    /**
     * All four providers are stored unresolved; nothing is fetched until get() is called.
     */
    public DocumentsFragment_Factory(Provider<DocumentsViewModel> viewModelProvider,
            Provider<DocumentsAdapter.Factory> adapterFactoryProvider,
            Provider<DocumentDividerItemDecoration> itemDecorationProvider,
            Provider<ConnectivityRepository> connectivityRepositoryProvider) {
        this.viewModelProvider = viewModelProvider;
        this.adapterFactoryProvider = adapterFactoryProvider;
        this.itemDecorationProvider = itemDecorationProvider;
        this.connectivityRepositoryProvider = connectivityRepositoryProvider;
    }

    @Override
    public DocumentsFragment get() {
        // adapterFactoryProvider and connectivityRepositoryProvider are resolved once per
        // fragment, while the other two stay Provider objects to match the fragment constructor's
        // parameter types.
        return newInstance(viewModelProvider, adapterFactoryProvider.get(), itemDecorationProvider,
                connectivityRepositoryProvider.get());
    }

    public static DocumentsFragment_Factory create(
            Provider<DocumentsViewModel> viewModelProvider,
            Provider<DocumentsAdapter.Factory> adapterFactoryProvider,
            Provider<DocumentDividerItemDecoration> itemDecorationProvider,
            Provider<ConnectivityRepository> connectivityRepositoryProvider) {
        return new DocumentsFragment_Factory(viewModelProvider, adapterFactoryProvider, itemDecorationProvider,
                connectivityRepositoryProvider);
    }

    /**
     * The parameter shape mirrors the DocumentsFragment constructor: two providers and two
     * resolved values, so direct callers must supply them in that form and order.
     */
    public static DocumentsFragment newInstance(Provider<DocumentsViewModel> viewModelProvider,
            DocumentsAdapter.Factory adapterFactory,
            Provider<DocumentDividerItemDecoration> itemDecorationProvider,
            ConnectivityRepository connectivityRepository) {
        return new DocumentsFragment(viewModelProvider, adapterFactory, itemDecorationProvider, connectivityRepository);
    }
}
