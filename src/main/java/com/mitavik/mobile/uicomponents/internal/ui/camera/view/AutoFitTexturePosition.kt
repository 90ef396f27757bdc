package com.mitavik.mobile.uicomponents.internal.ui.camera.view

import android.graphics.Point
import android.util.Size

/**
 * The constructor parameters are not declared as properties, so they cannot be read after
 * construction.
 */
internal class AutoFitTexturePosition(
    viewGroupSize: Size,
    textureViewSize: Size,
    textureViewTopLeftPosition: Point
)
