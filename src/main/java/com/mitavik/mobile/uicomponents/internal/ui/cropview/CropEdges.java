package com.mitavik.mobile.uicomponents.internal.ui.cropview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.SizeF;

import java.util.List;

/**
 * Base class for crop shape definition.
 */
public abstract class CropEdges {
    /**
     * Visual settings for the crop shape. Currently only the edge appearance.
     */
    public static class Appearance {
        public Edge.Appearance edgeAppearance;
    }

    /**
     * Draws crop shape.
     * @param canvas         Canvas to draw.
     * @param cropMatrix     Transformations to crop shape.
     * @param paint          Paint used for drawing.
     */
    public abstract void draw(Canvas canvas, Matrix cropMatrix, Paint paint);

    /**
     * Checks if point collides with crop edges.
     * @param x         X coordinate of the point.
     * @param y         Y coordinate of the point.
     * @param touchSlop Touch slop.
     * @return true if point collides with crop edges, else false.
     */
    public abstract boolean contains(float x, float y, int touchSlop);

    /**
     * Vertices in order around the shape. Draggables treat consecutive entries, and last with
     * first, as sides.
     */
    public abstract List<Vertex> getVertices();

    /**
     * Checks if point is inside crop edges.
     * @param x X coordinate of the point.
     * @param y Y coordinate of the point.
     * @return true if point is inside crop edges, else false.
     */
    public abstract boolean inside(float x, float y);

    /**
     * Finds edge which is in specified support area.
     * @param x         X coordinate of touch.
     * @param y         Y coordinate of touch.
     * @param touchSlop Touch slop.
     * @return found edge or null.
     */
    public abstract Edge findEdge(float x, float y, int touchSlop);

    /**
     * Finds vertex which is in the specified support area.
     * @param x         X coordinate of touch.
     * @param y         Y coordinate of touch.
     * @param touchSlop Touch slop.
     * @return found vertex or null.
     */
    public abstract Vertex findVertex(float x, float y, int touchSlop);

    public abstract void normalize();

    /**
     * Moves all vertices on specified offset.
     * @param xOffset X offset.
     * @param yOffset Y offset.
     */
    public abstract void translate(float xOffset, float yOffset);

    /**
     * Returns the points of the crop shape.
     * @return Crop shape points.
     */
    public abstract List<Point> getPoints();

    /**
     * Bounds for vertex coordinates. Draggables keep vertices within 0..width and 0..height.
     */
    public abstract SizeF getSize();

    /**
     * Called on double tap, followed by a redraw and a change notification.
     */
    public abstract void setFullImageVertices();
}
