/*
 * Adds to ImageViewTouchBase a way to swap the drawable while keeping or replacing the user's zoom
 * and pan, plus hooks for a new drawable and for each zoom. It also adds two self-reposting
 * runnables that animate a zoom or a pan on the main-thread handler. Both work on the
 * supplementary matrix, which zoomMatrix names, and both end by re-centring the image.
 */
package com.obmerix.photocollage.view.customview.collage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.obmerix.photocollage.view.customview.ImageViewTouchBase;

/**
 * The zoomable image of a collage cell: an ImageViewTouchBase whose user zoom and pan
 * ({@code zoomMatrix}) animate through ZoomRunnable and ScrollRunnable.
 */
public class ImageCollageTouchBase extends ImageViewTouchBase {

    public interface OnDrawableChangeListener {
        void onDrawableChanged(Drawable drawable);
    }

    public OnDrawableChangeListener drawableChangeListener;
    /**
     * Holds the same Matrix object as suppMatrix, so a change through either name shows in both.
     */
    public Matrix zoomMatrix;

    public ImageCollageTouchBase(Context context) {
        this(context, null);
    }

    public ImageCollageTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomMatrix = suppMatrix;
        // The hook runs in the constructor, so an override in a subclass runs before that
        // subclass's own field initializers.
        init();
    }

    public void init() {
    }

    /** Shows a drawable; unless reset, the current zoom and pan are kept. */
    public void applyImageDrawable(Drawable drawable, boolean reset, Matrix defaultMatrix, float maxZoom) {
        // The supplementary matrix is copied first because super.setImageDrawable resets it and
        // refits the base matrix.
        Matrix kept = new Matrix(suppMatrix);
        super.setImageDrawable(drawable);
        // A value of zero or less, such as -1, keeps the current maximum zoom.
        if (maxZoom > 0) {
            this.maxZoom = maxZoom;
        }
        // A given matrix always wins. With no matrix and reset true, the identity left by the
        // reset stays, which means no zoom or pan.
        if (defaultMatrix != null) {
            suppMatrix.set(defaultMatrix);
        } else if (!reset) {
            suppMatrix.set(kept);
        }
        // fitBase set the image matrix with the reset supplementary matrix, so it is set again
        // here from the restored one.
        setImageMatrix(getImageViewMatrix());
        onDrawableChanged(drawable);
    }

    public void onDrawableChanged(Drawable drawable) {
    }

    public void onZoomChanged(float scale) {
    }

    @Override
    public void zoomTo(float scale, float centerX, float centerY) {
        super.zoomTo(scale, centerX, centerY);
        // Every zoom, including each step of ZoomRunnable, reports its clamped scale here.
        onZoomChanged(getScale());
    }

    /** Zooms from oldScale by deltaScale a millisecond towards the end of the duration. */
    public class ZoomRunnable implements Runnable {
        /**
         * deltaScale is the scale change per millisecond. For example, zooming from 1 to 2 over
         * 200 ms uses 0.005, which gives 1.5 at 100 ms.
         */
        final float duration, oldScale, deltaScale, centerX, centerY;
        final long startTime;

        public ZoomRunnable(float duration, long startTime, float oldScale, float deltaScale, float centerX, float centerY) {
            this.duration = duration;
            this.startTime = startTime;
            this.oldScale = oldScale;
            this.deltaScale = deltaScale;
            this.centerX = centerX;
            this.centerY = centerY;
        }

        @Override
        public void run() {
            // elapsed is capped at the duration, so the final step lands exactly on oldScale +
            // deltaScale × duration.
            float elapsed = Math.min(duration, System.currentTimeMillis() - startTime);
            zoomTo(oldScale + deltaScale * elapsed, centerX, centerY);
            if (elapsed < duration) {
                // The runnable reposts itself on the main-thread handler until the time is up,
                // then centres once.
                handler.post(this);
            } else {
                center(true, true);
            }
        }
    }

    /** Pans by (dx, dy) over the duration, easing out. */
    public class ScrollRunnable implements Runnable {
        final double duration, dx, dy;
        final long startTime;
        /**
         * These hold the eased offset already applied, so each frame pans only the increment. The
         * steps add up to the last eased value.
         */
        double lastX, lastY;

        public ScrollRunnable(double duration, long startTime, double dx, double dy) {
            this.duration = duration;
            this.startTime = startTime;
            this.dx = dx;
            this.dy = dy;
        }

        @Override
        public void run() {
            double elapsed = Math.min(duration, System.currentTimeMillis() - startTime);
            double x = easing.easeOutCubic(elapsed, 0, dx, duration);
            double y = easing.easeOutCubic(elapsed, 0, dy, duration);
            panBy(x - lastX, y - lastY);
            lastX = x;
            lastY = y;
            if (elapsed < duration) {
                handler.post(this);
            } else {
                // At the end the image is pulled back within the view's edges, or centred if it is
                // smaller than the view.
                RectF delta = getCenter(zoomMatrix, true, true);
                panBy(delta.left, delta.top);
            }
        }
    }
}
