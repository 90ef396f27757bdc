/*
 * Draws an overlay on a SurfaceView: a rounded area-of-interest frame trimmed down to its corners,
 * and closed outlines around recognized fields. Callers set the scale factors with setScaleX and
 * setScaleY first. setLines then converts each field's four corner points into view coordinates
 * and requests a redraw. onDraw draws the frame from areaOfInterest, scaled at draw time, and then
 * draws the stored field outlines.
 */
package com.dravilor.sgmarkets.app.contacts.scan

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.SurfaceView

import androidx.core.content.ContextCompat

import com.mitavik.mobile.rtr.IDataCaptureService
import com.dravilor.sgmarkets.R

class SurfaceViewWithOverlay(context: Context, attrs: AttributeSet?) : SurfaceView(context, attrs) {
    private var fieldValues: MutableList<String>? = mutableListOf()
    private lateinit var quads: Array<Point?>
    private val fieldNames = mutableListOf<String>()
    var areaOfInterest: Rect? = null
    private var scaleNominatorX = 1
    private var scaleDenominatorX = 1
    private var scaleNominatorY = 1
    private var scaleDenominatorY = 1
    private val lineBoundariesPaint: Paint
    private val areaOfInterestPaint: Paint
    private val transparentPaint: Paint
    internal var path = Path()

    init {
        // SurfaceView skips onDraw by default, so without this call the overlay is never painted.
        setWillNotDraw(false)
        lineBoundariesPaint =
            Paint().apply {
                style = Paint.Style.STROKE
                color = ContextCompat.getColor(context, R.color.scan_color_accent)
                strokeWidth = 3.0f
            }

        areaOfInterestPaint =
            Paint().apply {
                style = Paint.Style.STROKE
                color = ContextCompat.getColor(context, R.color.scan_color_accent)
                strokeWidth = 10.0f
            }

        transparentPaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // A transparent source under SRC_OUT clears the pixels it strokes, erasing parts
                // of the frame already drawn.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
                style = Paint.Style.STROKE
                isAntiAlias = true
                color = Color.TRANSPARENT
                strokeWidth = 10.0f
            }
    }

    fun setScaleX(nominator: Int, denominator: Int) {
        scaleNominatorX = nominator
        scaleDenominatorX = denominator
    }

    fun setScaleY(nominator: Int, denominator: Int) {
        scaleNominatorY = nominator
        scaleDenominatorY = denominator
    }

    fun setLines(fields: Array<IDataCaptureService.DataField>?) {
        // A null field list or a non-positive denominator sets fieldValues to null, so onDraw
        // skips the outlines, but the view is still invalidated.
        if (fields == null || scaleDenominatorX <= 0 || scaleDenominatorY <= 0) {
            fieldValues = null
        } else {
            // Each field gets four slots, so field i uses indices 4i to 4i+3; for example, field 2
            // uses 8 to 11. A missing Quadrangle leaves that field's slots null.
            quads = arrayOfNulls(fields.size * 4)
            fieldNames.clear()
            for (i in fields.indices) {
                fieldNames.add(fields[i].Name)
                val quad = fields[i].Quadrangle
                for (k in 0..3)
                    quads[i * 4 + k] = if (quad != null) this.transformPoint(quad[k]) else null
            }
            fieldValues = ArrayList()
            for (field in fields) {
                // A field with Components adds one text per component, otherwise its own Text, so
                // this list's size can differ from fieldNames.
                field.Components?.forEach {
                    fieldValues?.add(it.Text)
                } ?: run {
                    fieldValues?.add(field.Text)
                }
            }
        }
        this.invalidate()
    }

    /**
     * Integer math multiplies before dividing and truncates. For example, x=640 with scale 3/2
     * gives 960.
     */
    private fun transformPoint(point: Point): Point =
        Point(
            point.x * scaleNominatorX / scaleDenominatorX,
            point.y * scaleNominatorY / scaleDenominatorY
        )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.save()

        areaOfInterest?.also {
            drawAreaOfInterestBorders(canvas, it)
        }

        // Only the nullness of fieldValues gates the outlines; its contents are not drawn.
        if (fieldValues != null) {
            drawFieldsBoundaries(canvas)
        }

        canvas.restore()
    }

    private fun drawFieldsBoundaries(canvas: Canvas) {
        for (i in fieldNames.indices) {
            val quad = listOf(
                quads[i * 4],
                quads[i * 4 + 1],
                quads[i * 4 +2],
                quads[i * 4 + 3]
            )

            // A field with any null corner, for example one without a Quadrangle, is not outlined.
            if (quad.all { it != null }) {
                drawBoundary(canvas, quad.requireNoNulls())
            }
        }
    }

    private fun drawAreaOfInterestBorders(canvas: Canvas, rect: Rect) {
        val vOffset = 0
        val transWidth = 50f
        val radius = 15f

        // The area is scaled with the factors current at draw time, while quads keep the scale
        // that was in effect when setLines ran.
        val left = (rect.left * scaleNominatorX / scaleDenominatorX).toFloat()
        val right = (rect.right * scaleNominatorX / scaleDenominatorX).toFloat()
        val top = (rect.top * scaleNominatorY / scaleDenominatorY + vOffset).toFloat()
        val bottom = (rect.bottom * scaleNominatorY / scaleDenominatorY + vOffset).toFloat()

        canvas.drawRoundRect(left, top, right, bottom, radius, radius, areaOfInterestPaint)

        // Example: with left=100 and right=400, the transparent strokes erase the top and bottom
        // edges between 150 and 350, leaving 50-pixel corner pieces.
        val hHole = left + transWidth
        val vHole = top + transWidth
        val hHole2 = right - transWidth
        val vHole2 = bottom - transWidth

        canvas.drawRect(hHole, top, hHole2, bottom, transparentPaint)
        canvas.drawRect(left, vHole, right, vHole2, transparentPaint)
    }

    private fun drawBoundary(canvas: Canvas, quad: List<Point>) {
        // The shared path is reused for each quad, so it must be reset before tracing the next
        // outline.
        path.reset()
        path.moveTo(quad[0].x.toFloat(), quad[0].y.toFloat())
        path.lineTo(quad[1].x.toFloat(), quad[1].y.toFloat())
        path.lineTo(quad[2].x.toFloat(), quad[2].y.toFloat())
        path.lineTo(quad[3].x.toFloat(), quad[3].y.toFloat())
        path.close()
        canvas.drawPath(path, lineBoundariesPaint)
    }
}
