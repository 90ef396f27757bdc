package com.mitavik.mobile.uicomponents.internal.ui.cropview;

/**
 * Utility class for 2D geometry.
 */
public class GeometryUtils {
    /**
     * Calculate the distance between two vertices.
     *
     * @param vertex1 the first vertex
     * @param vertex2 the second vertex
     * @return the distance
     */
    public static float getDistance(Vertex vertex1, Vertex vertex2) {
        return getDistance(vertex1.x(), vertex1.y(), vertex2.x(), vertex2.y());
    }

    /**
     * Calculate the distance between two points.
     *
     * @param x1 x coordinate of the first point
     * @param y1 y coordinate of the first point
     * @param x2 x coordinate of the second point
     * @param y2 y coordinate of the second point
     * @return the distance
     */
    public static float getDistance(float x1, float y1, float x2, float y2) {
        // Computed in double, then narrowed to float.
        return (float) Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    /**
     * Calculate the value of a point on line defined by two vertices.
     *
     * @param vertex1 the first vertex
     * @param vertex2 the second vertex
     * @param vertex3 the vertex
     * @return lineFunction(vertex3) value
     */
    public static float getValueOnLine(Vertex vertex1, Vertex vertex2, Vertex vertex3) {
        // The sign tells which side of the line from vertex1 to vertex2 vertex3 lies on; 0 means
        // on the line. For (0,0), (1,0): point (0,1) gives 1 and (0,-1) gives -1. The result is
        // not divided by the segment length.
        return (vertex1.y() - vertex2.y()) * vertex3.x()
                + (vertex2.x() - vertex1.x()) * vertex3.y()
                + vertex1.x() * vertex2.y()
                - vertex2.x() * vertex1.y();
    }
}
