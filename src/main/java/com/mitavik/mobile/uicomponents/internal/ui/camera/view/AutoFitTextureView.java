/*
 * A ViewGroup that wraps one TextureView, sizes it to a fixed aspect ratio so it covers this
 * view's whole area, and centers it, letting the overflow extend past the edges. onMeasure picks
 * the texture size. onLayout centers the texture and reports the container size, texture size and
 * offset to a PositionListener. Surface callbacks from the inner view go through a wrapper to the
 * client listener. Availability is reported with this view's measured size rather than the
 * texture's size. Size changes are reported from this view's onSizeChanged instead of the
 * texture's own callback.
 */
package com.mitavik.mobile.uicomponents.internal.ui.camera.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Size;
import android.view.TextureView;
import android.view.ViewGroup;

import com.mitavik.mobile.uicomponents.internal.utils.Logger;

/**
 * A view group hosting a {@link TextureView} that is sized to a fixed aspect ratio and centered.
 */
public class AutoFitTextureView extends ViewGroup {
    private static final String TAG = AutoFitTextureView.class.getSimpleName();
    private final TextureView mTextureView;
    private PositionListener listener;
    /**
     * Texture width divided by height; at 4/3 a 300 px tall texture is 400 px wide.
     */
    private float mAspectRatio = 4f / 3f;
    /**
     * Client listener, possibly null; each wrapper callback checks it before forwarding.
     */
    private TextureView.SurfaceTextureListener mTextureListener;
    /**
     * Installed on the inner TextureView in the constructor, so every surface event passes through
     * here before reaching mTextureListener.
     */
    private final TextureView.SurfaceTextureListener mSurfaceTextureListenerWrapper =
            new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
                    if (mTextureListener != null) {
                        // Reports the container's measured size rather than the texture size
                        // passed in, which can be larger after aspect fitting.
                        mTextureListener.onSurfaceTextureAvailable(surface, getMeasuredWidth(), getMeasuredHeight());
                    }
                }

                // Left empty; size changes reach the client from onSizeChanged instead.
                @Override
                public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
                    // Returns false when no client listener is set.
                    return mTextureListener != null && mTextureListener.onSurfaceTextureDestroyed(surface);
                }

                @Override
                public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
                    if (mTextureListener != null) {
                        mTextureListener.onSurfaceTextureUpdated(surface);
                    }
                }
            };

    public AutoFitTextureView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The same XML attributes are applied to the inner TextureView.
        mTextureView = new TextureView(context, attrs);
        mTextureView.setSurfaceTextureListener(mSurfaceTextureListenerWrapper);
        addView(mTextureView);
    }

    public AutoFitTextureView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0 /*defStyleAttr*/);
    }

    public void setPositionListener(final PositionListener listener){
        this.listener = listener;
    }

    public void setOpaque(boolean b) {
        mTextureView.setOpaque(b);
    }

    public SurfaceTexture getSurfaceTexture() {
        return mTextureView.getSurfaceTexture();
    }

    public void setTransform(final Matrix matrix) {
        mTextureView.setTransform(matrix);
    }

    public void setSurfaceTextureListener(final TextureView.SurfaceTextureListener surfaceTextureListener) {
        mTextureListener = surfaceTextureListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The surface texture is null until the inner view's surface is available, so earlier size
        // changes are not forwarded.
        SurfaceTexture surfaceTexture = mTextureView.getSurfaceTexture();
        if (mTextureListener != null && surfaceTexture != null) {
            mTextureListener.onSurfaceTextureSizeChanged(surfaceTexture, w, h);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // super.onMeasure sets this view's own measured size; the code below sizes only the child.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int textureWidth = width;
        int textureHeight = height;

        // Keeps one dimension and grows the other to reach the ratio. Example: a 1080x1920 view at
        // 4/3 gives 1920*4/3 = 2560 > 1080, so the texture is 2560x1920. A 1920x1080 view takes
        // the else branch and gets 1920x1440.
        if (width < height * mAspectRatio) {
            // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
            textureWidth = (int)(height * mAspectRatio + 0.5f);
        } else {
            textureHeight = (int)(width / mAspectRatio + 0.5f);
        }

        Logger.i(TAG, "Measure view. Width=" + getMeasuredWidth() + "; height=" + getMeasuredHeight());
        Logger.i(TAG, "Measure texture. Width=" + textureWidth + "; height=" + textureHeight);

        // EXACTLY forces the texture to this size even when it is larger than this view.
        measureChild(mTextureView, MeasureSpec.makeMeasureSpec(textureWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(textureHeight, MeasureSpec.EXACTLY));
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        int width = r - l;
        int height = b - t;
        int textureWidth = mTextureView.getMeasuredWidth();
        int textureHeight = mTextureView.getMeasuredHeight();
        // The offsets become negative when the texture is larger than the view: a 1080 wide view
        // with a 2560 wide texture gives left = -740, which centers the overflow on both sides.
        int left = (width - textureWidth) / 2;
        int top = (height - textureHeight) / 2;

        if(listener != null){
            // A new position object is created on every layout pass, which the DrawAllocation
            // suppression allows.
            listener.onPositionChanged(new AutoFitTexturePosition(new Size(width, height),
                    new Size(textureWidth, textureHeight), new Point(left, top)));
        }

        // Child coordinates are relative to this view
        mTextureView.layout(left, top, textureWidth + left, textureHeight + top);
    }

    /**
     * Receives the container size, the texture size and the texture's top-left offset after each
     * layout.
     */
    public interface PositionListener
    {
        void onPositionChanged(final AutoFitTexturePosition position);
    }
}
