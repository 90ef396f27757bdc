/*
 * A FrameLayout button with a recolorable shape background and a square image pinned at the top
 * center. Subclasses may move the image through the protected imageView.
 */
package com.mitavik.mobile.uicomponents.internal.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.mitavik.mobile.uicomponents.R

internal open class CameraControlButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val backgroundGradientDrawable: GradientDrawable
    protected val imageView: ImageView = ImageView(context)

    init {
        setBackgroundResource(R.drawable.uic_checkable_button)
        backgroundGradientDrawable = background as GradientDrawable
        // Mutating detaches this drawable's state, so setColor changes only this button and not
        // other drawables loaded from the same resource. The cast throws if the resource is not a
        // shape drawable.
        backgroundGradientDrawable.mutate()

        imageView.scaleType = ImageView.ScaleType.FIT_XY
        val imageSize = resources.getDimensionPixelSize(R.dimen.uic_checkable_button_image_size)
        imageView.layoutParams = LayoutParams(imageSize, imageSize).apply {
            gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            topMargin = resources.getDimensionPixelSize(R.dimen.uic_checkable_button_image_top_margin)
        }
        addView(imageView)
    }

    fun setColor(@ColorRes colorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)
        // Only the fill is replaced; the stroke defined in the resource stays as it is.
        backgroundGradientDrawable.setColor(color)
    }
}
