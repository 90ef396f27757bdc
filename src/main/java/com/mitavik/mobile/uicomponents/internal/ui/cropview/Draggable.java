package com.mitavik.mobile.uicomponents.internal.ui.cropview;

/**
 * Something the user drags on the crop view: a vertex, an edge or the whole area.
 */
public interface Draggable {
    void down();

    /**
     * (x, y) is the touch point and (dx, dy) the move since the last call, in image coordinates.
     * Returns true if the crop edges changed.
     */
    boolean scroll(float x, float y, float dx, float dy);

    void up();
}
