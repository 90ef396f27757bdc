package com.mitavik.mobile.uicomponents.internal.ui.boundary

import android.graphics.Point
import android.util.Size

/**
 * Reading any property before it is assigned throws UninitializedPropertyAccessException.
 */
internal class BoundaryData {
    lateinit var boundary: Boundary
        private set
    lateinit var size: Size
        private set
    lateinit var cameraTopLeft: Point
        private set
}
