package com.mitavik.mobile.uicomponents.internal.ui.boundary

import android.graphics.Point
import android.util.Size

/**
 * A boundary found in a camera frame of the given size, with the frame's top left corner on the
 * canvas.
 */
internal class BoundaryData(
    val boundary: Boundary,
    val size: Size,
    val cameraTopLeft: Point
)
