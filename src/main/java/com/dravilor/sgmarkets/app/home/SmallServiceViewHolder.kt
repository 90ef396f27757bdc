/*
 * Holds a small service cell or discover cell view and carries no extra state.
 */
package com.dravilor.sgmarkets.app.home

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SmallServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
