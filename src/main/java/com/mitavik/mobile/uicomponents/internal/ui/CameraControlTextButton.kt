/*
 * A camera control button with a single-line label. The label sits at the end, vertically
 * centered, and the parent's image is moved to that same end, so the text sits just before the
 * image.
 */
package com.mitavik.mobile.uicomponents.internal.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.mitavik.mobile.uicomponents.R

internal open class CameraControlTextButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CameraControlButton(context, attrs, defStyleAttr) {

    private val textView: TextView = TextView(context)

    init {
        val imageSize = resources.getDimensionPixelSize(R.dimen.uic_checkable_button_image_size)

        textView.apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL or Gravity.END
                // Leaves an image-sized gap at the end so the label does not overlap the image,
                // which is placed there below.
                marginEnd = imageSize
                marginStart = resources.getDimensionPixelSize(R.dimen.uic_checkable_button_image_top_margin)
            }
            setLines(1)
        }
        addView(textView)

        // Replaces the parent's top-center layout params, so the image keeps its square size but
        // loses the top margin.
        imageView.layoutParams = LayoutParams(imageSize, imageSize).apply {
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
    }

    fun setText(value: CharSequence?) {
        textView.text = value
    }

    fun setTextColor(@ColorRes colorRes: Int) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes))
    }
}
