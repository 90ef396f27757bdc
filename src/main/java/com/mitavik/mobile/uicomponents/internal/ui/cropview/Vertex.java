package com.mitavik.mobile.uicomponents.internal.ui.cropview;

import android.graphics.PointF;

/**
 * The Vertex within the crop edges draggable. It could be any vertex in the {@link CropEdges}.
 *
 */
public class Vertex {

    /**
     * Held by reference: moveTo and translate change the PointF given to the constructor.
     */
    private final PointF point;
    private final Appearance appearance;

    /**
     * The Appearance of the vertex
     */
    static class Appearance {
        public int vertexRadius;
    }

    /**
     * Create vertex.
     *
     * @param point      the initial vertex coordinates
     * @param appearance the vertex appearance
     */
    public Vertex(PointF point, Appearance appearance) {
        this.point = point;
        this.appearance = appearance;
    }

    /**
     * Deep copy of the vertex.
     *
     * @param vertex the vertex to copy
     */
    Vertex(Vertex vertex) {
        // The point is copied; the appearance is shared with the source.
        this(new PointF(vertex.point.x, vertex.point.y), vertex.appearance);
    }

    /**
     * Get the x coordinates of the vertex.
     *
     * @return x coordinate
     */
    public float x() {
        return point.x;
    }

    /**
     * Get the y coordinates of the vertex.
     *
     * @return y coordinate
     */
    public float y() {
        return point.y;
    }

    /**
     * Move the vertex to new position.
     *
     * @param newX new x coordinate
     * @param newY new y coordinate
     */
    public void moveTo(float newX, float newY) {
        point.x = newX;
        point.y = newY;
    }

    /**
     * Translate the vertex on new coordinates.
     *
     * @param dx x delta coordinate
     * @param dy y delta coordinate
     */
    public void translate(float dx, float dy) {
        point.x += dx;
        point.y += dy;
    }

    /**
     * Check if the vertex contains the point.
     *
     * @param x the x coordinate of the point
     * @param y the y coordinate of the point
     * @param touchSlop the touch slop
     * @return <code>true</code> if the vertex contains the point
     */
    public boolean contains(float x, float y, int touchSlop) {
        // Example: radius 10 and slop 8 accept points up to 18 away.
        int radius = appearance.vertexRadius + touchSlop;
        return (GeometryUtils.getDistance(point.x, point.y, x, y) <= radius);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (Vertex.class != o.getClass())) {
            return false;
        }

        Vertex vertex = (Vertex) o;

        // Two vertices at the same spot with the same radius are equal. The draggables rely on
        // this to find the dragged vertex in the list.
        return point.equals(vertex.point) && (appearance.vertexRadius == vertex.appearance.vertexRadius);
    }

    @Override
    public int hashCode() {
        // The hash changes whenever the vertex moves, so a vertex must not be kept in hashed
        // collections while it is dragged.
        int result = point.hashCode();
        result = 31 * result + appearance.vertexRadius;
        return result;
    }

    /**
     * Set if the vertex is pressed.
     *
     * @param pressed the pressed state
     */
    public void setPressed(boolean pressed) {
    }
}
