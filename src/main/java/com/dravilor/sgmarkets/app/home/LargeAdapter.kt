/*
 * Backs a RecyclerView list of large service cells that may end with extra rows. The caller fills
 * it through update, and the row count then comes from maxCells if set, else the list size.
 * getItemViewType sorts each position into a service, discover or placeholder row,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row and wires
 * its taps into the shared itemClicksSubject.
 */
package com.dravilor.sgmarkets.app.home

import android.app.AlertDialog
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.dravilor.sgmarkets.R
import com.squareup.picasso.Picasso
import io.reactivex.subjects.PublishSubject

/**
 * maxCells fixes the row count, so positions past the service list become trailing rows; showMore
 * makes the first of those a discover row.
 */
class LargeAdapter(private val itemClicksSubject: PublishSubject<CellClick>,
                   private val maxCells: Int? = null,
                   private val showMore: Boolean = false
) : RecyclerView.Adapter<LargeServiceViewHolder>() {

    private val data = mutableListOf<ServiceUiModel.Large>()

    init {
        // Stable ids come from getItemId, which has to give each row a distinct value.
        setHasStableIds(true)
    }

    fun update(services: List<ServiceUiModel.Large>) {
        data.clear()
        data.addAll(services)
        // Full refresh: the whole list is treated as changed, with no per-item diff.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LargeServiceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View types 0, 1 and 2 match the cases in getItemViewType; any other value throws.
        return LargeServiceViewHolder(inflater.inflate(when (viewType) {
            0 -> R.layout.item_large_service
            1 -> R.layout.item_large_discover
            2 -> R.layout.item_large_placeholder
            else -> throw IllegalArgumentException()
        }, parent, false))
    }

    override fun onBindViewHolder(holder: LargeServiceViewHolder, position: Int) {
        val itemView = holder.itemView
        when (getItemViewType(position)) {
            0 -> {
                populateService(position, itemView)
                val service = data[position]
                // Accessible services forward each tap as a Service click carrying the id; the
                // others open a dialog with the visibility message.
                if (service.isAccessibleOnMobile)
                    itemView.clicks()
                        .map { CellClick.Service(service.id) }
                        .subscribe(itemClicksSubject)
                else {
                    itemView.setOnClickListener { showPopup(service.visibilityMessage, itemView) }
                }
            }
            // Each tap on the discover row is forwarded as the single Discover click.
            1 -> itemView.clicks().map { CellClick.Discover }.subscribe(itemClicksSubject)
            2 -> populatePlaceholder(itemView)
        }
    }

    private fun showPopup(message: String?, itemView: View) {
        AlertDialog.Builder(itemView.context)
            .setMessage(message)
            .create()
            .show()
    }

    private fun populatePlaceholder(itemView: View) {
        val text1 = itemView.context.resources.getString(R.string.placeholder_text)
        val text2 = itemView.context.resources.getString(R.string.placeholder_text_bold)
        val text3 = itemView.context.resources.getString(R.string.placeholder_text_small)
        val linkColor = ContextCompat.getColor(itemView.context, R.color.mine_shaft)

// Define the SpannableStringBuilder object
        val ssb = SpannableStringBuilder()

// Append the three texts with their styles
        ssb.apply {
            // Define a style span for setting the text as bold
            // The value Typeface.BOLD_ITALIC will set the text as bold and italic
            val boldSS = StyleSpan(Typeface.BOLD)

            // Set the text color for first text
            val firstTextStart = this.length
            // The first and second texts get the colour; the third is appended after every span is
            // set, so it keeps the default style and size.
            val firstText = ForegroundColorSpan(linkColor)
            // Begin appending the first text
            this.append(text1)
            // Set the style starting from first_text_start to first_text_end
            this.setSpan(firstText, firstTextStart, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)


            // Set the text color for second text
            val secondTextStart = this.length
            val secondText = ForegroundColorSpan(linkColor)
            // Begin appending the second text
            this.append(text2)
            // Set the style starting from second_text_start to second_text_end
            this.setSpan(secondText, secondTextStart, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            // Bold covers only the second text, from secondTextStart to the current end.
            this.setSpan(
                boldSS,
                secondTextStart,
                this.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // Enlarges the first and second texts by 15%. INCLUSIVE_EXCLUSIVE spans do not grow
            // when text is appended at their end, so text3 stays outside all of them.
            val proportion = RelativeSizeSpan(1.15f)
            this.setSpan(
                proportion,
                firstTextStart,
                this.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // Begin appending the third text
            this.append(text3)
        }
        val newText = SpannedString(ssb)
        itemView.findViewById<TextView>(R.id.placeholderText).apply { text = newText }
    }

    private fun populateService(position: Int, itemView: View) {
        val large = data[position]
        val image = itemView.findViewById<ImageView>(R.id.serviceImage)
        val title = itemView.findViewById<TextView>(R.id.serviceTitle)
        // Picasso shows the placeholder drawable until imageUrl loads into the view.
        Picasso.get().load(large.imageUrl).placeholder(R.drawable.placeholder).into(image)
        title.text = large.title
        itemView.findViewById<ImageView>(R.id.redFlag).visibility = if (large.showCorner) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int {
        // With maxCells = 5 and 3 services, positions 3 and 4 are trailing rows; without maxCells
        // there are only service rows.
        return maxCells ?: data.size
    }

    override fun getItemId(position: Int): Long {
        // With 3 services and showMore: positions 0 to 2 use the model's hash code, 3 gets 0 and 4
        // gets -4; with showMore off, 3 gets -3. Equal hash codes give equal ids.
        return when {
            position < data.size -> data[position].hashCode().toLong()
            position == data.size && showMore -> 0L
            else -> -position.toLong()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Same example: 0 to 2 are type 0, 3 is type 1 with showMore or type 2 without, and 4
            // is type 2.
            position in 0..data.size - 1 -> 0
            position == data.size -> if (showMore) 1 else 2
            data.size <= position && itemCount >= position -> 2
            else -> throw IllegalArgumentException()
        }
    }

}
