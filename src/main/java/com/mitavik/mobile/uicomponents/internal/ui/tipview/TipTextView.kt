/*
 * Rounded tip bubble that stacks a centred text line above a three dots loading indicator in a
 * vertical linear layout. The constructor builds both children, starts the dots animating and
 * makes the whole view fully transparent, so it stays invisible until something raises its alpha.
 * The colour setters only restyle the background, the text or the dots.
 */
package com.mitavik.mobile.uicomponents.internal.ui.tipview

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewPropertyAnimator
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.mitavik.mobile.uicomponents.R

import java.util.concurrent.TimeUnit

internal class TipTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    companion object {
        private val SHOW_ANIMATION_DURATION = TimeUnit.MILLISECONDS.toMillis(300)
        private val SHOW_ANIMATION_DELAY = TimeUnit.MILLISECONDS.toMillis(300)
        private val TEXT_VISIBILITY_DURATION = TimeUnit.DAYS.toMillis(1)
    }

    private val textView: TextView
    private val threeDotsProgressView: ThreeDotsProgressView
    private val backgroundGradientDrawable: GradientDrawable

    /**
     * Cancelled when the view leaves the window.
     */
    private var animation: ViewPropertyAnimator? = null

    private sealed class State {
        object None : State()
    }

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.uic_tip_textview)
        // The cast needs the background resource to inflate to a GradientDrawable, or construction
        // throws ClassCastException; setColor depends on this reference.
        backgroundGradientDrawable = background as GradientDrawable

        val paddingVertical = resources.getDimensionPixelOffset(R.dimen.uic_tip_text_view_padding_vertical)
        val paddingHorizontal = resources.getDimensionPixelOffset(R.dimen.uic_tip_text_view_padding_horizontal)
        // Horizontal padding goes on the left and right, vertical on the top and bottom, each
        // truncated to whole pixels.
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)

        textView = TextView(context)
        textView.apply {
            gravity = Gravity.CENTER
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        }
        addView(textView)

        threeDotsProgressView = ThreeDotsProgressView(context)
        threeDotsProgressView.apply {
            setLayoutParams(
                LayoutParams(
                    context.resources.getDimensionPixelSize(R.dimen.uic_three_dots_progress_bar_width),
                    context.resources.getDimensionPixelSize(R.dimen.uic_three_dots_progress_bar_height)
                ).apply {
                    gravity = Gravity.CENTER
                    // Fixed size from dimension resources, centred horizontally by the vertical
                    // layout and spaced below the text.
                    topMargin = context.resources.getDimensionPixelSize(R.dimen.uic_three_dots_progress_top_margin)
                }
            )
        }
        addView(threeDotsProgressView)
        // The dots redraw every frame from construction on, even while the bubble's alpha is 0.
        threeDotsProgressView.setAnimationEnabled(true)

        // Fully transparent until shown.
        alpha = 0f
    }

    fun setColor(@ColorRes colorRes: Int) {
        // The colour resource is resolved against the context's theme and keeps its own alpha
        // channel; it replaces the gradient's fill with a solid colour.
        val colorWithAlpha = ContextCompat.getColor(context, colorRes)
        backgroundGradientDrawable.setColor(colorWithAlpha)
    }

    fun setTextColor(@ColorInt color: Int) {
        textView.setTextColor(color)
    }

    fun setProgressColor(@ColorInt color: Int) {
        threeDotsProgressView.setColor(color)
    }

    override fun onDetachedFromWindow() {
        // Stops any running property animation before detaching, so it does not keep changing a
        // view that is off screen; nothing happens when none was set.
        animation?.cancel()
        super.onDetachedFromWindow()
    }
}
