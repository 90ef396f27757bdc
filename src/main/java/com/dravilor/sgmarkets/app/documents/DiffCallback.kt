/*
 * Tells RecyclerView's DiffUtil when two document-list rows are the same item and when their shown
 * content is unchanged.
 */
package com.dravilor.sgmarkets.app.documents

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class DiffCallback : DiffUtil.ItemCallback<DocumentAdapterUiModel>() {

    /**
     * Class is checked first, so a Header and a Document with equal ids stay distinct; two rows of
     * one class with null ids match.
     */
    override fun areItemsTheSame(
            oldItem: DocumentAdapterUiModel,
            newItem: DocumentAdapterUiModel
    ) = oldItem::class == newItem::class && oldItem.id == newItem.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(
            oldItem: DocumentAdapterUiModel,
            newItem: DocumentAdapterUiModel
    ) = oldItem == newItem
}
