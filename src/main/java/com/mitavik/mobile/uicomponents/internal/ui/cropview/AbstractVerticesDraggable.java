/*
 * Provides geometry checks for draggables that move polygon vertices. The vertex list is treated
 * as a closed ring, where the last vertex connects back to the first. The checks test whether any
 * side has become too short and whether a move flips the value getValueOnLine gives for a vertex
 * against the line through its two neighbours. trimVertexInBounds clamps a vertex into the image
 * area.
 */
package com.mitavik.mobile.uicomponents.internal.ui.cropview;

import android.util.SizeF;

import java.util.List;

public abstract class AbstractVerticesDraggable implements Draggable{
    /**
     * Returns false at the first side shorter than minimalDistance, including the closing side
     * from the last to the first vertex; an empty list returns true.
     */
    public boolean isAreaSizeValid(final List<Vertex> vertices, final float minimalDistance) {
        final int verticesSize = vertices.size();
        for (int i = 0; i < verticesSize; i++) {
            final Vertex v1 = vertices.get(i);
            final Vertex v2 = vertices.get((i + 1) % verticesSize);
            if (GeometryUtils.getDistance(v1, v2) < minimalDistance) {
                return false;
            }
        }
        return true;
    }

    public boolean isTranslationValid(final List<Vertex> vertices, final List<Vertex> movedVertices) {
        final int verticesSize = vertices.size();
        for (int i = 0; i < verticesSize; i++) {
            int prev = (i + verticesSize - 1) % verticesSize;
            Vertex vi = vertices.get(prev);
            Vertex vi1 = vertices.get((i + 1) % verticesSize);
            Vertex vj = vertices.get(i);
            float left = GeometryUtils.getValueOnLine(vi, vi1, vj);
            Vertex ui = movedVertices.get(prev);
            Vertex ui1 = movedVertices.get((i + 1) % verticesSize);
            Vertex uj = movedVertices.get(i);
            float right = GeometryUtils.getValueOnLine(ui, ui1, uj);
            // A product of zero or less means the value changed sign or reached zero between the
            // old and the moved shape, which rejects the move.
            if (left * right <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clamps each coordinate into [0, width] and [0, height]; for example, (-5, 120) in a 100x100
     * area becomes (0, 100).
     */
    public void trimVertexInBounds(Vertex v, SizeF size) {
        v.moveTo(
                Math.max(Math.min(v.x(), size.getWidth()), 0f),
                Math.max(Math.min(v.y(), size.getHeight()), 0f)
        );
    }
}
