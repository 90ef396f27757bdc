package com.mitavik.mobile.uicomponents.internal.ui.cropview;

/**
 * Shows the circle preview for vertex drag.
 */

public interface VertexDraggablePreview {

    /**
     * Show the circle preview around the vertex and the segments between the vertex.
     * @param cropEdges the edges
     * @param vertex the vertex to show
     */
    void show(CropEdges cropEdges, Vertex vertex);

    /**
     * Hide the circle preview.
     */
    void hide();
}
