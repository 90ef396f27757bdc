/*
 * A camera control button with a tinted checked layer under its image. The layer is a second copy
 * of the button shape, and setCheckedColor sets that layer's outline and translucent fill from one
 * color.
 */
package com.mitavik.mobile.uicomponents.internal.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.mitavik.mobile.uicomponents.R

internal class CameraCheckableButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CameraControlButton(context, attrs, defStyleAttr) {

    private val checkedView: View = View(context).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setBackgroundResource(R.drawable.uic_checkable_button)
    }
    private val checkedGradientDrawable: GradientDrawable

    init {
        // Index 0 puts the layer under the image view that the parent constructor has already
        // added.
        addView(checkedView, 0)
        checkedGradientDrawable = checkedView.background as GradientDrawable
        checkedGradientDrawable.mutate()
    }

    fun setCheckedColor(@ColorRes colorRes: Int) {
        val baseColor = ContextCompat.getColor(context, colorRes)
        val checkedButtonStrokeWidth = resources.getDimensionPixelSize(R.dimen.uic_checkable_button_stroke_checked)
        checkedGradientDrawable.setStroke(checkedButtonStrokeWidth, baseColor)

        // This keeps the same RGB with alpha 127 of 255. For example, a color of 0xFF2196F3 gives
        // a fill of 0x7F2196F3, which is a roughly half transparent version of the stroke color.
        val checkedButtonColor = Color.argb(127, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor))
        checkedGradientDrawable.setColor(checkedButtonColor)
    }
}
