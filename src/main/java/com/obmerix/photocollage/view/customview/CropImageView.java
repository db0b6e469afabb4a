/*
 * Draws and edits the crop frame over a picture. setCropRect and setRatioCropRect store the
 * picture's rectangle as a bound and place the first frame. onTouchEvent decides on finger-down
 * whether a gesture drags a corner or moves the whole frame, and each later move applies that
 * choice and redraws. onDraw dims everything outside the frame and puts a handle on each corner,
 * and getCropRect hands out the result.
 */
package com.obmerix.photocollage.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mshoaib.photocollage.R;

/**
 * The crop frame drawn over the picture: it stays inside the picture's rectangle, moves when dragged
 * inside and resizes when a corner handle is dragged, keeping its ratio unless the ratio is free.
 */
public class CropImageView extends View {
    private final RectF cropRect = new RectF();
    private final RectF imageRect = new RectF();
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable handle;
    /**
     * Width divided by height; zero or below means the frame may take any shape.
     */
    private float ratio = -1f;
    /**
     * Index into corners(), or -1 when no corner is being dragged.
     */
    private int dragCorner = -1;
    private boolean moving;
    /**
     * The pointer position at the previous event, so each move shifts the frame by the step since
     * then.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        // A border 2 dp thick, scaled by screen density.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        handle = ContextCompat.getDrawable(context, R.drawable.crop_handle);
    }

    public RectF getCropRect() {
        // Returns a copy so that callers cannot change the frame without a redraw.
        return new RectF(cropRect);
    }

    /** A free frame over the whole picture rectangle. */
    public void setCropRect(RectF rect) {
        setRatioCropRect(rect, -1f);
    }

    /** The largest frame of the given ratio (width / height) centred in the picture; free when negative. */
    public void setRatioCropRect(RectF rect, float ratio) {
        imageRect.set(rect);
        this.ratio = ratio;
        cropRect.set(rect);
        // The guard skips a zero-sized picture, which would divide by zero or give an empty frame.
        if (ratio > 0 && rect.width() > 0 && rect.height() > 0) {
            float width = rect.width();
            // Full width is tried first and narrowed when too tall, for example 400x300 at ratio 1
            // gives 400 high, which is then cut to 300x300 and centred.
            float height = width / ratio;
            if (height > rect.height()) {
                height = rect.height();
                width = height * ratio;
            }
            cropRect.set(rect.centerX() - width / 2, rect.centerY() - height / 2,
                    rect.centerX() + width / 2, rect.centerY() + height / 2);
        }
        invalidate();
    }

    /**
     * A touch radius of 16 dp around each corner; resizeTo keeps the frame at least twice this in
     * each direction.
     */
    private float handleRadius() {
        return 16 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty frame draws neither dimming nor handles.
        if (cropRect.isEmpty()) {
            return;
        }
        // Top and bottom bands span the full width, while the side bands cover only the frame's
        // height, so no area is dimmed twice.
        canvas.drawRect(0, 0, getWidth(), cropRect.top, dimPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect, borderPaint);
        // Each handle is drawn in a box as wide as the touch radius, so the area that takes
        // touches is larger than the handle drawn.
        int r = (int) (handleRadius() / 2);
        float[][] corners = corners();
        for (float[] c : corners) {
            handle.setBounds((int) c[0] - r, (int) c[1] - r, (int) c[0] + r, (int) c[1] + r);
            handle.draw(canvas);
        }
    }

    /**
     * The order is top-left, top-right, bottom-left, bottom-right, and resizeTo reads the indices
     * 0 to 3 in that order.
     */
    private float[][] corners() {
        return new float[][]{{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.left, cropRect.bottom}, {cropRect.right, cropRect.bottom}};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = -1;
                float[][] corners = corners();
                // The loop does not stop at the first hit, so when the frame is small enough for
                // corners to overlap, the last corner in range wins.
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= handleRadius()) {
                        dragCorner = i;
                    }
                }
                // A corner hit takes priority over moving, and a touch outside the frame does
                // neither.
                moving = dragCorner < 0 && cropRect.contains(x, y);
                lastX = x;
                lastY = y;
                // Returning false gives up the rest of the gesture, so the view gets no further
                // moves for it.
                return dragCorner >= 0 || moving;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    // The step is clamped so the frame stops at the picture's edges; for example,
                    // 5 px from the left edge, a move of -20 becomes -5.
                    float dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, x - lastX));
                    float dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                } else if (dragCorner >= 0) {
                    resizeTo(dragCorner, x, y);
                }
                // The last position is updated even when the step was clamped, so going back does
                // not carry leftover distance.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            // Up, cancel and every other action end the drag.
            default:
                dragCorner = -1;
                moving = false;
                return true;
        }
    }

    /** Moves one corner to (x, y) inside the picture, the opposite corner staying put. */
    private void resizeTo(int corner, float x, float y) {
        float min = 2 * handleRadius();
        // Indices 0 and 2 are left corners and 0 and 1 are top corners; the corner diagonally
        // opposite stays where it is.
        boolean left = corner == 0 || corner == 2, top = corner == 0 || corner == 1;
        float fixedX = left ? cropRect.right : cropRect.left;
        float fixedY = top ? cropRect.bottom : cropRect.top;
        // The dragged point is kept inside the picture before the size is measured.
        x = Math.max(imageRect.left, Math.min(imageRect.right, x));
        y = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
        float width = Math.max(min, Math.abs(fixedX - x));
        float height = Math.max(min, Math.abs(fixedY - y));
        if (ratio > 0) {
            // With a fixed ratio the height comes from the width alone, so vertical finger motion
            // is ignored.
            height = width / ratio;
            // The space from the fixed edge to the picture's edge on the side being dragged; a
            // taller frame is cut down, and its width follows.
            float maxHeight = top ? fixedY - imageRect.top : imageRect.bottom - fixedY;
            if (height > maxHeight) {
                height = maxHeight;
                width = height * ratio;
            }
        }
        // The frame is rebuilt from the fixed corner, extending toward the side of the corner
        // being dragged.
        cropRect.set(left ? fixedX - width : fixedX, top ? fixedY - height : fixedY,
                left ? fixedX : fixedX + width, top ? fixedY : fixedY + height);
    }
}
