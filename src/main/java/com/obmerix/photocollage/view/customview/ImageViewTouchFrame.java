/*
 * Passes the photo's gestures on to the screen. A tap reports the view's slot number, a fling
 * reports its events, and each zoom reports the new scale. Each report goes to its own optional
 * listener. The base behaviour still runs after a tap or fling is reported.
 */
package com.obmerix.photocollage.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The photo of the editor and of the frame slots: tells a tap (with its slot number, the view's tag,
 * 1 when it has none), a fling and every zoom to the screen.
 */
public class ImageViewTouchFrame extends ImageViewTouchBaseFrame {

    public interface TouchFrameListener {
        void onPhotoSelected(int photoType);
    }

    public interface FlingListener {
        void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    public interface ScaleListener {
        void onScaleChanged(float zoom);
    }

    private TouchFrameListener touchFrameListener;
    private FlingListener flingListener;
    private ScaleListener scaleListener;

    public ImageViewTouchFrame(Context context) {
        this(context, null);
    }

    public ImageViewTouchFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchFrameListener(TouchFrameListener listener) {
        touchFrameListener = listener;
    }

    public void setFlingListener(FlingListener listener) {
        flingListener = listener;
    }

    public void setOnScaleImageListener(ScaleListener listener) {
        scaleListener = listener;
    }

    @Override
    protected boolean onSingleTap(MotionEvent e) {
        if (touchFrameListener != null) {
            // The tag must be numeric text. Integer.parseInt throws NumberFormatException for any
            // other tag.
            touchFrameListener.onPhotoSelected(getTag() == null ? 1 : Integer.parseInt(getTag().toString()));
        }
        // The click still fires after the listener is told.
        return super.onSingleTap(e);
    }

    @Override
    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The listener hears every fling, even one the base ignores because zoom is off or the
        // image is at its minimum size.
        if (flingListener != null) {
            flingListener.onFling(e1, e2, velocityX, velocityY);
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    protected void onZoomChanged(float scale) {
        // ImageViewTouch calls this after a pinch or double-tap zoom, with getScale(), the user's
        // zoom on top of the fitted size.
        if (scaleListener != null) {
            scaleListener.onScaleChanged(scale);
        }
    }
}
