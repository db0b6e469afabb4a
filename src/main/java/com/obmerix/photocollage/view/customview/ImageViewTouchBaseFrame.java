package com.obmerix.photocollage.view.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import app.filter.FilterType;
import app.filter.FilterItem;
import app.view.FrameScrollAnimator;

/**
 * The zoomable photo of an editor or a frame slot, with the state the screens keep beside it: the
 * photo as loaded ({@code currentBitmap}), the picture filters are applied to ({@code bmpFilter}),
 * the chosen filter and its strength, and the blur strength.
 */
public class ImageViewTouchBaseFrame extends ImageViewTouch {
    private Bitmap currentBitmap;
    private Bitmap bmpFilter;
    private FilterItem filterModel;
    private FilterType filterType;
    /**
     * An Integer, so it stays null until setProgressBlur is called, while currentProgress starts
     * at 0.
     */
    private Integer progressBlur;
    private int currentProgress;

    public ImageViewTouchBaseFrame(Context context) {
        this(context, null);
    }

    public ImageViewTouchBaseFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a new bitmap of the same photo, keeping the user's zoom and pan. */
    public void setImageBitmapKeepstate(Bitmap bitmap) {
        // The copy is taken before the new drawable is set, so whatever that call does to
        // suppMatrix is undone by the set below.
        android.graphics.Matrix kept = new android.graphics.Matrix(suppMatrix);
        super.setImageDrawable(bitmap == null ? null : new app.animation.BitmapDrawable(bitmap));
        suppMatrix.set(kept);
        // The view draws with its image matrix, so the restored suppMatrix takes effect only once
        // it is pushed here.
        setImageMatrix(getImageViewMatrix());
    }

    @Override
    public void scrollBy(float dx, float dy, double durationMs) {
        // The scroll starts from now and runs as steps posted to the view's handler, not at once.
        handler.post(new FrameScrollAnimator(this, durationMs, System.currentTimeMillis(), dx, dy));
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    public void setCurrentBitmap(Bitmap bitmap) {
        currentBitmap = bitmap;
    }

    public Bitmap getBmpFilter() {
        return bmpFilter;
    }

    public void setBmpFilter(Bitmap bitmap) {
        bmpFilter = bitmap;
    }

    public FilterItem getFilterModel() {
        return filterModel;
    }

    public void setFilterModel(FilterItem model) {
        filterModel = model;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(FilterType type) {
        filterType = type;
    }

    public Integer getProgressBlur() {
        return progressBlur;
    }

    public void setProgressBlur(Integer progress) {
        progressBlur = progress;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int progress) {
        currentProgress = progress;
    }
}
