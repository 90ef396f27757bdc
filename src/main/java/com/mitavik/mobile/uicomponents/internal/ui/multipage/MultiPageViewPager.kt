/*
 * ViewPager whose swiping can be switched off. While paging is disabled, both the intercept and
 * the touch handlers return false without passing the event to ViewPager, so the pager neither
 * takes gestures from its children nor scrolls itself. When enabled, it behaves as a plain
 * ViewPager.
 */
package com.mitavik.mobile.uicomponents.internal.ui.multipage

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

internal class MultiPageViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    /**
     * Starts true, so pages swipe until setPagingEnabled(false) is called.
     */
    private var swipeEnabled: Boolean = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (swipeEnabled) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return if (swipeEnabled) {
            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }

    fun setPagingEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }
}
