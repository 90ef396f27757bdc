/*
 * Describes a crop edge that runs between a start and an end vertex, with hit testing within a
 * touch slop, an orientation flag and a pressed state.
 */
package com.mitavik.mobile.uicomponents.internal.ui.cropview;

/**
 * Base class for Edge definition.
 */
public abstract class Edge {
    /**
     * Holds the edge touch slop in view pixels, which CropImageView maps into image units.
     */
    static class Appearance {
        public int edgeTouchSlop;
    }

    public abstract boolean isHorizontal();

    public abstract boolean contains(float x, float y, int touchSlop);

    public abstract Vertex getStartVertex();

    public abstract Vertex getEndVertex();

    public abstract void setPressed(boolean pressed);
}
