/*
 * Wraps a search row view for RecyclerView and binds no data itself.
 */
package com.dravilor.sgmarkets.app.search

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SearchResultViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView)
