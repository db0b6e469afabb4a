/*
 * Shows one bitmap as a sticker that can be moved, turned, resized, flipped, removed or edited. A
 * single Matrix maps the bitmap's pixels into view coordinates, and drawing, hit testing and every
 * gesture read or change that matrix. A bitmap setter that calls loadIconsAndScale must run first:
 * it stores the bitmap, derives minScale and maxScale from its size against screenWidth or
 * screenHeight, and decodes the handle icons that onDraw places on the mapped corners. onDraw
 * rebuilds the handle rectangles on each frame, and onTouchEvent tests touches against them and
 * then drives a drag, a rotate-and-scale or a pinch mode. Each mode passes the new matrix through
 * constrainMatrix, and OperationListener is told of cancel, edit and change events.
 */
package com.obmerix.photocollage.view.customview.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.mshoaib.photocollage.R;

import app.frame.model.TextItem;
import app.util.AppUtils;

public class TextStickerViewEdit extends AppCompatImageView {
    /**
     * Handle icons are drawn at 70% of their decoded size, truncated to int; a 48 px icon becomes
     * 33 px.
     */
    private static final float OVERLAY_ICON_SIZE_SCALE = 0.7f;

    public Paint bitmapPaint;
    public Path path;
    public Bitmap bitmap;
    public Bitmap cancelIcon;
    public Bitmap flipIcon;
    public Bitmap scaleIcon;
    public Rect cancelRect, scaleRect, flipRect;
    public float startPinchDistance;
    /**
     * Pivot for the rotate-and-scale gesture, set by updateCenter on ACTION_DOWN and
     * ACTION_POINTER_DOWN and kept for the rest of that gesture.
     */
    public PointF center;
    /**
     * Unscaled bitmap width; the pinch gesture compares the mapped top edge against baseWidth
     * times minScale and maxScale.
     */
    public float baseWidth = 0;
    public boolean isRotating = false;
    /**
     * Maps bitmap pixels to view pixels. Bitmap corner (0,0) carries the cancel handle, (w,0) the
     * edit handle, (w,h) the scale handle and (0,h) the flip handle.
     */
    public Matrix matrix;
    /**
     * Reused by onDraw so that each frame reads the matrix without allocating a new array.
     */
    public float[] matrixValues;
    public boolean isDragging;
    public float lastTouchX, lastTouchY;
    public DisplayMetrics displayMetrics;
    /**
     * Starts at the display size (see initPaints); sets the horizontal bounds in constrainMatrix
     * and the point the setters centre the sticker on.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Half the unscaled bitmap's diagonal; the rotate gesture divides the finger's distance from
     * center by it to estimate the current scale.
     */
    public double halfDiagonal;
    /**
     * Accumulated in degrees for callers to read; the matrix itself holds the real rotation.
     */
    public float rotationAngle;
    public float lastRotateAngle;
    public float lastDistance;
    public Paint borderPaint;
    public Bitmap editIcon;
    public Rect editRect;

    public OperationListener operationListener;
    public TextItem itemText;
    public OnInEditChangeListener inEditListener;
    public int cancelHeight, cancelWidth;
    public int scaleHeight, scaleWidth;
    public boolean freeStyleEnabled;
    public Paint freeStylePaint;
    public boolean inEdit = true;
    public int flipHeight, flipWidth;
    public int editHeight, editWidth;
    /**
     * Defaults only; loadIconsAndScale replaces both limits whenever a bitmap is loaded through
     * it.
     */
    public float maxScale = 1.2f;
    public float minScale = 0.5f;
    /**
     * Height of a band centred vertically inside screenHeight; constrainMatrix keeps the sticker
     * within that band and does nothing while the value is 0.
     */
    public float viewHeight;
    public boolean flipped = false;
    /**
     * Divisor for the initial scale in setBitmap(Bitmap) and setBitmap(Bitmap, int).
     */
    public int scaleSize = 6;
    public float borderWidth = 4;
    public float opacity = 1.0f;
    public boolean isScaling = false;
    public TextStickerViewEdit(Context context) {
        super(context);
        initPaints();
    }

    /**
     * Edges are inclusive and only the first pointer is tested. The rectangles come from the last
     * onDraw, so before the first draw they are empty at (0,0).
     */
    public final boolean isTouchInRect(MotionEvent event, Rect rectHandle) {
        int minX = rectHandle.left;
        int maxX = rectHandle.right;
        int minY = rectHandle.top;
        int maxY = rectHandle.bottom;
        return event.getX(0) >= minX && event.getX(0) <= maxX && event.getY(0) >= minY && event.getY(0) <= maxY;
    }

    public TextStickerViewEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public TextStickerViewEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Every constructor calls this, so the matrix, rectangles and paints exist before any draw or
     * touch reads them.
     */
    public final void initPaints() {
        path = new Path();
        center = new PointF();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        matrix = new Matrix();
        matrixValues = new float[9];
        cancelRect = new Rect();
        scaleRect = new Rect();
        flipRect = new Rect();
        editRect = new Rect();

        borderPaint = new Paint();
        // The edit-mode border keeps a fixed 4 px stroke; setBorder changes only freeStylePaint.
        borderPaint.setColor(getResources().getColor(R.color.red_e73a3d));
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4f);

        freeStylePaint = new Paint();
        freeStylePaint.setColor(Color.WHITE);
        freeStylePaint.setAntiAlias(true);
        freeStylePaint.setDither(true);
        freeStylePaint.setStyle(Paint.Style.STROKE);
        freeStylePaint.setStrokeWidth(borderWidth);

        // Full display size is the default bounds until setScreenSize, setupSize or the width and
        // height setters replace it.
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * Despite its name, this sets the horizontal bound that constrainMatrix and the centring
     * setters use, not the view's layout width.
     */
    public void setWidth(float width) {
        this.screenWidth = (int) width;
        invalidate();
    }

    /**
     * viewHeight and screenHeight become equal here, so the band offset (screenHeight -
     * viewHeight) / 2 in constrainMatrix is 0 and the band starts at the top.
     */
    public void setHeight(float height) {
        this.viewHeight = height;
        this.screenHeight = (int) viewHeight;
        invalidate();
    }

    /**
     * Sets the bounds and the band height without invalidating; setBorder, called last, triggers
     * the redraw.
     */
    public void setupSize(int screenWidth, int screenHeight, int borderWidth, int viewHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.viewHeight = viewHeight;
        setBorder(borderWidth);
    }

    public void setOnInEditChangeListener(OnInEditChangeListener listener) {
        this.inEditListener = listener;
    }

    public void setFreeStyle(boolean freeStyleEnabled) {
        this.freeStyleEnabled = freeStyleEnabled;
        invalidate();
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
        invalidate();
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
        invalidate();
    }

    /**
     * A later loadIconsAndScale (run by most bitmap setters) overwrites this value.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
        invalidate();
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        invalidate();
    }

    public void setScreenSize(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        invalidate();
    }

    /**
     * Takes the midpoint between the mapped (0,0) corner (the matrix translation) and the first
     * pointer. Touches start on the opposite scale handle, so this lands near the sticker's
     * middle; corner (100,100) and touch (300,260) give (200,180).
     */
    public final void updateCenter(MotionEvent event) {
        float[] data = new float[9];
        matrix.getValues(data);
        float aa = (data[Matrix.MSCALE_X] * 0f + data[Matrix.MSKEW_X] * 0f + data[Matrix.MTRANS_X]);
        float c = (data[Matrix.MSKEW_Y] * 0f + data[Matrix.MSCALE_Y] * 0f + data[Matrix.MTRANS_Y]);
        float d = aa + event.getX(0);
        float e = (c + event.getY(0));
        center.set(d / 2, e / 2);
    }

    /**
     * Straight-line distance from the first pointer to center, so updateCenter must have run for
     * the current gesture.
     */
    public final float getDistanceFromCenter(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - center.x, event.getY(0) - center.y);
    }

    /**
     * Limits are set from the longer side: width against screenWidth when width is at least
     * height, otherwise height against screenHeight. With screenWidth 1080 and a 540x200 bitmap, v
     * is 135, so minScale is 135/540 = 0.25 and maxScale is 720/540 ≈ 1.333. A side under v gives
     * minScale 1, and a side over the screen gives maxScale 1.
     */
    public final void loadIconsAndScale() {
        if (bitmap.getWidth() >= bitmap.getHeight()) {
            int v = screenWidth / 8;
            if (bitmap.getWidth() < v) {
                minScale = 1;
            } else {
                minScale = (1f * v) / bitmap.getWidth();
            }

            if (bitmap.getWidth() > screenWidth) {
                maxScale = 1;
            } else {
                maxScale = (screenWidth * (2f / 3)) / bitmap.getWidth();
            }

        } else {
            int v = screenHeight / 8;
            if (bitmap.getHeight() < v) {
                minScale = 1;
            } else {
                minScale = (1f * v) / bitmap.getHeight();
            }
            if (bitmap.getHeight() > screenHeight) {
                maxScale = 1;
            } else {
                maxScale = (screenHeight * (2f / 3)) / bitmap.getHeight();
            }
        }
        // The icons are decoded again on every call, and their sizes are derived from whatever
        // this decode returns.
        editIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_edit_text);
        cancelIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cancel_sticker);
        flipIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_flip_sticker);
        scaleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_scale_sticker);

        cancelWidth = (int) (1f * cancelIcon.getWidth() * OVERLAY_ICON_SIZE_SCALE);
        cancelHeight = (int) (1f * cancelIcon.getHeight() * OVERLAY_ICON_SIZE_SCALE);
        scaleWidth = (int) (1f * scaleIcon.getWidth() * OVERLAY_ICON_SIZE_SCALE);
        scaleHeight = (int) (1f * scaleIcon.getHeight() * OVERLAY_ICON_SIZE_SCALE);
        flipWidth = (int) (1f * flipIcon.getWidth() * OVERLAY_ICON_SIZE_SCALE);
        flipHeight = (int) (1f * flipIcon.getHeight() * OVERLAY_ICON_SIZE_SCALE);
        editWidth = (int) (1f * editIcon.getWidth() * OVERLAY_ICON_SIZE_SCALE);
        editHeight = (int) (1f * editIcon.getHeight() * OVERLAY_ICON_SIZE_SCALE);
    }

    /**
     * Angle from the mapped (0,0) corner to the first pointer, in degrees between -180 and 180 as
     * Math.atan2 returns it.
     */
    public final float getTouchAngle(MotionEvent event) {
        float[] data = new float[9];
        matrix.getValues(data);
        float aa = (data[Matrix.MSCALE_X] * 0f + data[Matrix.MSKEW_X] * 0f + data[Matrix.MTRANS_X]);
        float c = (data[Matrix.MSKEW_Y] * 0f + data[Matrix.MSCALE_Y] * 0f + data[Matrix.MTRANS_Y]);
        float rotatingAgnle = (float) Math.atan2(event.getY(0) - c, event.getX(0) - aa);
        return (float) Math.toDegrees(rotatingAgnle);
    }

    /**
     * Returns 0 unless exactly two pointers are down, so three-finger touches never start or feed
     * a pinch.
     */
    public final float getPinchDistance(MotionEvent motionEvent) {
        if (motionEvent.getPointerCount() == 2) {
            float x = motionEvent.getX(0) - motionEvent.getX(1);
            float y = motionEvent.getY(0) - motionEvent.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
        return 0f;
    }

    /**
     * Measured in bitmap pixels; a 300x400 bitmap gives 250.
     */
    public final void updateHalfDiagonal() {
        halfDiagonal = Math.hypot(bitmap.getWidth(), bitmap.getHeight()) / 2;
    }

    /**
     * Moves only the translation entries (values[2], values[5]), never scale or rotation, so a
     * sticker that drifted off an edge is pulled back until a set margin of it is inside the
     * screen width and the vertical band.
     */
    public final void constrainMatrix() {
        if (viewHeight == 0) {
            return;
        }

        float[] values = new float[9];
        matrix.getValues(values);

        // Bounding box of the four mapped corners, using x' = values[0]*x + values[1]*y +
        // values[2] and y' = values[3]*x + values[4]*y + values[5] for (0,0), (w,0), (0,h) and
        // (w,h).
        float matrixMinX = Math.min(
                Math.min(values[2] + values[0] * 0 + values[1] * 0, values[2] + values[0] * 0 + values[1] * bitmap.getHeight()),
                Math.min(values[2] + values[0] * bitmap.getWidth() + values[1] * 0, values[2] + values[0] * bitmap.getWidth() + values[1] * bitmap.getHeight()));

        float matrixMaxX = Math.max(
                Math.max(values[2] + values[0] * 0 + values[1] * 0, values[2] + values[0] * 0 + values[1] * bitmap.getHeight()),
                Math.max(values[2] + values[0] * bitmap.getWidth() + values[1] * 0, values[2] + values[0] * bitmap.getWidth() + values[1] * bitmap.getHeight()));

        float matrixMinY = Math.min(
                Math.min(values[5] + values[3] * 0 + values[4] * 0, values[5] + values[3] * 0 + values[4] * bitmap.getHeight()),
                Math.min(values[5] + values[3] * bitmap.getWidth() + values[4] * 0, values[5] + values[3] * bitmap.getWidth() + values[4] * bitmap.getHeight()));

        float matrixMaxY = Math.max(
                Math.max(values[5] + values[3] * 0 + values[4] * 0, values[5] + values[3] * 0 + values[4] * bitmap.getHeight()),
                Math.max(values[5] + values[3] * bitmap.getWidth() + values[4] * 0, values[5] + values[3] * bitmap.getWidth() + values[4] * bitmap.getHeight()));

        // scaleY holds values[1], the x part of the mapped vertical side, which is why it is
        // paired with values[4] below.
        float scaleX = values[0];
        float scaleY = values[1];

        // Half the lengths of the mapped sides, whatever the rotation or flip.
        float scaledBitmapWidth = (float) Math.hypot(scaleX, values[3]) * bitmap.getWidth() / 2;
        float scaledBitmapHeight = (float) Math.hypot(scaleY, values[4]) * bitmap.getHeight() / 2;

        float secondRadius = Math.max(scaledBitmapWidth, scaledBitmapHeight);
        float radius = Math.min(scaledBitmapWidth, scaledBitmapHeight);

        // The margin starts as the larger half side and is halved until it is at most twice the
        // smaller one, without dropping below it. Half sides 300 and 50 give 300 → 150 → 75, so
        // radius is 75.
        while (secondRadius / radius > 2) {
            secondRadius = Math.max(secondRadius / 2, radius);
        }
        radius = secondRadius;

        // When the whole sticker lies left of x = radius, the translation becomes radius minus the
        // largest corner offset, which puts the rightmost corner exactly at x = radius. With
        // radius 75 and the rightmost corner at 40, the sticker shifts 35 px right.
        if (matrixMaxX < radius) {
            values[2] = Math.min(
                    Math.min(radius + values[0] * 0 + values[1] * 0, radius - values[0] * 0 - values[1] * bitmap.getHeight()),
                    Math.min(radius - values[0] * bitmap.getWidth() - values[1] * 0, radius - values[0] * bitmap.getWidth() - values[1] * bitmap.getHeight()));

            // Keeps the translation (the mapped (0,0) corner) from going further left than
            // -radius.
            if (values[2] < -radius) {
                values[2] = -radius;
            }
        }

        // Mirror case: when the whole sticker lies right of screenWidth - radius, the leftmost
        // corner is placed at screenWidth - radius.
        if (matrixMinX > screenWidth - radius) {
            values[2] = Math.max(
                    Math.max(screenWidth - radius + values[0] * 0 + values[1] * 0, screenWidth - radius - values[0] * 0 - values[1] * bitmap.getHeight()),
                    Math.max(screenWidth - radius - values[0] * bitmap.getWidth() - values[1] * 0, screenWidth - radius - values[0] * bitmap.getWidth() - values[1] * bitmap.getHeight()));

            if (values[2] < screenWidth - radius) {
                values[2] = screenWidth - radius;
            }
        }

        // The band's top is (screenHeight - viewHeight) / 2; with 1000 and 600 the band spans 200
        // to 800. A sticker wholly above 200 + radius is moved down so its lowest corner sits at
        // 200 + radius.
        if (matrixMaxY < (screenHeight - viewHeight) / 2 + radius) {
            values[5] = Math.min(
                    Math.min((screenHeight - viewHeight) / 2 + radius + values[3] * 0 + values[4] * 0, (screenHeight - viewHeight) / 2 + radius - values[3] * bitmap.getWidth() - values[4] * 0),
                    Math.min((screenHeight - viewHeight) / 2 + radius - values[3] * 0 - values[4] * bitmap.getHeight(), (screenHeight - viewHeight) / 2 + radius - values[3] * bitmap.getWidth() - values[4] * bitmap.getHeight()));
        }

        // Likewise, a sticker wholly below the band's bottom minus radius is moved up so its
        // highest corner sits there.
        if (matrixMinY > viewHeight + (screenHeight - viewHeight) / 2 - radius) {
            values[5] = Math.max(
                    Math.max(viewHeight + (screenHeight - viewHeight) / 2 - radius + values[3] * 0 + values[4] * 0, viewHeight + (screenHeight - viewHeight) / 2 - radius - values[3] * bitmap.getWidth() - values[4] * 0),
                    Math.max(viewHeight + (screenHeight - viewHeight) / 2 - radius - values[3] * 0 - values[4] * bitmap.getHeight(), viewHeight + (screenHeight - viewHeight) / 2 - radius - values[3] * bitmap.getWidth() - values[4] * bitmap.getHeight()));
        }

        matrix.setValues(values);
        invalidate();
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    public TextItem getItemText() {
        return itemText;
    }

    public float getOpacity() {
        return opacity;
    }

    /**
     * Nothing is drawn, and the handle rectangles are not updated, while bitmap is null.
     */
    @Override
    public void onDraw(Canvas canvas) {

        if (bitmap != null) {
            matrix.getValues(matrixValues);
            // The four mapped corners: p1 is (0,0), Q1 is (w,0), p2 is (0,h) and q2 is (w,h), in
            // view pixels.
            float p1X = matrixValues[Matrix.MSCALE_X] * 0f + matrixValues[Matrix.MSKEW_X] * 0f + matrixValues[Matrix.MTRANS_X];
            float p1Y = (matrixValues[Matrix.MSKEW_Y] * 0f + matrixValues[Matrix.MSCALE_Y] * 0f + matrixValues[Matrix.MTRANS_Y]);
            float Q1X = (matrixValues[Matrix.MSCALE_X] * bitmap.getWidth() + matrixValues[Matrix.MSKEW_X] * 0 + matrixValues[Matrix.MTRANS_X]);
            float Q1Y = (matrixValues[Matrix.MSKEW_Y] * bitmap.getWidth() + matrixValues[Matrix.MSCALE_Y] * 0 + matrixValues[Matrix.MTRANS_Y]);
            float p2X = (matrixValues[Matrix.MSCALE_X] * 0 + matrixValues[Matrix.MSKEW_X] * bitmap.getHeight() + matrixValues[Matrix.MTRANS_X]);
            float p2Y = (matrixValues[Matrix.MSKEW_Y] * 0 + matrixValues[Matrix.MSCALE_Y] * bitmap.getHeight() + matrixValues[Matrix.MTRANS_Y]);
            float q2X = (matrixValues[Matrix.MSCALE_X] * bitmap.getWidth() + matrixValues[Matrix.MSKEW_X] * bitmap.getHeight() + matrixValues[Matrix.MTRANS_X]);
            float q2Y = (matrixValues[Matrix.MSKEW_Y] * bitmap.getWidth() + matrixValues[Matrix.MSCALE_Y] * bitmap.getHeight() + matrixValues[Matrix.MTRANS_Y]);
            canvas.save();
            // bitmapPaint carries the alpha set by setOpacity.
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);

            // Each handle rectangle is centred on its corner and rebuilt on every frame, so
            // onTouchEvent hit-tests against where the handles were last drawn.
            editRect.left = (int) (Q1X - editWidth / 2);
            editRect.right = (int) (Q1X + editWidth / 2);
            editRect.top = (int) (Q1Y - editHeight / 2);
            editRect.bottom = (int) (Q1Y + editHeight / 2);

            scaleRect.left = (int) (q2X - scaleWidth / 2);
            scaleRect.right = (int) (q2X + scaleWidth / 2);
            scaleRect.top = (int) (q2Y - scaleHeight / 2);
            scaleRect.bottom = (int) (q2Y + scaleHeight / 2);

            cancelRect.left = (int) (p1X - cancelWidth / 2);
            cancelRect.right = (int) (p1X + cancelWidth / 2);
            cancelRect.top = (int) (p1Y - cancelHeight / 2);
            cancelRect.bottom = (int) (p1Y + cancelHeight / 2);

            flipRect.left = (int) (p2X - flipWidth / 2);
            flipRect.right = (int) (p2X + flipWidth / 2);
            flipRect.top = (int) (p2Y - flipHeight / 2);
            flipRect.bottom = (int) (p2Y + flipHeight / 2);

            // The border is drawn in the corner order p1, Q1, q2, p2 so the outline follows the
            // perimeter even when rotated or flipped.
            if (inEdit) {
                path.moveTo(p1X, p1Y);
                path.lineTo(Q1X, Q1Y);
                path.lineTo(q2X, q2Y);
                path.lineTo(p2X, p2Y);
                path.close();
                canvas.drawPath(path, borderPaint);
                // The shared path is cleared after each use so the next frame does not append a
                // second outline.
                path.reset();
                canvas.drawBitmap(scaleIcon, null, scaleRect, null);
                canvas.drawBitmap(cancelIcon, null, cancelRect, null);
                canvas.drawBitmap(flipIcon, null, flipRect, null);
                canvas.drawBitmap(editIcon, null, editRect, null);
            } else {
                // Outside edit mode the handles are hidden, and an outline appears only when free
                // style is on, using the width set by setBorder.
                if (freeStyleEnabled) {
                    path.moveTo(p1X, p1Y);
                    path.lineTo(Q1X, Q1Y);
                    path.lineTo(q2X, q2Y);
                    path.lineTo(p2X, p2Y);
                    path.close();
                    canvas.drawPath(path, freeStylePaint);
                    path.reset();
                }
            }
            canvas.restore();
        }

    }

    /**
     * On ACTION_DOWN the checks run in a fixed order (cancel, the enlarged scale handle, flip,
     * edit, then the sticker body), so where rectangles overlap the earlier one wins. Returning
     * false for an ACTION_DOWN outside all of them means Android sends the rest of that gesture
     * elsewhere.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event other than ACTION_DOWN is consumed.
        boolean consumeEvent = event.getActionMasked() != MotionEvent.ACTION_DOWN;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isTouchInRect(event, cancelRect)) {
                    if (operationListener != null) {
                        operationListener.onCancel();
                    }
                    consumeEvent = true;
                } else if (isTouchOnScaleHandle(event)) {
                    // Starts rotate-and-scale: the baseline angle, the pivot and the baseline
                    // distance are taken from the same touch, and ACTION_MOVE compares against all
                    // three.
                    isRotating = true;
                    lastRotateAngle = getTouchAngle(event);
                    updateCenter(event);
                    lastDistance = getDistanceFromCenter(event);
                    consumeEvent = true;
                } else if (isTouchInRect(event, flipRect)) {
                    // postScale(1, -1) about the sticker's current centre mirrors it top to bottom
                    // in view space, whatever the rotation; flipped records the toggle.
                    PointF localCenter = new PointF();
                    getCenter(localCenter);
                    matrix.postScale(1, -1, localCenter.x, localCenter.y);
                    flipped = !flipped;
                    invalidate();
                    consumeEvent = true;
                } else if (isTouchInRect(event, editRect)) {
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                    }
                    consumeEvent = true;
                } else {
                    float[] points = new float[8];
                    float[] evenPoints = new float[4];
                    float[] oddPoints = new float[4];

                    float[] temp = new float[9];
                    matrix.getValues(temp);

                    float p1X = temp[Matrix.MSCALE_X] * 0f + temp[Matrix.MSKEW_X] * 0f + temp[Matrix.MTRANS_X];
                    float p1Y = (temp[Matrix.MSKEW_Y] * 0f + temp[Matrix.MSCALE_Y] * 0f + temp[Matrix.MTRANS_Y]);
                    float Q1X = (temp[Matrix.MSCALE_X] * bitmap.getWidth() + temp[Matrix.MSKEW_X] * 0 + temp[Matrix.MTRANS_X]);
                    float Q1Y = (temp[Matrix.MSKEW_Y] * bitmap.getWidth() + temp[Matrix.MSCALE_Y] * 0 + temp[Matrix.MTRANS_Y]);
                    float p2X = (temp[Matrix.MSCALE_X] * 0 + temp[Matrix.MSKEW_X] * bitmap.getHeight() + temp[Matrix.MTRANS_X]);
                    float p2Y = (temp[Matrix.MSKEW_Y] * 0 + temp[Matrix.MSCALE_Y] * bitmap.getHeight() + temp[Matrix.MTRANS_Y]);
                    float q2X = (temp[Matrix.MSCALE_X] * bitmap.getWidth() + temp[Matrix.MSKEW_X] * bitmap.getHeight() + temp[Matrix.MTRANS_X]);
                    float q2Y = (temp[Matrix.MSKEW_Y] * bitmap.getWidth() + temp[Matrix.MSCALE_Y] * bitmap.getHeight() + temp[Matrix.MTRANS_Y]);

                    // Corners are stored in perimeter order (p1, Q1, q2, p2), so consecutive
                    // entries form the four edges used below.
                    points[0] = p1X;
                    points[1] = p1Y;
                    points[2] = Q1X;
                    points[3] = Q1Y;
                    points[4] = q2X;
                    points[5] = q2Y;
                    points[6] = p2X;
                    points[7] = p2Y;
                    // Splits the interleaved pairs: evenPoints receives the x coordinates and
                    // oddPoints the y coordinates of the four corners.
                    for (int i = 0; i < points.length; ++i) {
                        if (i % 2 == 0) {
                            evenPoints[i / 2] = points[i];
                        } else {
                            oddPoints[i / 2] = points[i];
                        }
                    }
                    float x = event.getX(0);
                    float y = event.getY(0);
                    // a1..a4 are the edge lengths and b1..b4 the distances from the touch to each
                    // corner, giving four triangles that share the touch point.
                    double a1 = Math.hypot(evenPoints[0] - evenPoints[1], oddPoints[0] - oddPoints[1]);
                    double a2 = Math.hypot(evenPoints[1] - evenPoints[2], oddPoints[1] - oddPoints[2]);
                    double a3 = Math.hypot(evenPoints[3] - evenPoints[2], oddPoints[3] - oddPoints[2]);
                    double a4 = Math.hypot(evenPoints[0] - evenPoints[3], oddPoints[0] - oddPoints[3]);
                    double b1 = Math.hypot(x - evenPoints[0], y - oddPoints[0]);
                    double b2 = Math.hypot(x - evenPoints[1], y - oddPoints[1]);
                    double b3 = Math.hypot(x - evenPoints[2], y - oddPoints[2]);
                    double b4 = Math.hypot(x - evenPoints[3], y - oddPoints[3]);
                    // Each r is used in Heron's formula in the place of the triangle's
                    // semi-perimeter.
                    double r1 = AppUtils.ratio(a1, b1, b2, 2.0);
                    double r2 = AppUtils.ratio(a2, b2, b3, 2.0);
                    double r3 = AppUtils.ratio(a3, b3, b4, 2.0);
                    double r4 = AppUtils.ratio(a4, b4, b1, 2.0);
                    // The touch is inside the sticker when the four triangles it forms with the
                    // edges (Heron's formula) add up to the sticker's area.
                    double oriArea = Math.sqrt(r1 * (r1 - a1) * (r1 - b1) * (r1 - b2)) +
                            Math.sqrt(r2 * (r2 - a2) * (r2 - b2) * (r2 - b3)) +
                            Math.sqrt(r3 * (r3 - a3) * (r3 - b3) * (r3 - b4)) +
                            Math.sqrt(r4 * (r4 - a4) * (r4 - b4) * (r4 - b1));
                    // Rotation and uniform scaling keep the sticker rectangular, so a1*a2 is its
                    // area. For a 100x50 sticker touched at its middle, each triangle is 1250 and
                    // the sum is 5000, equal to the area, so a drag starts. A touch outside gives
                    // a larger sum; the tolerance is 3 square pixels.
                    double width_height = a1 * a2;
                    if (Math.abs(width_height - oriArea) < 3) {
                        isDragging = true;
                        lastTouchX = event.getX(0);
                        lastTouchY = event.getY(0);
                        consumeEvent = true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Pinch mode is entered only through ACTION_POINTER_DOWN. After one finger lifts,
                // isScaling stays set, but getPinchDistance returns 0, so scale stays 1 until
                // ACTION_UP.
                if (isScaling) {
                    float scale = 1;
                    float currentDistance = getPinchDistance(event);
                    // Fingers under 20 px apart leave scale at 1. With startPinchDistance 200 and
                    // a current distance of 300, scale is 1 + 0.09*0.5 = 1.045; at 100 it is
                    // 0.955. startPinchDistance is not updated, so each move event multiplies the
                    // matrix again while the ratio holds.
                    if ((currentDistance != 0) && !(currentDistance < 20)) {
                        scale = 1 + 0.09f * (currentDistance / startPinchDistance - 1);
                    }
                    // The step is tried on a copy first. Scaling about the origin changes edge
                    // lengths the same way as scaling about the centre, so a1 predicts the real
                    // result.
                    Matrix temp = new Matrix(matrix);
                    temp.postScale(scale, scale);
                    float[] values = new float[9];
                    temp.getValues(values);
                    float p1X = values[Matrix.MSCALE_X] * 0f + values[Matrix.MSKEW_X] * 0f + values[Matrix.MTRANS_X];
                    float p1Y = (values[Matrix.MSKEW_Y] * 0f + values[Matrix.MSCALE_Y] * 0f + values[Matrix.MTRANS_Y]);
                    float Q1X = (values[Matrix.MSCALE_X] * bitmap.getWidth() + values[Matrix.MSKEW_X] * 0 + values[Matrix.MTRANS_X]);
                    float Q1Y = (values[Matrix.MSKEW_Y] * bitmap.getWidth() + values[Matrix.MSCALE_Y] * 0 + values[Matrix.MTRANS_Y]);
                    float p2X = (values[Matrix.MSCALE_X] * 0 + values[Matrix.MSKEW_X] * bitmap.getHeight() + values[Matrix.MTRANS_X]);
                    float p2Y = (values[Matrix.MSKEW_Y] * 0 + values[Matrix.MSCALE_Y] * bitmap.getHeight() + values[Matrix.MTRANS_Y]);
                    float q2X = (values[Matrix.MSCALE_X] * bitmap.getWidth() + values[Matrix.MSKEW_X] * bitmap.getHeight() + values[Matrix.MTRANS_X]);
                    float q2Y = (values[Matrix.MSKEW_Y] * bitmap.getWidth() + values[Matrix.MSCALE_Y] * bitmap.getHeight() + values[Matrix.MTRANS_Y]);

                    double a1 = Math.hypot(Q1X - p1X, Q1Y - p1Y);
                    double a2 = Math.hypot(q2X - Q1X, q2Y - Q1Y);
                    double a3 = Math.hypot(q2X - p2X, q2Y - p2Y);
                    double a4 = Math.hypot(p2X - p1X, p2Y - p1Y);
                    // The new top edge must stay strictly between baseWidth*minScale and
                    // baseWidth*maxScale; with baseWidth 400, 0.5 and 1.2 that is 200 to 480 px. A
                    // blocked step skips the scale but still runs constrainMatrix.
                    boolean checkScale = a1 < (baseWidth * maxScale) && a1 > baseWidth * minScale;
                    if (checkScale) {
                        lastDistance = getDistanceFromCenter(event);
                        PointF localCenter = new PointF();
                        getCenter(localCenter);
                        matrix.postScale(scale, scale, localCenter.x, localCenter.y);
                    }
                    constrainMatrix();
                    invalidate();
                } else if (isRotating) {
                    // The int cast truncates only the value added to rotationAngle; the matrix
                    // below rotates by the untruncated delta.
                    float newRotatingAngle = (int) (getTouchAngle(event) - lastRotateAngle);
                    rotationAngle += newRotatingAngle * 2;

                    // Only values of 360 or more are wrapped, once per move; negative totals are
                    // left as they are.
                    if (rotationAngle >= 360) {
                        rotationAngle -= 360;
                    }
                    // The angle is measured from the (0,0) corner, which lies near the circle the
                    // handle moves on around center. An angle seen from a point on a circle is
                    // half the matching angle at its centre, so doubling turns the sticker about
                    // as far as the finger went around center.
                    matrix.postRotate((getTouchAngle(event) - lastRotateAngle) * 2, center.x, center.y);
                    // The baseline is measured again after the rotation, so the next delta starts
                    // from the corner's new position.
                    lastRotateAngle = getTouchAngle(event);
                    // Ratio of the finger's distance from center now to its last distance; moving
                    // out 10% gives 1.1.
                    float scale = getDistanceFromCenter(event) / lastDistance;
                    // Distance over halfDiagonal approximates the current scale. With halfDiagonal
                    // 250 and minScale 0.25, a finger 60 px from center gives 0.24, so a further
                    // shrink is blocked. Growing past maxScale is blocked the same way.
                    boolean shrinkLimitReached = getDistanceFromCenter(event) / halfDiagonal <= minScale && scale < 1;
                    boolean zoomLimitReached = getDistanceFromCenter(event) / halfDiagonal >= maxScale && scale > 1;
                    if (shrinkLimitReached || zoomLimitReached) {
                        scale = 1;
                        // At a limit the gesture continues only while the finger stays on the
                        // enlarged scale handle; lastDistance is left unchanged.
                        if (!isTouchOnScaleHandle(event)) {
                            isRotating = false;
                        }
                    } else {
                        lastDistance = getDistanceFromCenter(event);
                    }
                    matrix.postScale(scale, scale, center.x, center.y);
                    constrainMatrix();
                    invalidate();
                } else if (isDragging) {
                    // Moves by the finger's change since the last event; the new position is saved
                    // only after constrainMatrix, so the next delta is measured from the raw
                    // finger position.
                    float touchX = event.getX(0);
                    float touchY = event.getY(0);
                    float dx = touchX - lastTouchX;
                    float dy = touchY - lastTouchY;
                    matrix.postTranslate(dx, dy);
                    constrainMatrix();
                    lastTouchX = touchX;
                    lastTouchY = touchY;
                    invalidate();
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a pinch only when the two are more than 20 px apart. In
                // every case, drag and rotate stop, so one gesture never mixes modes.
                float currentDistance = getPinchDistance(event);
                if (currentDistance > 20) {
                    startPinchDistance = getPinchDistance(event);
                    isScaling = true;
                    updateCenter(event);
                } else {
                    isScaling = false;
                }
                isDragging = false;
                isRotating = false;
                break;
            // All modes end here. ACTION_POINTER_UP is not handled, so a pinch ends only when the
            // last finger lifts or the gesture is cancelled.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isRotating = false;
                isDragging = false;
                isScaling = false;
                break;

        }
        // onChanged runs for every consumed event, including each move and the final up, not only
        // when the matrix changed.
        if (consumeEvent) {
            if (operationListener != null) {
                operationListener.onChanged(this);
            }
            return true;
        }
        return false;
    }

    /**
     * The scale handle's hit area extends 20 px beyond its drawn rectangle on every side, which
     * makes the small corner icon easier to grab.
     */
    public final boolean isTouchOnScaleHandle(MotionEvent event) {
        int minX = scaleRect.left - 20;
        int maxX = scaleRect.right + 20;
        int minY = scaleRect.top - 20;
        int maxY = scaleRect.bottom + 20;
        return event.getX(0) >= minX && event.getX(0) <= maxX && event.getY(0) >= minY && event.getY(0) <= maxY;
    }

    /**
     * A null bitmap is ignored. isAnimate true resets and recentres through setBitmap(Bitmap);
     * false keeps the current matrix and only refreshes the bitmap, its sizes and the scale
     * limits.
     */
    public void setBitmap(Bitmap val, boolean isAnimate) {
        if (val == null) {
            return;
        }

        if (isAnimate) {
            setBitmap(val);
        } else {
            this.bitmap = val;
            baseWidth = bitmap.getWidth();
            updateHalfDiagonal();
            loadIconsAndScale();
            invalidate();
        }
    }

    /**
     * Swaps the bitmap but keeps the matrix, the scale limits and the icons from an earlier load,
     * since loadIconsAndScale is not called.
     */
    public void setBitmapEditText(Bitmap newBitmap) {
        Log.d("TAG", "Max :" + maxScale);
        Log.d("TAG", "Min :" + minScale);
        this.bitmap = newBitmap;
        baseWidth = bitmap.getWidth();
        updateHalfDiagonal();
        invalidate();
    }

    /**
     * Clears any previous transform, then places the unscaled bitmap with its (0,0) corner at (x,
     * y).
     */
    public void setBitmapTest(Bitmap val, int x, int y) {
        matrix.reset();
        this.bitmap = val;
        baseWidth = bitmap.getWidth();
        updateHalfDiagonal();
        loadIconsAndScale();
        matrix.postTranslate(x, y);
        invalidate();
    }

    /**
     * Scales by 1.3 about the bitmap's middle unless minScale + maxScale is below 1.3. A bitmap
     * wider than the screen with minScale 0.25 has a sum of 1.25, so it stays at scale 1.
     */
    public void setBitmapText(Bitmap val) {
        matrix.reset();
        this.bitmap = val;
        baseWidth = bitmap.getWidth();
        updateHalfDiagonal();
        loadIconsAndScale();
        int x = bitmap.getWidth() / 2;
        int y = bitmap.getHeight() / 2;

        float scale = 1.3f;
        if (minScale + maxScale < 1.3f) {
            scale = 1f;
        }
        matrix.postScale(scale, scale, x, y);
        // Scaling about (x, y) leaves the bitmap's middle at (x, y); this translation then moves
        // that point to the middle of screenWidth and screenHeight.
        matrix.postTranslate(screenWidth / 2 - x, screenHeight / 2 - y);
        invalidate();
    }

    /**
     * Starting scale is the sum of the limits over scaleSize; with 0.25, 1.333 and 6 it is about
     * 0.264. A scaleSize of 0 falls back to 6.
     */
    public void setBitmap(Bitmap val) {
        matrix.reset();
        this.bitmap = val;
        baseWidth = bitmap.getWidth();
        updateHalfDiagonal();
        loadIconsAndScale();
        int x = bitmap.getWidth() / 2;
        int y = bitmap.getHeight() / 2;

        if (scaleSize == 0) {
            scaleSize = 6;
        }
        float scale = (maxScale + minScale) / scaleSize;
        matrix.postScale(scale, scale, x, y);
        matrix.postTranslate(screenWidth / 2 - x, screenHeight / 2 - y);
        invalidate();
    }

    /**
     * Same placement as setBitmap(Bitmap), but textWidth becomes the divisor and any value of 0 or
     * less falls back to 6.
     */
    public void setBitmap(Bitmap val, int textWidth) {
        matrix.reset();
        this.bitmap = val;
        baseWidth = bitmap.getWidth();
        //Math.hypot (A,B)= sqrt(A*A + B*B)
        updateHalfDiagonal();
        loadIconsAndScale();
        int x = bitmap.getWidth() / 2;
        int y = bitmap.getHeight() / 2;

        this.scaleSize = textWidth;
        if (scaleSize <= 0) {
            scaleSize = 6;
        }
        float scale = (maxScale + minScale) / scaleSize;
        matrix.postScale(scale, scale, x, y);
        matrix.postTranslate(screenWidth / 2 - x, screenHeight / 2 - y);
        invalidate();
    }

    // dataResult: target width, target height, translate x, translate y, rotation in degrees
    public void setBitmap(Bitmap newBitmap, int[] dataResult) {
        // A null or empty array is ignored. An array shorter than five, or a null bitmap, throws
        // inside the try, leaving the matrix reset and the bitmap field already replaced.
        if (dataResult == null) {
            return;
        }
        if (dataResult.length == 0) {
            return;
        }
        try {
            matrix.reset();
            this.bitmap = newBitmap;
            baseWidth = bitmap.getWidth();
            updateHalfDiagonal();
            loadIconsAndScale();
            PointF localCenter = new PointF();
            // The matrix was just reset, so this yields the bitmap's own middle, (w/2, h/2), in
            // bitmap pixels.
            getCenter(localCenter);
            // Only one wrap is applied: 370 becomes 10, but 750 becomes 390.
            rotationAngle = dataResult[4];
            if (rotationAngle >= 360) {

                rotationAngle -= 360;

            }
            // Order matters here. A non-uniform scale about the origin fits the target width and
            // height first (preScale), then the rotation about the bitmap's center, so the sticker
            // stays a rectangle; the translation is applied last.
            matrix.postRotate(dataResult[4], localCenter.x, localCenter.y);
            // For a 200x100 bitmap and the data {400, 100, 50, 80, 30}, points are stretched 2x
            // horizontally, rotated 30 degrees about (100, 50) and then shifted by (50, 80).
            matrix.preScale(1f * dataResult[0] / newBitmap.getWidth(), 1f * dataResult[1] / newBitmap.getHeight());
            matrix.postTranslate(dataResult[2], dataResult[3]);

            invalidate();

        } catch (Exception ex) {
            // Failures are only printed; no listener is told, and the view keeps whatever state
            // was set before the throw.
            ex.printStackTrace();
        }
    }

    /**
     * Midpoint of the mapped (0,0) and (w,h) corners, which is the middle of the mapped rectangle
     * under any rotation, flip or scale; the result is written into the caller's PointF.
     */
    public final void getCenter(PointF localCenter) {
        float[] sarr = new float[9];
        matrix.getValues(sarr);
        float a = sarr[Matrix.MSCALE_X] * 0f + sarr[Matrix.MSKEW_X] * 0f + sarr[Matrix.MTRANS_X];
        float c = (sarr[Matrix.MSKEW_Y] * 0f + sarr[Matrix.MSCALE_Y] * 0f + sarr[Matrix.MTRANS_Y]);
        float b = (sarr[Matrix.MSCALE_X] * bitmap.getWidth() + sarr[Matrix.MSKEW_X] * bitmap.getHeight() + sarr[Matrix.MTRANS_X]);
        float d = (sarr[Matrix.MSKEW_Y] * bitmap.getWidth() + sarr[Matrix.MSCALE_Y] * bitmap.getHeight() + sarr[Matrix.MTRANS_Y]);

        localCenter.set((a + b) / 2, (c + d) / 2);
    }

    /**
     * super is not called, so ImageView's own drawable stays unchanged and the resource is shown
     * as a centred sticker instead.
     */
    @Override
    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    /**
     * Only the free-style outline width changes; the edit-mode border keeps its 4 px stroke.
     */
    public void setBorder(float borderWidth) {
        this.borderWidth = borderWidth;
        freeStylePaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    /**
     * The listener is told on every call, even when the value does not change.
     */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        if (inEditListener != null) {
            inEditListener.onInEditChange(inEdit);
        }
        invalidate();
    }

    public void setItemText(TextItem itemText) {
        this.itemText = itemText;
    }

    /**
     * Opacity is mapped to a 0–255 alpha with truncation; 0.5 gives 127.
     */
    public void setOpacity(float opacity) {
        this.opacity = opacity;
        bitmapPaint.setAlpha((int) (opacity * 255));
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * No redraw here; the value takes effect on the next setBitmap(Bitmap) call.
     */
    public void setScaleSize(int scaleSize) {
        this.scaleSize = scaleSize;
    }

    /**
     * onCancel fires from the cancel handle, onEdit from the edit handle, and onChanged after
     * every consumed touch event.
     */
    public interface OperationListener {
        void onCancel();

        void onChanged(TextStickerViewEdit view);

        void onEdit(TextStickerViewEdit stickerView);

    }

    /**
     * Receives the new edit state each time setInEdit runs.
     */
    public interface OnInEditChangeListener {
        void onInEditChange(boolean inEdit);
    }
}
