/*
 * An ImageView that draws the current CropEdges over its image, mapping crop coordinates from
 * image space into view space. onDraw rebuilds transformMatrix from the view's own matrix, the
 * image matrix and the padding, then passes it to the crop shape's draw. getTransformMatrix
 * exposes this same matrix, which CropImageView inverts to map touches back into image
 * coordinates.
 */
package com.mitavik.mobile.uicomponents.internal.ui.cropview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Implementation of {@link android.widget.ImageView} used to display crop selector.
 */
@SuppressLint("AppCompatCustomView")
public class CropEdgesView extends ImageView {
    private final Matrix transformMatrix = new Matrix();
    private final Paint paint;
    private CropEdges cropEdges;

    public CropEdgesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropEdgesView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CropEdgesView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setAdjustViewBounds(false);
        setScaleType(ScaleType.MATRIX);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setCropEdges(CropEdges cropEdges) {
        this.cropEdges = cropEdges;
    }

    public CropEdges getCropEdges() {
        return cropEdges;
    }

    public Matrix getTransformMatrix() {
        return transformMatrix;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Nothing extra is drawn unless both an image and a crop shape are set.
        if (getDrawable() != null && cropEdges != null) {
            final int saveCount = canvas.save();

            getCanvasMatrix(canvas, transformMatrix);
            // The resulting mapping applies the image matrix first, then the view's own matrix,
            // and the padding offset last.
            transformMatrix.preConcat(getImageMatrix());

            final int paddingLeft = getPaddingLeft();
            transformMatrix.postTranslate(paddingLeft, getPaddingTop());

            cropEdges.draw(canvas, transformMatrix, paint);

            // Undoes any canvas state changes the crop shape made while drawing.
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * The canvas argument is not used; the view's own transformation matrix is copied.
     */
    private void getCanvasMatrix(final Canvas canvas, final Matrix matrix) {
        matrix.set(getMatrix());
    }
}
