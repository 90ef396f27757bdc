package com.dravilor.sgmarkets.utils

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * Shows one state at a time: the content (the children declared in the layout), a progress bar,
 * an empty view, or an error message. Once the layout is inflated, the content children are moved
 * into a container tagged "content", and the state views, built in code and tagged "loading",
 * "empty" and "error", are added beside it. Only these four change visibility, so the content
 * children keep their own.
 */
class StatefulLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val content = FrameLayout(context).apply { tag = "content" }
    private val loadingView = ProgressBar(context).apply { tag = "loading" }
    private val emptyView = View(context).apply { tag = "empty" }
    private val errorView = TextView(context).apply {
        tag = "error"
        gravity = Gravity.CENTER
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val children = (0 until childCount).map { getChildAt(it) }
        removeAllViews()
        children.forEach { content.addView(it, it.layoutParams) }
        addView(content, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        addView(loadingView, LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER))
        addView(emptyView, LayoutParams(MATCH_PARENT, MATCH_PARENT))
        addView(errorView, LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.CENTER))
        showContent()
    }

    fun showContent() = show(content)

    fun showLoading() = show(loadingView)

    fun showEmpty() = show(emptyView)

    /**
     * With a retry listener, a click on the message retries; with null, the message is not
     * clickable.
     */
    fun showError(@StringRes message: Int, retry: View.OnClickListener?) {
        errorView.setText(message)
        errorView.setOnClickListener(retry)
        errorView.isClickable = retry != null
        show(errorView)
    }

    private fun show(view: View) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = if (child === view) View.VISIBLE else View.GONE
        }
    }
}
