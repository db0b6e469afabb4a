/*
 * Gives an ImageViewTouchBase touch control: a pinch zooms about the fingers, a double tap
 * switches between the minimum zoom and up to twice it, and one finger pans or flings the image
 * only while it is zoomed in. onTouchEvent feeds each event to both detectors, whose listeners
 * change the supplementary matrix through zoomTo and panBy. disableZoom stops zooms, pans and
 * flings alike. Subclasses hear of zooms through onZoomChanged and can change taps and flings by
 * overriding onSingleTap and onFling.
 */
package com.obmerix.photocollage.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An ImageViewTouchBase that the user zooms with two fingers or a double tap, and moves and flings
 * with one.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    public boolean disableZoom;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (disableZoom) {
                    return false;
                }
                // zoomTo clamps the product to the zoom range. At scale 3 with maximum 4, a factor
                // of 2 gives 4, not 6.
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                onZoomChanged(getScale());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onSingleTap(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!disableZoom) {
                    // Example with minimum 1 and maximum 4: at scale 1 the tap zooms to 2 about
                    // the tapped point, and at 2.5 it returns to 1.
                    zoomTo(getScale() > getMinZoom() ? getMinZoom() : Math.min(getMaxZoom(), 2f), e.getX(), e.getY());
                    onZoomChanged(getScale());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning stops during a pinch so the two gestures do not move the image at once.
                if (disableZoom || getScale() <= getMinZoom() || scaleDetector.isInProgress()) {
                    return false;
                }
                // The distances are the previous position minus the current one, so negating them
                // makes the image follow the finger. center then pulls the edges back against the
                // view.
                panBy(-distanceX, -distanceY);
                center(true, true);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return ImageViewTouch.this.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    public void setDisableZoom(boolean disable) {
        disableZoom = disable;
    }

    /** Told after every zoom the user makes. */
    protected void onZoomChanged(float scale) {
    }

    protected boolean onSingleTap(MotionEvent e) {
        return performClick();
    }

    protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The first event can be null, so the gesture is ignored in that case.
        if (disableZoom || getScale() <= getMinZoom() || e1 == null || e2 == null) {
            return false;
        }
        // The pan is half the distance between the gesture's first and last touches, animated over
        // 300 ms. The fling velocity plays no part.
        scrollBy((e2.getX() - e1.getX()) / 2f, (e2.getY() - e1.getY()) / 2f, 300);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Once the fingers lift, a scale below the minimum snaps back to it about the view's
        // centre.
        if (event.getAction() == MotionEvent.ACTION_UP && getScale() < getMinZoom()) {
            zoomTo(getMinZoom(), getWidth() / 2f, getHeight() / 2f);
        }
        return true;
    }
}
