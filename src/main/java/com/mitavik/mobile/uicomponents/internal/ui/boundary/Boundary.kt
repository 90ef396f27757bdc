package com.mitavik.mobile.uicomponents.internal.ui.boundary

import android.graphics.Point

/**
 * The four corners of a document's boundary.
 */
internal data class Boundary(
        val topLeft: Point,
        val topRight: Point,
        val bottomLeft: Point,
        val bottomRight: Point
)
