/*
 * Builds a crop edges appearance from the crop image view's styled attributes. The public
 * extension creates a CropEdges.Appearance, fills its edge appearance through getEdgeAppearance
 * and returns it. The two private helpers each create a new appearance object and copy one pixel
 * size from the typed array into it. The TypedArray is not recycled here, so that stays with the
 * caller.
 */
package com.mitavik.mobile.uicomponents.internal.ui.cropview

import android.content.res.TypedArray
import android.graphics.Color

import com.mitavik.mobile.uicomponents.R

// Only some of the read attributes are stored in the returned appearances.
internal fun TypedArray.getCropEdgesAppearanceFromAttrs(): CropEdges.Appearance {
    val appearance = CropEdges.Appearance()
    getColor(R.styleable.CropImageView_outsideDrawableTintColor, Color.TRANSPARENT)
    getBoolean(R.styleable.CropImageView_shouldDrawShadow, false)
    // The edge appearance is the only field of the returned object that this function sets.
    appearance.edgeAppearance = getEdgeAppearance()
    getVertexAppearance()
    return appearance
}

private fun TypedArray.getEdgeAppearance(): Edge.Appearance {
    val appearance = Edge.Appearance()
    getColorStateList(R.styleable.CropImageView_edgeColor)
    getDimensionPixelSize(R.styleable.CropImageView_edgeBorderWidth, 0)
    // An unset touch slop becomes 0 pixels; getDimensionPixelSize turns a dimension into whole
    // pixels, so 8dp at density 2 gives 16.
    appearance.edgeTouchSlop = getDimensionPixelSize(R.styleable.CropImageView_touchSlop, 0)

    getColor(R.styleable.CropImageView_edgeRoundRectFillColor, Color.TRANSPARENT)
    getDimensionPixelSize(R.styleable.CropImageView_edgeRoundRectWidth, 0)
    getDimensionPixelSize(R.styleable.CropImageView_edgeRoundRectHeight, 0)
    getDimensionPixelSize(R.styleable.CropImageView_edgeRoundRectRoundRadius, 0)
    getColor(R.styleable.CropImageView_edgeRoundRectStrokeColor, Color.TRANSPARENT)
    getDimensionPixelSize(R.styleable.CropImageView_edgeRoundRectStrokeWidth, 0)

    getColor(R.styleable.CropImageView_edgesOutStrokeColor, Color.TRANSPARENT)
    getDimensionPixelSize(R.styleable.CropImageView_edgesOutStrokeWidth, 0)
    return appearance
}

private fun TypedArray.getVertexAppearance(): Vertex.Appearance {
    val appearance = Vertex.Appearance()
    getColorStateList(R.styleable.CropImageView_vertexColor)
    // An unset vertex radius becomes 0 pixels and is converted the same way as the touch slop.
    appearance.vertexRadius = getDimensionPixelSize(R.styleable.CropImageView_vertexRadius, 0)
    getDimensionPixelSize(R.styleable.CropImageView_vertexBorderWidth, 0)
    getColor(R.styleable.CropImageView_vertexBorderColor, Color.TRANSPARENT)
    return appearance
}
