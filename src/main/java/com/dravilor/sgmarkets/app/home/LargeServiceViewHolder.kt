/*
 * Plain holder that only wraps an inflated row view for LargeAdapter.
 */
package com.dravilor.sgmarkets.app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LargeServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
