/*
 * Drags a single crop vertex. Each scroll delta is clamped per axis so the vertex stays inside the
 * crop size. The move is then tried on a copy placed in a trial list, and the real vertex moves
 * only if the base-class checks pass. An optional preview is shown on down, refreshed after each
 * committed move and hidden on up, after the crop edges are normalized.
 */
package com.mitavik.mobile.uicomponents.internal.ui.cropview;

import android.util.SizeF;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes the vertex position with responding to user touch events.
 */
public class VertexDraggable extends AbstractVerticesDraggable {
    private boolean lookingForBounds = false;

    private final List<Vertex> translatedVertices;
    private final Vertex translatedVertex;

    private final CropEdges cropEdges;
    private final Vertex vertex;
    private final int touchSlop;
    private final float minimalDistanceBetweenVertices;

    /**
     * May stay null; every use checks for it.
     */
    private VertexDraggablePreview preview;

    /**
     * Creates draggable for the vertex.
     * @param cropEdges the instance of {@link CropEdges}
     * @param vertex the dragged vertex
     * @param touchSlop the configured value of touch slop
     * @param minimalDistanceBetweenVertices the configured minimal distance between vertices
     */
    public VertexDraggable(CropEdges cropEdges, Vertex vertex, int touchSlop, float minimalDistanceBetweenVertices) {
        this.cropEdges = cropEdges;
        this.vertex = vertex;
        this.translatedVertex = new Vertex(vertex);
        this.translatedVertices = new ArrayList<>();
        this.touchSlop = touchSlop;
        this.minimalDistanceBetweenVertices = minimalDistanceBetweenVertices;
    }

    /**
     * Sets the preview instance.
     * @param preview the instance of {@link VertexDraggablePreview}
     */
    public void setPreview(VertexDraggablePreview preview) {
        this.preview = preview;
    }

    @Override
    public void down() {
        vertex.setPressed(true);
        if (preview != null) {
            preview.show(cropEdges, vertex);
        }
    }

    @Override
    public boolean scroll(float x, float y, float dx, float dy) {
        // clamp the delta so the vertex stays within bounds
        SizeF size = cropEdges.getSize();
        float dX, dY;
        // After a rejected or zero move, drags that leave the vertex's touch area are ignored
        // until one is committed.
        if (lookingForBounds && !vertex.contains(x, y, touchSlop)) {
            dX = 0f;
            dY = 0f;
        } else {
            dX = getMinDiff(vertex.x(), dx, size.getWidth());
            dY = getMinDiff(vertex.y(), dy, size.getHeight());
        }
        lookingForBounds = true;
        if (Math.abs(dX) > 0.0f || Math.abs(dY) > 0.0f) {
            translatedVertex.moveTo(vertex.x() + dX, vertex.y() + dY);
            translatedVertices.clear();
            List<Vertex> vertices = cropEdges.getVertices();
            for (Vertex vertex : vertices) {
                // Matched by equals, so by position and radius.
                translatedVertices.add(this.vertex.equals(vertex) ? translatedVertex : vertex);
            }
            if (isTranslationValid(vertices, translatedVertices)
                    && isAreaSizeValid(translatedVertices, minimalDistanceBetweenVertices)) {
                lookingForBounds = false;
                vertex.translate(dX, dY);
                if (preview != null) {
                    preview.show(cropEdges, vertex);
                }
            }
            // True whenever a non-zero clamped move was tried, even if the checks rejected it and
            // nothing moved.
            return true;
        }
        return false;
    }

    /**
     * Example: x 10, dx -15, size 100 gives x1 -5, so diff is -10; since 15 exceeds 10, -10 is
     * returned and the vertex lands on 0. With x 95 and dx 10, 5 is returned.
     */
    private float getMinDiff(float x, float dx, float size) {
        float x1 = x + dx;
        float diff;
        if (x1 < 0.0f) {
            diff = -x;
        } else if (x1 > size) {
            diff = size - x;
        } else {
            diff = dx;
        }
        return Math.abs(dx) > Math.abs(diff) ? diff : dx;
    }

    @Override
    public void up() {
        cropEdges.normalize();
        vertex.setPressed(false);

        if (preview != null) {
            preview.hide();
        }
    }
}
