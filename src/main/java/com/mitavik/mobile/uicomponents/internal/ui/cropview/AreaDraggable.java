/*
 * Drags the whole crop shape by the scroll offset while the touch is inside it. Each axis offset
 * is shrunk so that no vertex leaves the [0, size] bounds; down and up do nothing.
 */
package com.mitavik.mobile.uicomponents.internal.ui.cropview;

import android.util.SizeF;

import java.util.List;

public class AreaDraggable implements Draggable {
    private final CropEdges cropEdges;
    private final int touchSlop;

    public AreaDraggable(final CropEdges cropEdges, final int touchSlop) {
        this.cropEdges = cropEdges;
        this.touchSlop = touchSlop;
    }


    @Override
    public void down() {

    }

    @Override
    public boolean scroll( final float x, final float y, final float xOffset, final float yOffset) {
        float deltaX = 0;
        float deltaY = 0;
        // The touch must both collide with and lie inside the shape; otherwise both deltas stay
        // zero and nothing moves.
        if(cropEdges.contains(x, y, touchSlop) && cropEdges.inside(x, y)) {
            List<Vertex> vertices = cropEdges.getVertices();
            SizeF size = cropEdges.getSize();
            deltaX = xOffset;
            deltaY = yOffset;
            for (final Vertex vertex: vertices) {
                // Each vertex can only reduce the allowed offset, so the smallest permitted move
                // over all vertices is used.
                deltaX = getMinDiff(vertex.x(), xOffset, deltaX, size.getWidth());
                deltaY = getMinDiff(vertex.y(), yOffset, deltaY, size.getHeight());
            }
        }

        // Returns true only when the shape actually moved, letting the caller decide whether to
        // redraw and notify.
        if(Math.abs(deltaX) > 0 || Math.abs(deltaY) > 0){
            cropEdges.translate(deltaX, deltaY);
            return true;
        }

        return false;
    }

    /**
     * Returns the smaller in magnitude of currentMinimum and the offset clamped for this vertex.
     * Example: position 10 and offset -15 give -5 < 0, so the result is -10; with currentMinimum
     * -15, -10 is returned.
     */
    private float getMinDiff(float position, float offset, float currentMinimum, float limit) {
        float newValue = position + offset;
        float result = offset;
        if(newValue < 0) {
            result = -position;
        }
        else
        if(newValue > limit) {
            result = limit - position;
        }
        if (Math.abs(currentMinimum) > Math.abs(result)) {
            return result;
        }
        return currentMinimum;
    }

    @Override
    public void up() {

    }
}
