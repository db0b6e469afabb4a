/*
 * Draws and controls one collage cell. On a press, the touch is claimed only when it lands inside
 * the cell's path. The drawing is clipped to that path, rounded by an optional corner radius,
 * rotated about the view centre, and covered by an optional mask. New bitmaps go through
 * applyImageDrawable, either keeping or replacing the zoom and pan. Rotations and flips are kept
 * as a list of codes and always replayed in full on the cropped photo, or on the photo as loaded
 * when there is no crop. The cell also stores filter and adjustment settings for its callers. A
 * confirmed single tap goes to onImageTouchListener.
 */
package com.obmerix.photocollage.view.customview.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import app.animation.BitmapDrawable;
import app.filter.FilterType;
import app.filter.FilterItem;

/**
 * One cell of a collage template: its photo, zoomable and movable, shown inside the cell's shape
 * (with rounded corners) and rotated with the template. It keeps the photo as loaded
 * ({@code bitmapResource}), the cropped one ({@code bitmapCrop}), its rotations and flips and its
 * filter settings, and tells a tap to its OnImageTouchListener.
 */
public class LibMaskImageViewTouch extends ImageCollageTouch {

    public interface OnImageTouchListener {
        void onImageTouch(LibMaskImageViewTouch view);
    }

    public OnImageTouchListener onImageTouchListener;
    public final Matrix transformMatrix = new Matrix();
    public float mCurrentScale = 1f;
    public float maxScale = 4f;
    public boolean blurEnabled;
    public boolean contrastEnabled;
    public boolean sharpenEnabled;
    /**
     * Holds rotate and flip codes in the order they were asked for. It is never cleared here.
     */
    private final List<Integer> rotateFlipList = new ArrayList<>();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public CornerPathEffect cornerPathEffect;
    public boolean canCorner = true;
    private int index;
    private int rotationDegree;
    private boolean longClickEnable = true;
    private boolean fitToScreen;
    private Path path;
    private Bitmap mask;
    private Bitmap bitmapResource;
    private Bitmap bitmapCrop;
    private FilterType filterType;
    private FilterItem filterModel;
    /**
     * The filter strength starts at 80.
     */
    private int progress = 80;
    private int progressBlur;
    private int progressContrast;
    private int progressSharpen;

    public LibMaskImageViewTouch(Context context) {
        super(context);
    }

    public LibMaskImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public GestureDetector.OnGestureListener getGestureListener() {
        return new GestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onImageTouchListener != null) {
                    onImageTouchListener.onImageTouch(LibMaskImageViewTouch.this);
                }
                return true;
            }
        };
    }

    /** Only touches inside the cell's shape belong to this cell. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press is tested. Once a gesture starts inside the shape, its later moves are
        // followed even outside it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && path != null) {
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            Region region = new Region();
            // The clip region comes from the path's bounds, truncated to whole pixels.
            region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
            if (!region.contains((int) event.getX(), (int) event.getY())) {
                // Returning false on a press declines the gesture, so this view gets none of its
                // later events and they can reach another cell.
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (path == null) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        canvas.clipPath(roundedPath());
        // The rotation happens after the clip, so the shape stays fixed while the image turns
        // inside it.
        canvas.rotate(rotationDegree, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        // The canvas is restored before the mask is drawn, so the mask is neither clipped nor
        // rotated. It is stretched over the whole view. With no path, no mask is drawn at all.
        canvas.restore();
        if (mask != null) {
            canvas.drawBitmap(mask, null, new RectF(0, 0, getWidth(), getHeight()), maskPaint);
        }
    }

    private Path roundedPath() {
        if (cornerPathEffect == null) {
            return path;
        }
        // A copy is used so the shared paint never gets the corner effect. getFillPath writes the
        // rounded outline into a new path on each draw.
        Paint corner = new Paint(paint);
        corner.setStyle(Paint.Style.FILL);
        corner.setPathEffect(cornerPathEffect);
        Path rounded = new Path();
        corner.getFillPath(path, rounded);
        return rounded;
    }

    public void setImageBitmap(Bitmap bitmap, boolean reset) {
        // This overload caps the zoom at maxScale.
        applyImageDrawable(bitmap == null ? null : new BitmapDrawable(bitmap), reset, null, maxScale);
    }

    public void setImageBitmap(Bitmap bitmap, boolean reset, Matrix matrix, float maxZoom) {
        applyImageDrawable(bitmap == null ? null : new BitmapDrawable(bitmap), reset, matrix, maxZoom);
    }

    /** Shows a new bitmap of the same photo, keeping zoom and pan. */
    public void setImageBitmapWithStatKeep(Bitmap bitmap) {
        // The -1 leaves the current maximum zoom in place.
        applyImageDrawable(bitmap == null ? null : new BitmapDrawable(bitmap), false, null, -1);
    }

    public void setFitToScreen(boolean fit) {
        fitToScreen = fit;
        // Turning fitting off chooses FIT_IF_BIGGER, not NONE. setDisplayType refits only when the
        // type actually changes.
        setDisplayType(fit ? DisplayType.FIT_TO_SCREEN : DisplayType.FIT_IF_BIGGER);
    }

    /** Zooms by a factor about the centre. */
    public void applyScale(float factor) {
        // zoomTo clamps the result. At scale 2, a factor of 3 with maximum 4 gives 4.
        zoomTo(getScale() * factor, getWidth() / 2f, getHeight() / 2f);
        invalidate();
    }

    /** 1 rotates by 90 degrees, 2 flips top to bottom, 3 flips left to right; kept for re-rendering. */
    public void applyTransform(int code) {
        // The code is recorded before the bitmap check, so it still counts on the next rebuild
        // even when no bitmap is present now.
        rotateFlipList.add(code);
        Bitmap shown = getBitmapCrop();
        if (shown == null) {
            return;
        }
        Matrix matrix = new Matrix();
        // The whole list is replayed from the unrotated crop each time, so transforms add up. For
        // example, [1, 1] turns the crop 180 degrees and [2, 2] restores it. Codes other than 1, 2
        // and 3 are skipped.
        for (Integer sign : rotateFlipList) {
            if (sign == 1) {
                matrix.postRotate(90f);
            } else if (sign == 2) {
                matrix.postScale(1, -1);
            } else if (sign == 3) {
                matrix.postScale(-1, 1);
            }
        }
        // The new bitmap replaces the shown one without changing the zoom or pan.
        setImageBitmapWithStatKeep(Bitmap.createBitmap(shown, 0, 0, shown.getWidth(), shown.getHeight(), matrix, true));
    }

    public List<Integer> getRotateFlipList() {
        // This returns the live list, so changes made by callers affect later rebuilds.
        return rotateFlipList;
    }

    public void setPath(Path path) {
        this.path = path;
        invalidate();
    }

    public void setMask(Bitmap mask) {
        this.mask = mask;
        invalidate();
    }

    public void setRadius(int radius) {
        // A radius of zero or less, or corners being disabled, gives square corners.
        cornerPathEffect = canCorner && radius > 0 ? new CornerPathEffect(radius) : null;
        invalidate();
    }

    public void setIsCanCorner(boolean canCorner) {
        // This affects only later setRadius calls, not an effect already in place.
        this.canCorner = canCorner;
    }

    public void setRotationDegree(int degree) {
        rotationDegree = degree;
        invalidate();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Bitmap getBitmapResource() {
        return bitmapResource;
    }

    public void setBitmapResource(Bitmap bitmap) {
        bitmapResource = bitmap;
    }

    /** The cropped photo, or the photo as loaded when it was never cropped. */
    public Bitmap getBitmapCrop() {
        return bitmapCrop != null ? bitmapCrop : bitmapResource;
    }

    public void setBitmapCrop(Bitmap bitmap) {
        bitmapCrop = bitmap;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(FilterType type) {
        filterType = type;
    }

    public FilterItem getFilterModel() {
        return filterModel;
    }

    public void setFilterModel(FilterItem model) {
        filterModel = model;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgressBlur() {
        return progressBlur;
    }

    public int getProgressContrast() {
        return progressContrast;
    }

    public int getProgressSharpen() {
        return progressSharpen;
    }

    public boolean getLongClickEnable() {
        return longClickEnable;
    }

    public void setLongClickEnable(boolean enable) {
        // This only stores the choice for callers. setIsLongclick is what changes the view's own
        // long-clickable flag.
        longClickEnable = enable;
    }

    public void setIsLongclick(boolean longClick) {
        setLongClickable(longClick);
    }
}
