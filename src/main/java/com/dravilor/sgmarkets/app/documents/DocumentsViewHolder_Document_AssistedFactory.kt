/*
 * Implements Document.Factory: each create pairs the caller's itemView and listener with
 * repositories taken from the Providers at that moment.
 */
package com.dravilor.sgmarkets.app.documents

import android.view.View

import com.dravilor.sgmarkets.core.ConnectivityRepository
import com.dravilor.sgmarkets.core.DocumentRepository

import javax.inject.Provider

class `DocumentsViewHolder$Document_AssistedFactory`(
  private val documentRepository: Provider<DocumentRepository>,
  private val connectivityRepository: Provider<ConnectivityRepository>
) : DocumentsViewHolder.Document.Factory {
  override fun create(itemView: View, listener: DocumentsViewHolder.Document.Listener):
      DocumentsViewHolder.Document {
    return DocumentsViewHolder.Document(itemView, listener, documentRepository.get(),
        connectivityRepository.get())
  }
}
