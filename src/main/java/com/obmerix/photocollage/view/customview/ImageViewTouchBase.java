package com.obmerix.photocollage.view.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.animation.Easing;
import app.view.ScrollAnimator;

/**
 * An image view that shows its bitmap through a matrix: a base matrix fits the bitmap into the view
 * (as the display type says) and a supplementary matrix holds the user's zoom and pan.
 */
public class ImageViewTouchBase extends AppCompatImageView {

    public enum DisplayType {
        /** The bitmap keeps its own size. */
        NONE,
        /** The bitmap is scaled to fit the view. */
        FIT_TO_SCREEN,
        /** The bitmap is scaled down to fit the view when it is bigger. */
        FIT_IF_BIGGER
    }

    public Easing easing = new Easing();
    /**
     * ScrollAnimator is posted to the main looper, so the animated pan runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Matrix baseMatrix = new Matrix();
    public Matrix suppMatrix = new Matrix();
    public Matrix displayMatrix = new Matrix();
    public DisplayType displayType = DisplayType.FIT_IF_BIGGER;
    /**
     * These limits apply to the supplementary scale only, where 1 is the fitted size.
     */
    public float maxZoom = 4f;
    public float minZoom = 1f;
    private final float[] matrixValues = new float[9];

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX is needed for setImageMatrix to take effect; the other scale types ignore the
        // matrix.
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        // Setting the same type again does not refit.
        if (type != displayType) {
            displayType = type;
            fitBase();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap clears the image.
        setImageDrawable(bitmap == null ? null : new app.animation.BitmapDrawable(bitmap));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image drops the previous zoom and pan.
        suppMatrix.reset();
        fitBase();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before the first layout the width is 0, so fitBase leaves the base matrix as identity.
        // The refit here happens once there is a size.
        if (changed) {
            fitBase();
        }
    }

    /** Recomputes the base matrix for the current drawable, view size and display type. */
    protected void fitBase() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float width = drawable.getIntrinsicWidth();
            float height = drawable.getIntrinsicHeight();
            // Example: a 2000x1000 bitmap in a 1000x1000 view gives scale min(0.5, 1) = 0.5. It is
            // shown at 1000x500, moved down by 250.
            float scale = Math.min(viewWidth / width, viewHeight / height);
            // FIT_IF_BIGGER never enlarges: a 200x100 bitmap in a 1000x1000 view would get scale
            // 5, which is set back to 1 and the bitmap centred.
            if (displayType == DisplayType.NONE || (displayType == DisplayType.FIT_IF_BIGGER && scale > 1f)) {
                scale = 1f;
            }
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - width * scale) / 2f + getPaddingLeft(),
                    (viewHeight - height * scale) / 2f + getPaddingTop());
        }
        setImageMatrix(getImageViewMatrix());
    }

    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        // The supplementary matrix is applied after the base, so zoom and pan work in view
        // coordinates.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** The bitmap's rectangle on screen. */
    public RectF getBitmapRect() {
        return getBitmapRect(getImageViewMatrix());
    }

    protected RectF getBitmapRect(Matrix matrix) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return new RectF();
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** Width and height of the bitmap on screen. */
    public float[] getSize() {
        RectF rect = getBitmapRect();
        return new float[]{rect.width(), rect.height()};
    }

    /** The user's zoom on top of the fitted size. */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // Only the x scale is read. This holds because zoomTo always scales both axes by the same
        // factor.
        return matrixValues[Matrix.MSCALE_X];
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public float getMinZoom() {
        return minZoom;
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        scale = Math.max(minZoom, Math.min(maxZoom, scale));
        // The factor is relative to the current scale: going from 2 to 3 post-scales by 1.5.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        center(true, true);
    }

    public void zoomTo(float scale, long durationMs) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public void panBy(double dx, double dy) {
        suppMatrix.postTranslate((float) dx, (float) dy);
        // The pan is applied at once with no bounds check. Callers that need the edges kept call
        // center afterwards.
        setImageMatrix(getImageViewMatrix());
    }

    /** Animates a pan of (dx, dy) over the given time. */
    public void scrollBy(float dx, float dy, double durationMs) {
        handler.post(new ScrollAnimator(this, durationMs, System.currentTimeMillis(), dx, dy));
    }

    /**
     * The translation that keeps the bitmap centred (when smaller than the view) or against the
     * view's edges (when bigger), in the directions asked for.
     */
    public RectF getCenter(Matrix supplementary, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(supplementary);
        RectF rect = getBitmapRect(matrix);
        float dx = 0, dy = 0;
        if (vertical) {
            // Measured against the whole view, padding included.
            int viewHeight = getHeight();
            if (rect.height() < viewHeight) {
                // Example: with a view height of 1000 and the bitmap from 100 to 1300, it is
                // taller than the view, so dy = -100 brings its top to the edge.
                dy = (viewHeight - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (rect.width() < viewWidth) {
                dx = (viewWidth - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
        }
        // Only left and top carry dx and dy; right and bottom are always 0.
        return new RectF(dx, dy, 0, 0);
    }

    public void center(boolean horizontal, boolean vertical) {
        RectF delta = getCenter(suppMatrix, horizontal, vertical);
        panBy(delta.left, delta.top);
    }
}
