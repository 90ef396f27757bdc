/*
 * Defines the two row kinds of the document list, each exposing the id that diffing matches rows
 * on.
 */
package com.dravilor.sgmarkets.app.documents

import androidx.annotation.DrawableRes

sealed class DocumentAdapterUiModel(open val id: String?) {

    data class Document(
            override val id: String?,
            val name: String?,
            @DrawableRes val icon: Int,
            val subtitle: String?,
            val document: com.dravilor.sgmarkets.core.Document,
            val isSelected: Boolean?
    ) : DocumentAdapterUiModel(id)

    /**
     * A header's id is its label text, so headers with identical text share an id.
     */
    data class Header(val value: String?) : DocumentAdapterUiModel(value)
}
