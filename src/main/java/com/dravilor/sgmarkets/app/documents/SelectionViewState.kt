/*
 * Describes the document list's selection toolbar in two modes; each subtype fixes some flags as
 * constants and takes the rest from its constructor.
 */
package com.dravilor.sgmarkets.app.documents

sealed class SelectionViewState {

    abstract val downloadIsEnable: Boolean
    abstract val editIsEnable: Boolean

    abstract val selectAllIsVisible: Boolean
    abstract val deselectAllIsVisible: Boolean
    abstract val cancelIsVisible: Boolean
    abstract val downloadAllIsVisible: Boolean
    abstract val editIsVisible: Boolean

    /**
     * Selecting mode: cancel is always shown, while edit and download-all are always hidden and
     * edit is disabled; deleteIsEnable exists only here, so callers must match this subtype to
     * read it.
     */
    data class Enable(
        override val downloadIsEnable: Boolean,
        val deleteIsEnable: Boolean,
        override val selectAllIsVisible: Boolean,
        override val deselectAllIsVisible: Boolean
    ) : SelectionViewState() {
        override val downloadAllIsVisible = false
        override val editIsEnable = false
        override val editIsVisible = false
        override val cancelIsVisible = true
    }

    /**
     * Idle mode: download-all and edit are shown, and all selection controls are hidden.
     */
    data class Disable(
        override val downloadIsEnable: Boolean,
        override val editIsEnable: Boolean
    ) : SelectionViewState() {
        override val downloadAllIsVisible = true
        override val editIsVisible = true
        override val selectAllIsVisible = false
        override val deselectAllIsVisible = false
        override val cancelIsVisible = false
    }
}
