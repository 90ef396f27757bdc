/*
 * Turns touch gestures on the image into edits of the crop shape. onDown maps the touch into image
 * coordinates and picks a Draggable: a vertex drag if a vertex is hit, otherwise an edge drag,
 * otherwise a whole-area drag when that is enabled and the touch is inside the shape. onScroll
 * feeds the mapped position and deltas to that draggable; when it reports a change, the view
 * redraws and sends the new points to the listener. onUp releases the draggable, and a double tap
 * resets the shape to the full image. All mapping inverts the transform matrix from the latest
 * CropEdgesView.onDraw.
 */
package com.mitavik.mobile.uicomponents.internal.ui.cropview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.core.view.ViewCompat;

import com.mitavik.mobile.uicomponents.R;

import java.util.List;

/**
 * Crop image view used to setup crop shape.
 */
public class CropImageView extends CropEdgesView implements EnhancedGestureDetector.OnGestureListener{
    private final CropEdges.Appearance appearance;
    private final Matrix invertMatrix = new Matrix();
    private EnhancedGestureDetector gestureDetector;
    private OnCropEdgesChangeListener onCropEdgesChangeListener;
    private VertexDraggablePreview vertexDraggablePreview;
    private boolean isDragEnabled = true;
    private boolean isAreaDragEnabled = false;
    private Draggable draggable;
    /**
     * Minimum side length handed to the vertex and edge draggables: 56 dp in pixels, for example
     * 168 at density 3.
     */
    private final float minimalDistanceBetweenVertices;

    public interface OnCropEdgesChangeListener {
        void onCropEdgesChanged(List<Point> points);
    }

    public CropImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.CropImageViewStyle);
    }

    public void setDragEnabled(boolean isDragEnabled) {
        this.isDragEnabled = isDragEnabled;
    }

    public void setAreaDragEnabled(boolean areaDragEnabled) {
        isAreaDragEnabled = areaDragEnabled;
    }

    public CropImageView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Replaces the software layer and MATRIX scale type set by the parent constructor.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_CENTER);

        final Resources resources = context.getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CropImageView, defStyleAttr, defStyleRes);

        try {
            // Appearance
            appearance = Crop_image_view_attrsKt.getCropEdgesAppearanceFromAttrs(typedArray);

            // Minimum distance between vertices
            minimalDistanceBetweenVertices = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56f, displayMetrics);
        } finally {
            // Recycled in finally so the TypedArray is returned even if reading the attributes
            // throws.
            typedArray.recycle();
        }

        // The layout editor preview gets no gesture detector, so touches fall back to ImageView
        // handling.
        if (!isInEditMode()) {
            gestureDetector = new EnhancedGestureDetector(context, this);
            gestureDetector.setLongPressEnabled(false);
        }
    }

    public void setVertexDraggablePreview(final VertexDraggablePreview vertexDraggablePreview) {
        this.vertexDraggablePreview = vertexDraggablePreview;
    }

    public void setOnCropEdgesChangeListener(OnCropEdgesChangeListener listener) {
        onCropEdgesChangeListener = listener;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(final MotionEvent event) {
        // When dragging is disabled, returns false so the view does not consume the touch and no
        // gesture callbacks run.
        if (!isDragEnabled) {
            return false;
        }

        if (gestureDetector != null) {
            gestureDetector.onTouch(this, event);
            // Every event is consumed while a detector exists, whatever the detector does with it.
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public  boolean onDown( final  MotionEvent event) {
        final CropEdges cropEdges = getCropEdges();
        if (cropEdges != null) {
            final float[] point = mapMotionEventToImage(event);
            final float x = point[0];
            final float y = point[1];

            final int imageTouchSlop = getImageTouchSlop();
            // Vertices are tried before edges and edges before the area, so a touch near a corner
            // drags the vertex.
            if (cropEdges.contains(x, y, imageTouchSlop)) {
                final Vertex selectedVertex = cropEdges.findVertex(x, y, imageTouchSlop);
                if (selectedVertex == null) {
                    final Edge selectedEdge = cropEdges.findEdge(x, y, imageTouchSlop);
                    if (selectedEdge != null) {
                        draggable = new PerspectiveEdgeDraggable(cropEdges, selectedEdge, imageTouchSlop, minimalDistanceBetweenVertices);
                    }
                    else if(cropEdges.inside(x, y) && isAreaDragEnabled)
                    {
                        draggable = new AreaDraggable(cropEdges, imageTouchSlop);
                    }

                } else {
                    VertexDraggable vertexDraggable = new VertexDraggable(cropEdges, selectedVertex, imageTouchSlop, minimalDistanceBetweenVertices);
                    vertexDraggable.setPreview(vertexDraggablePreview);
                    draggable = vertexDraggable;
                }
            }
        }

        // Returns false when no draggable has been chosen.
        if(draggable != null) {
            draggable.down();
            ViewCompat.postInvalidateOnAnimation(CropImageView.this);
            return true;
        }
        return false;
    }

    /**
     * Converts the slop from view pixels to image units and rounds; with the image drawn at scale
     * 0.5, a 48 px slop becomes 96.
     */
    private int getImageTouchSlop() {
        final float touchSlop = appearance.edgeAppearance.edgeTouchSlop;
        final float imageTouchSlop = mapDistanceToImageDistance(touchSlop);
        return Math.round(imageTouchSlop);
    }

    /**
     * Scale MotionEvent to image (crop) coordinates
     */
    private float[] mapMotionEventToImage(final MotionEvent event) {
        final float[] point = {
                event.getX(),
                event.getY(),
        };

        final float[] result = new float[2];
        final Matrix matrix = getTransformMatrix();
        // Writes into the shared invertMatrix field, recomputed on each call because the transform
        // is rebuilt on every draw.
        matrix.invert(invertMatrix);
        invertMatrix.mapPoints(result, point);
        return result;
    }

    /**
     * Uses mapVectors, so translation is ignored and only scale and rotation apply; the x
     * component of the result is returned.
     */
    private float mapDistanceToImageDistance(final float distance) {
        final float[] distances = { distance, distance };
        final float[] result = new float[2];
        final Matrix matrix = getTransformMatrix();
        matrix.invert(invertMatrix);
        invertMatrix.mapVectors(result, distances);
        return result[0];
    }

    @Override
    public boolean onScrollBegin(final MotionEvent event) {
        // A scroll only begins if onDown chose a draggable.
        return draggable != null;
    }

    @Override
    public boolean onScroll(final MotionEvent originalEvent, final MotionEvent fromEvent, final MotionEvent currentEvent, final float distanceX, final float distanceY) {
        final float[] point = mapMotionEventToImage(currentEvent);
        final float x = point[0];
        final float y = point[1];
        // Deltas run from the previous event to the current one, not from the original down event,
        // so each call moves by the latest increment.
        final float dy = mapDistanceToImageDistance(currentEvent.getY() - fromEvent.getY());
        final float dx = mapDistanceToImageDistance(currentEvent.getX() - fromEvent.getX());

        // The view redraws and notifies the listener only when the draggable reports a change.
        if(draggable != null && draggable.scroll(x, y, dx, dy)) {
            ViewCompat.postInvalidateOnAnimation(CropImageView.this);
            final CropEdges cropEdges = getCropEdges();
            if (cropEdges!= null && onCropEdgesChangeListener != null) {
                onCropEdgesChangeListener.onCropEdgesChanged(cropEdges.getPoints());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onUp(final MotionEvent event) {
        if(draggable != null) {
            draggable.up();
            // Cleared so the next gesture must pick its target again in onDown.
            draggable = null;
            ViewCompat.postInvalidateOnAnimation(CropImageView.this);
        }
    }

    @Override
    public boolean onDoubleTap(final MotionEvent e) {
        final CropEdges cropEdges = getCropEdges();
        if (cropEdges != null) {
            // Resets the shape to the full image and notifies the listener; the tap is consumed
            // even when no crop shape is set.
            cropEdges.setFullImageVertices();

            ViewCompat.postInvalidateOnAnimation(CropImageView.this);
            if (onCropEdgesChangeListener != null) {
                onCropEdgesChangeListener.onCropEdgesChanged(cropEdges.getPoints());
            }
        }
        return true;
    }
}
