/*
 * Draws three dots that pulse in turn as a looping loading indicator. Once enabled, each onDraw
 * works out a frame from the wall clock and asks for another frame, so the animation runs only
 * while the view is enabled and being drawn. A one second cycle is split into the eight keyframes
 * in STATES. Each dot's radius and alpha are blended linearly between the current keyframe and the
 * next.
 */
package com.mitavik.mobile.uicomponents.internal.ui.tipview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt

import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

internal class ThreeDotsProgressView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {
    companion object {
        private val ANIMATION_TIME = TimeUnit.SECONDS.toMillis(1)
        /**
         * Each row is one keyframe with one entry per dot, left to right; an entry with alpha 0
         * hides its dot.
         */
        private val STATES = listOf(
            listOf(CircleState(1/8f, 0), CircleState(1/8f, 0), CircleState(1/8f, 0)),
            listOf(CircleState(1/2f), CircleState(1/8f, 0), CircleState(1/8f, 0)),
            listOf(CircleState(3/4f), CircleState(1/2f), CircleState(1/8f, 0)),
            listOf(CircleState(1f), CircleState(3/4f), CircleState(1/2f)),
            listOf(CircleState(3/4f), CircleState(1f), CircleState(3/4f)),
            listOf(CircleState(1/2f), CircleState(3/4f), CircleState(1f)),
            listOf(CircleState(1/8f, 0), CircleState(1/2f), CircleState(3/4f)),
            listOf(CircleState(1/8f, 0), CircleState(1/8f, 0), CircleState(1/2f))
        )

        /**
         * 1000 ms over 8 keyframes gives 125 ms per keyframe.
         */
        private val STATE_ANIMATION_TIME = ANIMATION_TIME / STATES.size
    }

    private val paint = Paint()
    private val circlePoint = PointF()
    private val fullCircleSize: Int

    private var nextStateIndex = 0
    private var stateIndex = 0
    private var circleRadius = 0f
    private var circleAlpha = 0
    private var animationProgress = 0f
    private var stateProgress = 0f

    private var isAnimationEnabled = false

    init {
        paint.apply {
            isAntiAlias = true
            setColor(Color.WHITE)
            setStyle(Paint.Style.FILL)
        }
        // Full dot radius is 4dp in pixels, so 8 pixels at density 2.
        fullCircleSize = (4 * context.resources.displayMetrics.density).roundToInt()
    }

    fun setAnimationEnabled(isEnabled: Boolean) {
        isAnimationEnabled = isEnabled
        // Forces a redraw so onDraw sees the new flag; once disabled, the next draw returns early
        // and leaves the view blank.
        postInvalidateOnAnimation()
    }

    fun setColor(@ColorInt color: Int) {
        paint.color = color
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!isAnimationEnabled) {
            return
        }

        drawAnimationState(canvas)
        // Each frame schedules the next, which keeps the loop running while enabled.
        postInvalidateOnAnimation()
    }

    private fun drawAnimationState(canvas: Canvas) {
        circlePoint.apply {
            // Dot centres start at width/6 and step by an integer third of the width, giving the
            // middle of each third: width 90 gives 15, 45 and 75.
            x = width / 6f
            y = height / 2f
        }
        animationProgress = (System.currentTimeMillis() % ANIMATION_TIME) / ANIMATION_TIME.toFloat()
        // At 430 ms into the cycle, progress is 0.43 and 0.43 * 8 = 3.44, so the index is 3 and
        // the next is 4; index 7 wraps to 0.
        stateIndex = (animationProgress * STATES.size).toInt()
        nextStateIndex = (stateIndex + 1) % STATES.size

        // Position inside the current keyframe: 430 % 125 = 55, giving 0.44.
        stateProgress = (System.currentTimeMillis() % STATE_ANIMATION_TIME) / STATE_ANIMATION_TIME.toFloat()
        repeat(3) {
            val state = STATES[stateIndex][it]
            val nextState = STATES[nextStateIndex][it]

            // With progress 0.44 and the first dot going from 1 to 3/4, the result is 0.56 + 0.33
            // = 0.89, and times 8 pixels that is about 7.1 pixels.
            circleRadius = state.sizeFraction * (1 - stateProgress) + nextState.sizeFraction * stateProgress
            circleRadius *= fullCircleSize

            val alpha = (state.alpha * (1 - stateProgress) + nextState.alpha * stateProgress).roundToInt()
            circleAlpha = alpha
            paint.alpha = alpha

            canvas.drawCircle(circlePoint.x, circlePoint.y, circleRadius, paint)
            circlePoint.x += (width / 3).toFloat()
        }
    }

    /**
     * sizeFraction scales fullCircleSize; alpha defaults to fully opaque.
     */
    private class CircleState(val sizeFraction: Float, val alpha: Int = 255)
}
