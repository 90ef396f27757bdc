/*
 * Binds the rows of the documents list: plain text headers, and document rows that show an icon,
 * title, subtitle, selection checkbox, download status and an overflow menu. Each document row is
 * its own LifecycleOwner, so it observes the repository's file-status LiveData and the
 * connectivity LiveData only while it is bound and attached. Its caller must call onAttach,
 * onDetach and onRecycled for that delivery to start and stop. Taps and selection go to a
 * Listener, but downloading a file and removing the cached copy go straight to DocumentRepository.
 */
package com.dravilor.sgmarkets.app.documents

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView

import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.core.ConnectivityRepository
import com.dravilor.sgmarkets.core.DocumentRepository
import com.dravilor.sgmarkets.core.FileStatus
import com.dravilor.sgmarkets.utils.observe
import com.squareup.inject.assisted.Assisted
import com.squareup.inject.assisted.AssistedInject

/**
 * Sealed, so a when over a holder can cover exactly Header and Document.
 */
sealed class DocumentsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    class Header(itemView: View) : DocumentsViewHolder(itemView) {

        companion object {

            /**
             * Inflates without attaching to parent. bind casts the root view to TextView, so this
             * layout's root must be a TextView or binding throws ClassCastException.
             */
            fun make(parent: ViewGroup): Header = Header(LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_document_header, parent, false))
        }

        fun bind(uiModel: DocumentAdapterUiModel.Header) {
            (itemView as TextView).text = uiModel.value
        }
    }

    /**
     * itemView and listener are supplied per call through Factory. The two repositories come from
     * injection, so holders are built through Factory and not by calling this constructor.
     */
    class Document @AssistedInject constructor(
            @Assisted itemView: View,
            @Assisted private val listener: Listener,
            private val documentRepository: DocumentRepository,
            private val connectivityRepository: ConnectivityRepository
    ) : DocumentsViewHolder(itemView), LifecycleOwner {

        @AssistedInject.Factory
        interface Factory {
            /**
             * Implemented by DocumentsViewHolder$Document_AssistedFactory, which adds the
             * repositories.
             */
            fun create(itemView: View, listener: DocumentsViewHolder.Document.Listener): Document
        }

        companion object {

            /**
             * Inflates the row layout unattached and hands it to the factory with the listener.
             */
            fun make(parent: ViewGroup, listener: Listener, factory: Factory): Document = factory.create(LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_document, parent, false), listener)
        }

        /**
         * Receives user actions that the row does not handle itself; each callback gets the
         * document bound at the time of the action.
         */
        interface Listener {
            fun onDocumentClicked(document: com.dravilor.sgmarkets.core.Document)
            fun onDocumentLongClicked(document: com.dravilor.sgmarkets.core.Document)
            fun onDeleteDocumentClicked(document: com.dravilor.sgmarkets.core.Document)
            fun onDocumentSelectionChanged(document: com.dravilor.sgmarkets.core.Document, isSelected: Boolean)
        }

        /**
         * Backs getLifecycle. Its state decides whether the observers registered in bind receive
         * values (STARTED), wait (CREATED) or are removed (DESTROYED).
         */
        private val lifecycleRegistry = LifecycleRegistry(this)

        init {
            // INITIALIZED marks a holder that was never bound, which lets the first bind skip the
            // DESTROYED step.
            lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        }

        fun bind(uiModel: DocumentAdapterUiModel.Document) {
            // A rebind first drops the previous binding's observers (DESTROYED). An attached row
            // stays STARTED; otherwise CREATED registers observers without delivering values, and
            // onAttach moves to STARTED, which starts delivery.
            val isAttached = lifecycleRegistry.currentState == Lifecycle.State.STARTED
            if (lifecycleRegistry.currentState != Lifecycle.State.INITIALIZED) lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
            lifecycleRegistry.currentState = if (isAttached) Lifecycle.State.STARTED else Lifecycle.State.CREATED
            // Both sources are fetched on every bind because the holder may now show a different
            // document from its previous binding.
            val documentFileStatus = documentRepository.documentFileStatus(uiModel.document)
            val isConnectedLiveData = connectivityRepository.isConnectedLiveData()
            // Either LiveData may emit first, so each observer reads the other's current value. A
            // null value, meaning nothing has been emitted yet, goes to the update methods as
            // null.
            documentFileStatus.observe(this) { fileStatus ->
                updateFileStatus(fileStatus)
                updateConnectivityUi(isConnectedLiveData.value, fileStatus)
            }
            isConnectedLiveData.observe(this) { isConnected ->
                updateConnectivityUi(isConnected, documentFileStatus.value)
            }
            updateUi(uiModel)
        }

        /**
         * Rewires every click listener on each bind, because a recycled view would otherwise keep
         * lambdas holding the previous document.
         */
        private fun updateUi(uiModel: DocumentAdapterUiModel.Document) {
            itemView.setOnClickListener { listener.onDocumentClicked(uiModel.document) }
            itemView.setOnLongClickListener {
                listener.onDocumentLongClicked(uiModel.document)
                return@setOnLongClickListener true
            }
            itemView.findViewById<ImageView>(R.id.fileIcon).setImageResource(uiModel.icon)
            itemView.findViewById<TextView>(R.id.documentTitle).text = uiModel.name
            itemView.findViewById<TextView>(R.id.serviceName).text = uiModel.subtitle

            val isSelected = uiModel.isSelected
            // A null isSelected means selection mode is off: the icon shows and the checkbox is
            // hidden. True or false shows the checkbox in the icon's place, and the icon stays
            // invisible but keeps its layout space.
            itemView.findViewById<ImageView>(R.id.fileIcon).isInvisible = isSelected != null
            itemView.findViewById<CheckBox>(R.id.selectionCheckBox).apply {
                isVisible = isSelected != null
                // The listener is cleared before isChecked is set, so this programmatic change
                // does not report a selection change for the new document.
                setOnCheckedChangeListener(null)
                this.isChecked = isSelected ?: false
                setOnCheckedChangeListener { _, isChecked ->
                    listener.onDocumentSelectionChanged(uiModel.document, isChecked)
                }
            }

            itemView.findViewById<ImageButton>(R.id.menuButton).setOnClickListener {
                showPopupMenu(uiModel)
            }
        }

        /**
         * A null status, or any status other than Fetching, Remote or Local, leaves both indicator
         * views unchanged. Local is matched by type, so any Local instance counts.
         */
        private fun updateFileStatus(fileStatus: FileStatus?) {
            if (fileStatus == FileStatus.Fetching) {
                itemView.findViewById<ProgressBar>(R.id.loadingProgressBar).isVisible = true
                itemView.findViewById<ImageView>(R.id.loadingImageView).isGone = true
            } else if (fileStatus == FileStatus.Remote) {
                itemView.findViewById<ProgressBar>(R.id.loadingProgressBar).isGone = true
                itemView.findViewById<ImageView>(R.id.loadingImageView).apply {
                    isVisible = true
                    setImageResource(R.drawable.ic_cloud_download)
                    setColorFilter(ContextCompat.getColor(itemView.context, R.color.color_ic_disable))
                }

            } else if (fileStatus is FileStatus.Local) {
                itemView.findViewById<ProgressBar>(R.id.loadingProgressBar).isGone = true
                itemView.findViewById<ImageView>(R.id.loadingImageView).apply {
                    isVisible = true
                    setImageResource(R.drawable.ic_cloud_done)
                    setColorFilter(ContextCompat.getColor(itemView.context, R.color.color_ic_enable))

                }
            }
        }

        // While offline, only documents whose file is cached locally stay usable.
        private fun updateConnectivityUi(isConnected: Boolean?, fileStatus: FileStatus?) {
            // A null isConnected, with no value yet, counts as connected. For example, false with
            // Remote gives false, which disables the row and hides the menu button, while false
            // with Local gives true.
            val isConnectedOrFetched = isConnected != false || fileStatus is FileStatus.Local
            itemView.isEnabled = isConnectedOrFetched
            itemView.findViewById<ImageButton>(R.id.menuButton).isGone = isConnectedOrFetched == false
        }

        /**
         * Reads the current values once when the menu opens, so the menu reflects the state at the
         * moment of the tap. If the status LiveData has not emitted yet, its value is null and
         * neither the download item nor the cache-delete item appears.
         */
        private fun showPopupMenu(uiModel: DocumentAdapterUiModel.Document) {
            PopupMenu(itemView.context, itemView.findViewById(R.id.menuButton)).apply {
                inflate(R.menu.document_menu)

                val documentFileStatus = documentRepository.documentFileStatus(uiModel.document).value
                val canDownloadFile = documentFileStatus == FileStatus.Remote && connectivityRepository.isConnected()
                val canDeleteFile = documentFileStatus is FileStatus.Local
                // Deleting the document needs a connection whatever the file status is.
                val canDelete = connectivityRepository.isConnected()
                menu.findItem(R.id.menu_download).isVisible = canDownloadFile
                menu.findItem(R.id.menu_delete_from_cache).isVisible = canDeleteFile
                menu.findItem(R.id.menu_delete)
                        .apply {
                            isVisible = canDelete
                            val title = itemView.context.getString(R.string.document_delete_one)
                            val spannableString = SpannableString(title).apply {
                                // The span colours the whole title, from 0 to length.
                                setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.red_ribbon)), 0, length, 0)
                            }
                            this.title = spannableString
                        }

                // Returns true for every item, unknown ids included, so the click is always
                // consumed.
                setOnMenuItemClickListener { item: MenuItem ->
                    when (item.itemId) {
                        R.id.menu_delete_from_cache -> {
                            documentRepository.deleteDocumentFile(uiModel.document)
                        }
                        R.id.menu_download -> {
                            documentRepository.downloadDocumentFile(uiModel.document)
                        }
                        R.id.menu_delete -> {
                            listener.onDeleteDocumentClicked(uiModel.document)
                        }
                        R.id.menu_view -> {
                            listener.onDocumentClicked(uiModel.document)
                        }
                    }
                    return@setOnMenuItemClickListener true
                }
            }.show()
        }


        /**
         * STARTED lets the observers deliver the latest values, and bind keeps this state if it
         * runs while the row is attached.
         */
        fun onAttach() {
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
        }

        fun onDetach() {
            // CREATED stops delivery but keeps the observers registered for a later reattach.
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }

        fun onRecycled() {
            // DESTROYED removes the observers. The next bind then moves to CREATED, or to STARTED
            // if onAttach has been called.
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }

        override fun getLifecycle(): Lifecycle = lifecycleRegistry
    }
}
