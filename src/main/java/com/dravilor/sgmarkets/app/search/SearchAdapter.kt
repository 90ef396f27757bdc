/*
 * Renders a flat list of search results in which service rows and category header rows are mixed,
 * with a separate layout for each row type. The row type comes from getItemViewType and drives
 * both inflation and binding. update replaces the whole list and redraws every row. A service row
 * that is accessible on mobile forwards its taps to the subject shared with the activity;
 * otherwise a tap opens a dialog showing the row's visibility message.
 */
package com.dravilor.sgmarkets.app.search

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.dravilor.sgmarkets.R
import com.dravilor.sgmarkets.app.home.CellClick
import io.reactivex.subjects.PublishSubject

class SearchAdapter(
    private val itemClicksSubject: PublishSubject<CellClick.Service>
) : RecyclerView.Adapter<SearchResultViewHolder>() {
    /**
     * Backing list for every lookup, changed only by update.
     */
    private val data = mutableListOf<SearchResult>()

    init {
        // With stable ids on, RecyclerView uses getItemId, so row identity rests on each
        // SearchResult's hashCode.
        setHasStableIds(true)
    }

    fun update(services: List<SearchResult>) {
        data.clear()
        data.addAll(services)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            RESULT_VIEW -> SearchResultViewHolder(
                inflater.inflate(
                        R.layout.item_search_result,
                        parent,
                        false
                )
            )
            CATEGORY_VIEW -> SearchResultViewHolder(
                inflater.inflate(
                        R.layout.item_service_category,
                        parent,
                        false
                )
            )
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * The item's hash widened to Long, so items with equal hashes share an id.
     */
    override fun getItemId(position: Int) = data[position].hashCode().toLong()

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val view = holder.itemView
        when (getItemViewType(position)) {
            RESULT_VIEW -> {
                populateSearchResult(position, view)
                // The cast holds because RESULT_VIEW is returned only for SearchResult.Service.
                val item = data[position] as SearchResult.Service
                // An accessible row emits CellClick.Service with the item's id on every tap, while
                // any other row opens the message dialog.
                if (item.isAccessibleOnMobile) {
                    view.clicks()
                        .map { CellClick.Service(item.id) }
                        .subscribe(itemClicksSubject)
                } else {
                    view.setOnClickListener { showPopup(item.visibilityMessage, view) }
                }
            }
            CATEGORY_VIEW -> {
                populateCategory(position, view)
            }
        }
    }

    private fun showPopup(visibilityMessage: String?, view: View) {
        // A message-only dialog with no buttons, built on the row's context.
        AlertDialog.Builder(view.context)
            .setMessage(visibilityMessage)
            .create()
            .show()
    }

    private fun populateSearchResult(position: Int, view: View) {
        val item = data[position] as SearchResult.Service
        view.findViewById<TextView>(R.id.shortServiceTitle).text = item.shortTitle
        view.findViewById<ImageView>(R.id.redFlag).visibility = if (item.showCorner) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.searchResultTitle).text = item.title
        when {
            // Checking the last position first stops data[position + 1] from reading past the end.
            // For [Category, Service, Service, Category, Service], position 1 shows its divider,
            // while positions 2 and 4 hide theirs.
            position == data.size - 1 || data[position + 1] is SearchResult.Category -> {
                view.findViewById<View>(R.id.searchResultsDivider).visibility = View.GONE
            }
            else -> {
                view.findViewById<View>(R.id.searchResultsDivider).visibility = View.VISIBLE
            }
        }
    }

    private fun populateCategory(position: Int, view: View) {
        val item = data[position] as SearchResult.Category
        view.findViewById<TextView>(R.id.categoryName).text = item.text
    }

    override fun getItemCount() = data.size

    /**
     * This when needs no else branch, so SearchResult must be sealed with exactly these two cases.
     */
    override fun getItemViewType(position: Int): Int = when (data[position]) {
        is SearchResult.Service -> RESULT_VIEW
        is SearchResult.Category -> CATEGORY_VIEW
    }

    companion object {
        private const val RESULT_VIEW = 0
        private const val CATEGORY_VIEW = 1
    }
}
