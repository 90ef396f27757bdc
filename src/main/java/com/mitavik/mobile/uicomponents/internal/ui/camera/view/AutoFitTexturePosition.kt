package com.mitavik.mobile.uicomponents.internal.ui.camera.view

import android.graphics.Point
import android.util.Size

/**
 * The view group's size, the texture view's size and the texture view's top left corner in the
 * view group, as laid out.
 */
internal class AutoFitTexturePosition(
    val viewGroupSize: Size,
    val textureViewSize: Size,
    val textureViewTopLeftPosition: Point
)
