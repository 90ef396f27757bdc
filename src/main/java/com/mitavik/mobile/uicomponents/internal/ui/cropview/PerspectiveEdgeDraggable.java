/*
 * Drags one side of the crop quadrilateral. Only the part of the drag across the side is kept, and
 * each of the side's two vertices slides along its neighbouring side by that amount. The moved
 * vertices are first built as scratch copies in a trial list. That list is checked against the
 * bounds, the base-class validity rule and the minimum vertex distance, and the real vertices are
 * moved only if it passes. Calls are expected in the order down, scroll repeatedly, then up, which
 * normalizes the crop edges.
 */
package com.mitavik.mobile.uicomponents.internal.ui.cropview;

import android.graphics.PointF;
import android.util.SizeF;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes the crop edge with responding to user touch events, can handle vertical and horizontal edge.
 * When editing a vertical crop edge, neighbouring horizontal edges are changed.
 * When editing a horizontal crop edge, neighbouring vertical edges are changed.
 */
public class PerspectiveEdgeDraggable extends AbstractVerticesDraggable {

    private final PointF mTranslation;
    private final Vertex mTranslatedStartVertex;
    private final Vertex mTranslatedEndVertex;
    private final List<Vertex> mTranslatedVertices;
    private final CropEdges mCropEdges;
    private final Edge mEdge;
    private final PointF mVector;
    private final int mTouchSlop;
    private final float mMinimalDistanceBetweenVertices;
    /**
     * Set on every scroll and cleared only by a committed move, so after a rejected or zero move,
     * drags away from the side are ignored.
     */
    private boolean mLookingForBounds = false;

    /**
     * Create edge draggable.
     *
     * @param cropEdges                    the crop edges
     * @param edge                         the edge that is changed
     * @param touchSlop                    the touch slop
     * @param minimalDistanceBetweenVertex the minimal distance between vertex
     */
    public PerspectiveEdgeDraggable(CropEdges cropEdges, Edge edge, int touchSlop, float minimalDistanceBetweenVertex) {
        mCropEdges = cropEdges;
        mEdge = edge;
        mTouchSlop = touchSlop;
        mMinimalDistanceBetweenVertices = minimalDistanceBetweenVertex;

        // Scratch values reused on every scroll to avoid allocation; each helper overwrites them,
        // so a result must be used before the next call.
        mVector = new PointF(0, 0);
        mTranslation = new PointF(0, 0);
        mTranslatedVertices = new ArrayList<>();
        // Copies, so moving them during a trial never touches the side's own vertices.
        mTranslatedStartVertex = new Vertex(mEdge.getStartVertex());
        mTranslatedEndVertex = new Vertex(mEdge.getEndVertex());
    }

    @Override
    public void down() {
        mEdge.setPressed(true);
    }

    @Override
    public boolean scroll(float x, float y, float dx, float dy) {
        Vertex startOfEdge = mEdge.getStartVertex();
        Vertex endOfEdge = mEdge.getEndVertex();
        boolean horizontal = mEdge.isHorizontal();

        // After a rejected move, ignore the drag until the touch is back on the edge.
        if (mLookingForBounds && !mEdge.contains(x, y, mTouchSlop)) {
            dx = 0f;
            dy = 0f;
        } else {
            // keep only the delta across the edge
            if (horizontal) {
                dx = 0f;
            }
            if (!horizontal) {
                dy = 0f;
            }
        }
        mLookingForBounds = true;
        if (Math.abs(dx) > 0.0f || Math.abs(dy) > 0.0f) {
            SizeF size = mCropEdges.getSize();

            List<Vertex> vertices = mCropEdges.getVertices();
            int sizeOfVertices = vertices.size();

            // 1. Change the start vertex in the edge
            PointF normalizedVector = getNormalizedVector(startOfEdge, vertices.get((vertices.indexOf(startOfEdge) + sizeOfVertices - 1) % sizeOfVertices));
            // The start vertex slides toward the vertex before it in the list; adding size - 1
            // before the modulo wraps index 0 to the last index, e.g. (0 + 3) % 4 = 3 for four
            // vertices.
            PointF translation;
            if (horizontal) {
                translation = getHorizontalTranslation(normalizedVector, dy);
            } else {
                translation = getVerticalTranslation(normalizedVector, dx);
            }
            mTranslatedStartVertex.moveTo(startOfEdge.x(), startOfEdge.y());
            mTranslatedStartVertex.translate(translation.x, translation.y);
            trimVertexInBounds(mTranslatedStartVertex, size);

            // 2. Change the end vertex in the edge
            normalizedVector = getNormalizedVector(endOfEdge, vertices.get((vertices.indexOf(endOfEdge) + 1) % sizeOfVertices));
            // The end vertex slides toward the vertex after it, e.g. index 3 of four wraps to (3 +
            // 1) % 4 = 0; mVector is reused here after the start vertex is done with it.
            if (horizontal) {
                translation = getHorizontalTranslation(normalizedVector, dy);
            } else {
                translation = getVerticalTranslation(normalizedVector, dx);
            }
            mTranslatedEndVertex.moveTo(endOfEdge.x(), endOfEdge.y());
            mTranslatedEndVertex.translate(translation.x, translation.y);
            trimVertexInBounds(mTranslatedEndVertex, size);

            // 3. Change vertices of crop edges
            mTranslatedVertices.clear();
            // The trial list holds the scratch copies in place of the side's vertices and the
            // others by reference, so a rejected move leaves the crop edges as they were.
            for (Vertex vertex : vertices) {
                if (startOfEdge.equals(vertex)) {
                    mTranslatedVertices.add(mTranslatedStartVertex);
                } else if (endOfEdge.equals(vertex)) {
                    mTranslatedVertices.add(mTranslatedEndVertex);
                } else {
                    mTranslatedVertices.add(vertex);
                }
            }

            // 4. Check crop edges
            if (!isTranslationInBounds(mTranslatedVertices, size)
                    || !isTranslationValid(vertices, mTranslatedVertices)
                    || !isAreaSizeValid(mTranslatedVertices, mMinimalDistanceBetweenVertices)) {
                return false;
            }

            mLookingForBounds = false;
            // Only here are the shared vertices moved in place, so CropEdges sees the change
            // through its own Vertex objects; true reports a committed move.
            startOfEdge.moveTo(mTranslatedStartVertex.x(), mTranslatedStartVertex.y());
            endOfEdge.moveTo(mTranslatedEndVertex.x(), mTranslatedEndVertex.y());
            return true;
        }
        return false;
    }

    /**
     * Not unit length: just vertex1 minus vertex2, written into the shared mVector.
     */
    private PointF getNormalizedVector(Vertex vertex1, Vertex vertex2) {
        mVector.x = vertex1.x() - vertex2.x();
        mVector.y = vertex1.y() - vertex2.y();
        return mVector;
    }

    /**
     * Moves dy vertically and scales x by the neighbour's slope so the step stays along that side:
     * vector (2, 4) with dy 6 gives (3, 6).
     */
    private PointF getHorizontalTranslation(PointF normalizedVector, float dy) {
        mTranslation.x = dy / normalizedVector.y * normalizedVector.x;
        mTranslation.y = dy;
        return mTranslation;
    }

    /**
     * Moves dx horizontally with y scaled by the neighbour's slope: vector (4, 2) with dx 2 gives
     * (2, 1).
     */
    private PointF getVerticalTranslation(PointF normalizedVector, float dx) {
        mTranslation.x = dx;
        mTranslation.y = dx / normalizedVector.x * normalizedVector.y;
        return mTranslation;
    }

    private boolean isTranslationInBounds(List<Vertex> vertices, SizeF sizeF) {
        float width = sizeF.getWidth();
        float height = sizeF.getHeight();
        for (Vertex vertex : vertices) {
            float x = vertex.x();
            float y = vertex.y();
            if (x < 0.0f || x > width || y < 0.0f || y > height) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void up() {
        // Normalization runs once when the drag ends, not on each scroll step.
        mCropEdges.normalize();
        mEdge.setPressed(false);
    }
}
