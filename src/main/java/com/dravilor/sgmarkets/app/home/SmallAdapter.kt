/*
 * Shows small service cells in a RecyclerView, optionally followed by one discover-more cell, and
 * reports taps by pushing CellClick values into a subject supplied by the caller. Callers replace
 * the whole list through update, which redraws every cell. Binding fills a cell's views and then
 * attaches a click path that depends on whether the service is accessible on mobile.
 */
package com.dravilor.sgmarkets.app.home

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding3.view.clicks
import com.dravilor.sgmarkets.R

import io.reactivex.subjects.PublishSubject

class SmallAdapter(
    private val itemClicksSubject: PublishSubject<CellClick>,
    private val showMore: Boolean = false
) :
    RecyclerView.Adapter<SmallServiceViewHolder>() {

    init {
        // Stable ids come from getItemId below, which lets RecyclerView match cells by service
        // rather than by position across updates.
        setHasStableIds(true)
    }

    private val data = mutableListOf<ServiceUiModel.Small>()

    /**
     * Replaces the whole list and refreshes every cell; no item-level diffing is done.
     */
    fun update(services: List<ServiceUiModel.Small>) {
        data.clear()
        data.addAll(services)
        notifyDataSetChanged()
    }

    // View type 0 is a service cell, 1 the trailing "discover more" cell
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmallServiceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layoutResource = when (viewType) {
            0 -> R.layout.item_small_service
            1 -> R.layout.item_small_discover
            else -> throw IllegalArgumentException()
        }

        val itemView = inflater.inflate(layoutResource, parent, false)
        return SmallServiceViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SmallServiceViewHolder, position: Int) {
        val itemView = holder.itemView
        // Positions below data.size are services. The position equal to data.size is the discover
        // cell, and it exists only when showMore is true.
        if (getItemViewType(position) == 0) {
            populateService(position, itemView)

            val service = data[position]
            if (service.isAccessibleOnMobile) {
                // Each click emits a CellClick.Service carrying this service's id into the shared
                // subject.
                itemView.clicks().map { CellClick.Service(service.id) }.subscribe(itemClicksSubject)
            } else {
                // Services that are not accessible emit nothing to the subject and show their
                // visibility message in a dialog instead.
                itemView.setOnClickListener { showPopup(service.visibilityMessage, itemView) }
            }
        } else {
            populateDiscoverMore(itemView)
            itemView.clicks().map { CellClick.Discover }.subscribe(itemClicksSubject)
        }
    }

    private fun showPopup(message: String?, itemView: View) {
        AlertDialog.Builder(itemView.context)
            .setMessage(message)
            .create()
            .show()
    }

    private fun populateService(position: Int, itemView: View) {
        val small = data[position]

        val shortServiceTitle = itemView.findViewById<TextView>(R.id.shortServiceTitle)
        shortServiceTitle.text = small.shortTitle

        val redFlag = itemView.findViewById<ImageView>(R.id.redFlag)
        // Uses GONE rather than INVISIBLE, so the flag takes up no space when showCorner is false.
        redFlag.visibility = if (small.showCorner) View.VISIBLE else View.GONE

        val titleTextView = itemView.findViewById<TextView>(R.id.title)
        titleTextView.text = small.title
    }

    private fun populateDiscoverMore(itemView: View) {
        val titleTextView = itemView.findViewById<TextView>(R.id.title)
        titleTextView.text = itemView.context.getString(R.string.services_discover_more)
    }

    override fun getItemId(position: Int): Long {
        // The discover cell has no service, so it gets id 0. Services use their id's hash, which
        // stays the same when the service's title or visibility changes.
        return if (position < data.size) {
            data[position].id.hashCode().toLong()
        } else 0
    }

    override fun getItemCount(): Int {
        // For example, 5 services with showMore set to true give 6 items: positions 0 to 4 are
        // services and position 5 is the discover cell.
        return data.size + if (showMore) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == data.size) 1 else 0
    }
}
