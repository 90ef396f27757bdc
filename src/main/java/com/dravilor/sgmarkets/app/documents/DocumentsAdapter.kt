/*
 * Feeds a grid RecyclerView with a flat list of header and document UI models, which ListAdapter
 * diffs through DiffCallback. getItemViewType maps each model to one of two view types.
 * onCreateViewHolder uses that type to build the matching holder, and onBindViewHolder casts the
 * item to the holder's model type. Document holder callbacks are relayed to the Listener supplied
 * at creation. Attach, detach and recycle notifications reach document holders only.
 * spanSizeLookup must be installed on the GridLayoutManager so that headers fill a whole row.
 */
package com.dravilor.sgmarkets.app.documents

import android.content.res.Resources
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter

import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.core.Document
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject

/**
 * View type ids returned by getItemViewType and switched on in both onCreateViewHolder and the
 * span lookup, so they must stay distinct.
 */
private const val VIEW_TYPE_HEADER = 0
private const val VIEW_TYPE_DOCUMENT = 1

class DocumentsAdapter @AssistedInject constructor(
    @Assisted private val listener: Listener,
    private val documentsViewHolderFactory: DocumentsViewHolder.Document.Factory,
    private val resources: Resources
) : ListAdapter<DocumentAdapterUiModel, DocumentsViewHolder>(DiffCallback()) {

    // Headers take the whole row, documents a single cell
    val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // A header's span equals the resource span count, so with a count of 3 a header takes 3
        // cells and each document takes 1. The lookup reads types from this adapter's list, so it
        // only fits a layout manager showing this adapter.
        override fun getSpanSize(position: Int): Int {
            return when (getItemViewType(position)) {
                VIEW_TYPE_HEADER -> resources.getInteger(R.integer.documents_recycler_span_count)
                VIEW_TYPE_DOCUMENT -> 1
                else -> throw IllegalStateException()
            }
        }
    }

    /**
     * One relay object is shared by every document holder and forwards each callback unchanged to
     * the listener given at creation.
     */
    private val documentsViewHolderListener = object : DocumentsViewHolder.Document.Listener {
        override fun onDocumentSelectionChanged(document: Document, isSelected: Boolean) {
            listener.onDocumentSelectionChanged(document, isSelected)
        }

        override fun onDocumentClicked(document: Document) {
            listener.onDocumentClicked(document)
        }

        override fun onDocumentLongClicked(document: Document) {
            listener.onDocumentLongClicked(document)
        }

        override fun onDeleteDocumentClicked(document: Document) {
            listener.onDeleteDocumentClicked(document)
        }
    }

    /**
     * The when has no else branch, so the model type has exactly these two subtypes; a new subtype
     * needs a view type here and handling in the methods below.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is DocumentAdapterUiModel.Header -> VIEW_TYPE_HEADER
            is DocumentAdapterUiModel.Document -> VIEW_TYPE_DOCUMENT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentsViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> DocumentsViewHolder.Header.make(parent)
            VIEW_TYPE_DOCUMENT -> DocumentsViewHolder.Document.make(parent, documentsViewHolderListener, documentsViewHolderFactory)
            else -> error("Unknown viewtype value $viewType")
        }
    }

    /**
     * The casts hold because the holder was built by onCreateViewHolder from this item's view
     * type; a mismatch would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: DocumentsViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is DocumentsViewHolder.Header -> holder.bind(item as DocumentAdapterUiModel.Header)
            is DocumentsViewHolder.Document -> holder.bind(item as DocumentAdapterUiModel.Document)
        }
    }

    /**
     * Header holders get no lifecycle hooks; only document holders are told about attach, detach
     * and recycling.
     */
    override fun onViewAttachedToWindow(holder: DocumentsViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is DocumentsViewHolder.Document) {
            holder.onAttach()
        }
    }

    override fun onViewDetachedFromWindow(holder: DocumentsViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is DocumentsViewHolder.Document) {
            holder.onDetach()
        }
    }

    override fun onViewRecycled(holder: DocumentsViewHolder) {
        super.onViewRecycled(holder)
        if (holder is DocumentsViewHolder.Document) {
            holder.onRecycled()
        }
    }

    interface Listener {

        fun onDocumentSelectionChanged(document: Document, isSelected: Boolean)

        fun onDocumentClicked(document: Document)

        fun onDocumentLongClicked(document: Document)

        fun onDeleteDocumentClicked(document: Document)
    }

    /**
     * Assisted injection: the caller passes only the listener, while the holder factory and
     * resources come from the injection graph.
     */
    @AssistedInject.Factory
    interface Factory {
        fun create(listener: Listener): DocumentsAdapter
    }
}
