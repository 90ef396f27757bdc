/*
 * Adapts platform gesture detection for the crop view. onTouch feeds every event to a
 * GestureDetector, which calls back into this object. Down and double tap are forwarded as they
 * come. The first scroll of a gesture becomes onScrollBegin, and later scrolls become onScroll
 * with the previous step's event attached. Release, cancel, outside touch and fling all report
 * onUp through dispatchUp, which also clears the scroll flag and the kept event copy that the
 * scroll path shares.
 */
package com.mitavik.mobile.uicomponents.internal.ui.cropview;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Wraps a GestureDetector and turns its callbacks into a begin, scroll, up sequence. Each
 * scroll step also passes the event of the step before.
 */
public class EnhancedGestureDetector implements View.OnTouchListener,
        GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    private final GestureDetector mGestureDetector;
    private final OnGestureListener mOnGestureListener;
    private MotionEvent mPreviousMotionEvent;

    /**
     * True from a scroll begin the listener accepted until the next up; while it is false, each
     * scroll is offered as a new begin.
     */
    private boolean mScrollInProgress = false;

    public EnhancedGestureDetector(Context context, OnGestureListener onGestureListener) {
        mGestureDetector = new GestureDetector(context, this);
        mGestureDetector.setOnDoubleTapListener(this);
        // Sets the platform detector's private slop threshold to zero, so scrolls are reported
        // from the first move after down. If the field is missing or inaccessible, a warning is
        // logged and the default slop stays.
        try {
            Field field = mGestureDetector.getClass().getDeclaredField("mTouchSlopSquare");
            field.setAccessible(true);
            field.set(mGestureDetector, 0);
        } catch (NoSuchFieldException e) {
            Log.w("EnhancedGestureDetector", "No field found for name mTouchSlopSquare");
        } catch (IllegalAccessException e) {
            Log.w("EnhancedGestureDetector", "Failed to access to field mTouchSlopSquare");
        }
        mOnGestureListener = onGestureListener;
    }

    public void setLongPressEnabled(boolean enabled) {
        mGestureDetector.setIsLongpressEnabled(enabled);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        // getAction is compared unmasked, so a second finger lifting does not end the gesture
        // here. The up is dispatched before the detector sees the event.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            dispatchUp(event);
        }
        return mGestureDetector.onTouchEvent(event);
    }

    private void dispatchUp(MotionEvent event) {
        mScrollInProgress = false;
        if (mPreviousMotionEvent != null) {
            mPreviousMotionEvent.recycle();
            mPreviousMotionEvent = null;
        }
        mOnGestureListener.onUp(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Its result becomes this listener's return value for the down event; false there stops
        // the view from sending the rest of the gesture.
        return mOnGestureListener.onDown(e);
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling ends the current scroll.
        dispatchUp(e1);
        // dispatchUp gets e1, the gesture's down event, not the last move.
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!mScrollInProgress) {
            // The first scroll only announces e1, the down event, and passes no distance; if the
            // listener refuses, the next scroll is offered as a begin again.
            mScrollInProgress = mOnGestureListener.onScrollBegin(e1);
            mPreviousMotionEvent = MotionEvent.obtain(e1);
            return mScrollInProgress;
        } else {
            if (mPreviousMotionEvent == null) {
                throw new IllegalStateException("Scroll touch event has not been started.");
            }
            // Example: after down D with moves M1, M2, M3, the listener sees begin(D), then (D, D,
            // M2), then (D, M2, M3); M1 itself is never passed.
            boolean result = mOnGestureListener.onScroll(e1, mPreviousMotionEvent, e2, distanceX, distanceY);
            mPreviousMotionEvent.recycle();
            mPreviousMotionEvent = MotionEvent.obtain(e2);
            return result;
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // no-op.
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return mOnGestureListener.onDoubleTap(e);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    public interface OnGestureListener {
        boolean onDown(MotionEvent motionEvent);
        boolean onScrollBegin(MotionEvent motionEvent);
        boolean onScroll(MotionEvent originalEvent, MotionEvent fromEvent, MotionEvent currentEvent, float dx, float dy);
        boolean onDoubleTap(MotionEvent motionEvent);
        void onUp(MotionEvent motionEvent);
    }
}
