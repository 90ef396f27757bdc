package com.dravilor.sgmarkets.app.documents

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.dravilor.sgmarkets.R

class DocumentDividerItemDecoration(resources: Resources) : RecyclerView.ItemDecoration() {
    private val divider: Drawable = resources.getDrawable(R.drawable.separator_document, null)
    /**
     * A span count above one means several documents share a row, so the divider is also inset on
     * the right.
     */
    private val multipleDocumentsPerRow: Boolean = resources.getInteger(R.integer.documents_recycler_span_count) > 1
    private val selectedMargin: Int = resources.getDimensionPixelSize(R.dimen.document_selected_separator_margin)
    private val defaultMargin: Int = resources.getDimensionPixelSize(R.dimen.document_separator_margin)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            // The divider is drawn right below the child, after its bottom margin
            val left = child.left
            val right = child.left + child.width
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            val bottom = top + divider.intrinsicHeight
            val bounds = Rect(left, top, right, bottom)
            mutateDividerBounds(bounds, parent, i) // Effectively "modifies" the bounds
            divider.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom)
            divider.draw(c)
        }
    }

    /** Mutates the divider's bounds depending on the recycler's [parent]'s current/next items types.
     *
     * @param bounds The divider's [Rect] to be modified.
     * @param parent The recycler for which the method is mutating the divider's bounds.
     * @param childPosition The child's position (matching a given divider's position since we have a 1:1 ratio).
     */
    private fun mutateDividerBounds(bounds: Rect, parent: RecyclerView, childPosition: Int) {
        // Throws ClassCastException if the recycler is bound to any other adapter.
        val adapter = parent.adapter as DocumentsAdapter
        // RecyclerView.NO_POSITION (-1) comes back for a child that has no adapter position yet or
        // is being removed.
        val position = parent.getChildAdapterPosition(parent.getChildAt(childPosition))
        // Exits early if the position is invalid
        if (position < 0) {
            return
        }
        val previousItem = adapter.currentList[position]
        // The last item has no next item, so its divider keeps the full child width.
        val nextItem = if (adapter.currentList.size > position + 1) adapter.currentList[position + 1] else null
        // Between two adjacent documents, the divider is inset on the left (more when a selection state is set),
        // and on the right too when several documents are displayed per row.
        if (previousItem is DocumentAdapterUiModel.Document && nextItem is DocumentAdapterUiModel.Document) {
            // Any non-null selection state, true or false, takes the selected margin. Only a null
            // state takes the default margin.
            val leftMargin = if (previousItem.isSelected != null) selectedMargin else defaultMargin
            bounds.left += leftMargin
            if (multipleDocumentsPerRow) {
                bounds.right -= defaultMargin
            }
        }
    }
}
