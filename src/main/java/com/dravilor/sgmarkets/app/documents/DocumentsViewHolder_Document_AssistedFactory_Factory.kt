/*
 * A Dagger Factory that builds the Document assisted factory from two repository Providers. It
 * passes on the Providers themselves rather than their values, so the repositories are only
 * resolved when a holder is created. create wraps the Providers in this factory, and get delegates
 * to newInstance.
 */
package com.dravilor.sgmarkets.app.documents

import com.dravilor.sgmarkets.core.ConnectivityRepository
import com.dravilor.sgmarkets.core.DocumentRepository

import dagger.internal.Factory

import javax.inject.Provider

public class `DocumentsViewHolder$Document_AssistedFactory_Factory`(documentRepositoryProvider:
    Provider<DocumentRepository>, connectivityRepositoryProvider: Provider<ConnectivityRepository>) :
    Factory<`DocumentsViewHolder$Document_AssistedFactory`> {
  private val documentRepositoryProvider: Provider<DocumentRepository>

  private val connectivityRepositoryProvider: Provider<ConnectivityRepository>

  init {
    this.documentRepositoryProvider = documentRepositoryProvider
    this.connectivityRepositoryProvider = connectivityRepositoryProvider
  }

  /**
   * Every call builds a new assisted factory; nothing is cached here.
   */
  public override fun `get`(): `DocumentsViewHolder$Document_AssistedFactory` =
      newInstance(documentRepositoryProvider, connectivityRepositoryProvider)

  public companion object {
    @JvmStatic
    public fun create(documentRepositoryProvider: Provider<DocumentRepository>,
        connectivityRepositoryProvider: Provider<ConnectivityRepository>):
        `DocumentsViewHolder$Document_AssistedFactory_Factory` =
        `DocumentsViewHolder$Document_AssistedFactory_Factory`(documentRepositoryProvider,
        connectivityRepositoryProvider)

    // Builds the assisted factory directly from the Providers, without needing an instance of this
    // class.
    @JvmStatic
    public fun newInstance(documentRepository: Provider<DocumentRepository>,
        connectivityRepository: Provider<ConnectivityRepository>):
        `DocumentsViewHolder$Document_AssistedFactory` = `DocumentsViewHolder$Document_AssistedFactory`(
        documentRepository, connectivityRepository)
  }
}
