package com.mitavik.mobile.uicomponents.internal.ui.boundary

import android.graphics.Point
import android.util.Size

/**
 * Boundary contains coordinates relative to the camera frame top left corner.
 * This class transform it to canvas.
 */
internal object BoundaryScaler {

    /**
     * Scale boundary rectangle's points from recognition size to utils size.
     */
    @JvmStatic
    fun scaleBoundary(boundaryData: BoundaryData, toSize: Size): Boundary {
        // firstly, find scale from recognition size to utils size.
        val scale = getScale(boundaryData.size, toSize)
        return boundaryData.boundary.run {
            // then calculate every position relative to camera frame top left corner
            // and scale coordinates
            Boundary(
                    scalePoint(topLeft, scale, boundaryData.cameraTopLeft),
                    scalePoint(topRight, scale, boundaryData.cameraTopLeft),
                    scalePoint(bottomLeft, scale, boundaryData.cameraTopLeft),
                    scalePoint(bottomRight, scale, boundaryData.cameraTopLeft)
            )
        }
    }

    /**
     * Scaled coordinates are truncated toward zero before the unscaled camera offset is added.
     */
    private fun scalePoint(point: Point, scale: Float, cameraTopLeft: Point): Point {
        return Point(
                (point.x * scale).toInt() + cameraTopLeft.x,
                (point.y * scale).toInt() + cameraTopLeft.y
        )
    }

    /**
     * Get scale from [fromSize] to [toSize].
     */
    private fun getScale(fromSize: Size, toSize: Size): Float {
        val srcRatio = getRatio(fromSize)
        val toRatio = getRatio(toSize)
        // This picks the larger of the two scales, so the source covers the whole target. From
        // 400x300 to 300x400: 0.75 < 1.33, so the scale is 400/300 = 1.33.
        return if (toRatio < srcRatio) {
            getRatio(toSize.height, fromSize.height)
        } else {
            getRatio(toSize.width, fromSize.width)
        }
    }

    private fun getRatio(size: Size) = getRatio(size.width, size.height)
    /**
     * A zero divisor gives Infinity or NaN, which toInt later turns into Int.MAX_VALUE or 0.
     */
    private fun getRatio(to: Int, from: Int) = to.toFloat() / from.toFloat()
}
