/*
 * Adds pinch zoom, stepped double-tap zoom, drag panning and fling scrolling on top of the matrix,
 * zoom and handler support of ImageCollageTouchBase. Every touch goes to a ScaleGestureDetector
 * and, when no pinch is running, to a GestureDetector whose callbacks call zoomTo or panBy or post
 * runnables. currentScale is the shared zoom value: pinches multiply it, double taps and drawable
 * changes replace it, and onZoomChanged refreshes it only outside a pinch. zoomState records
 * whether the next double tap steps up or returns to 1.
 */
package com.obmerix.photocollage.view.customview.collage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

/**
 * Photo canvas view.
 * Handles pinch-zoom, double-tap, pan and fling through a scale + gesture detector.
 */
public class ImageCollageTouch extends ImageCollageTouchBase {

    public GestureDetector gestureDetector;

    public GestureDetector.OnGestureListener gestureListener;

    public ImageCollageTouch.DoubleTapListener doubleTapListener;

    /**
     * Zoom level that pinch and double-tap math start from. Both clamp it to [1, max zoom] when
     * they set it.
     */
    public float currentScale;

    /**
     * Zoom step added by each double tap, a third of the max zoom.
     */
    public float doubleTapScale;

    public boolean doubleTapZoomEnabled = true;

    public boolean scaleEnabled = true;

    public ScaleGestureDetector scaleDetector;

    public ScaleGestureDetector.OnScaleGestureListener scaleListener;

    public boolean scrollEnabled = true;
    /**
     * 1 while double taps still step upward. It becomes -1 after a tap reaches the maximum, so the
     * next tap resets to 1.
     */
    public int zoomState;

    public ImageCollageTouch(Context context) {
        super(context);
    }

    public ImageCollageTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float pendingScale = 1.0f;

    @Override
    public void applyImageDrawable(Drawable d, boolean reset, Matrix defaultMatrix, float maxZoom) {
        super.applyImageDrawable(d, reset, defaultMatrix, maxZoom);
        // Recomputed each time a drawable is applied, since the max zoom may change with it; a max
        // zoom of 6 gives a step of 2.
        doubleTapScale = getMaxZoom() / 3.0f;
    }

    @Override
    public void onZoomChanged(float scale) {
        // Outside a pinch, a reported zoom replaces currentScale. During a pinch the scale
        // listener keeps its own running value.
        if (!scaleDetector.isInProgress()) {
            currentScale = scale;
        }
    }

    @Override
    public void onDrawableChanged(Drawable drawable) {
        // Forwards the new drawable to the registered listener, then reads the scale again from
        // zoomMatrix.
        ImageCollageTouchBase.OnDrawableChangeListener listener = this.drawableChangeListener;
        if (listener != null) {
            listener.onDrawableChanged(drawable);
        }
        // the first matrix value is the current horizontal scale
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        currentScale = values[0];
    }

    @Override
    public void init() {
        super.init();
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        configuration.getScaledTouchSlop();
        // The listeners come from overridable factory methods, so a subclass can supply its own
        // gesture handling.
        gestureListener = getGestureListener();
        scaleListener = getScaleListener();
        scaleDetector = new android.view.ScaleGestureDetector(getContext(), scaleListener);
        gestureDetector = new android.view.GestureDetector(getContext(), gestureListener, null, true);
        // Starts at scale 1, with double taps stepping upward.
        currentScale = 1.0f;
        zoomState = 1;
    }

    public boolean getDoubleTapEnabled() {
        return doubleTapZoomEnabled;
    }

    public GestureDetector.OnGestureListener getGestureListener() {
        return new ImageCollageTouch.GestureListener();
    }

    public ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
        return new ImageCollageTouch.ScaleListener();
    }

    public boolean lockTouch = false;

    public void setLockTouch(boolean bLock) {
        lockTouch = bLock;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When locked, returns false so the event is left unhandled here.
        if (lockTouch)
            return false;

        // The scale detector sees every event. Tap, scroll and fling detection is skipped while a
        // pinch runs, so the two do not act on the same movement.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_UP:
                // On release below scale 1, the image is animated back toward 1 around the view
                // centre. At scale 0.6 the runnable gets 0.6 and a step of (1 - 0.6) / 50 = 0.008.
                float newScale = getScale();
                if (newScale < 1) {
                    float x = (getWidth() / 2.0f);
                    float y = (getHeight() / 2.0f);
                    handler.post(new ZoomRunnable(50, System.currentTimeMillis(), getScale(), (1 - getScale()) / 50, x, y));
                }
                break;
        }
        // Always consumes the event, so the later events of the same gesture keep arriving.
        return true;
    }

    public void setDoubleTapListener(ImageCollageTouch.DoubleTapListener listener) {
        doubleTapListener = listener;
    }

    public void setDoubleTapToZoomEnabled(boolean value) {
        doubleTapZoomEnabled = value;
    }

    public void setRotationEnable(boolean enable) {

    }

    public void setScale(float scale) {
        this.pendingScale = scale;
    }

    public void setScaleEnabled(boolean value) {
        scaleEnabled = value;
    }

    public void setScrollEnabled(boolean value) {
        scrollEnabled = value;
    }

    public class GestureListener extends android.view.GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Example with max zoom 6, so the step is 2: at scale 1, 1 + 4 <= 6, so the target is
            // 3. At scale 3, 3 + 4 > 6, so the target stays 6 and zoomState turns -1. The next tap
            // goes back to 1. The result is clamped to [1, max zoom] and zooms around the tap
            // point.
            if (doubleTapZoomEnabled) {
                float scale = getScale();
                float targetScale = getMaxZoom();
                if (zoomState != 1) {
                    zoomState = 1;
                    targetScale = 1.0f;
                } else if (scale + (doubleTapScale * 2) <= targetScale) {
                    targetScale = scale + doubleTapScale;
                } else {
                    zoomState = -1;
                }
                currentScale = Math.min(getMaxZoom(), Math.max(targetScale, 1));
                zoomTo(currentScale, e.getX(), e.getY());
                invalidate();
            }

            // The listener hears every double tap, even when double-tap zoom is off.
            if (doubleTapListener != null) {
                doubleTapListener.onDoubleTapped();
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // panning not allowed during zooming
            if (!scrollEnabled || e1.getPointerCount() > 1 || e2.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                return false;
            }

            float diffX = e2.getX() - e1.getX();
            float diffY = e2.getY() - e1.getY();

            // Only flings faster than 800 pixels per second on either axis scroll. The runnable
            // gets half the drag distance, so a drag from x 100 to x 300 scrolls by 100.
            if (Math.abs(velocityX) > 800 || Math.abs(velocityY) > 800) {
                handler.post(new ScrollRunnable(300, System.currentTimeMillis(),
                        diffX / 2, diffY / 2));
                invalidate();
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // A long press is ignored during a pinch or when the view is not long-clickable.
            if (isLongClickable() && !scaleDetector.isInProgress()) {
                setPressed(true);
                performLongClick();
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // panning not allowed during zooming or invalid events
            if (!scrollEnabled || e1 == null || e2 == null || e1.getPointerCount() > 1 || e2.getPointerCount() > 1 || scaleDetector.isInProgress()) {
                return false;
            }

            // GestureDetector reports distance as previous minus current position, so the sign is
            // flipped to move the image with the finger.
            panBy(-distanceX, -distanceY);
            invalidate();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    public class ScaleListener extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies the stored scale by this event's factor and clamps it to [1, max zoom];
            // at currentScale 2, a factor of 1.1 gives 2.2. A pinch also resets zoomState, so the
            // next double tap steps up again.
            float span = detector.getScaleFactor();
            float targetScale = (currentScale * span);
            if (scaleEnabled) {
                targetScale = Math.min(getMaxZoom(), Math.max(targetScale, 1));
                zoomTo(targetScale, detector.getFocusX(), detector.getFocusY());
                currentScale = Math.min(getMaxZoom(), Math.max(targetScale, 1));
                zoomState = 1;
                invalidate();
                return true;
            }
            // When scaling is disabled, the event is left unhandled and nothing zooms.
            return false;
        }
    }

    public interface DoubleTapListener {

        void onDoubleTapped();
    }
}
