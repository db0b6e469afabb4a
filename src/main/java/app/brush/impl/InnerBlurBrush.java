/*
 * Draws one smoothed freehand stroke through an inner blur mask filter, so the stroke's edges fade
 * inward. onTouch clears the Path on each ACTION_DOWN and appends a quadratic segment for every
 * down, move and up event; draw renders that Path with the same Paint.
 */
package app.brush.impl;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import app.brush.BrushTool;

public class InnerBlurBrush implements BrushTool {
    public int strokeWidth;
    public float lastX, lastY;
    public Path path = new Path();
    public Paint paint = new Paint();
    public InnerBlurBrush() {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setMaskFilter(null);
        paint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.INNER));
    }


    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        // The width is truncated and then increased by 3, so a requested 4.7 becomes 7.
        this.strokeWidth = (int) strokeWidth + 3;
        paint.setStrokeWidth(this.strokeWidth);
    }

    @Override
    public void setSize(float size) {

    }

    @Override
    public void onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                path.lineTo(lastX, lastY);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(lastX, lastY);
                break;
            default:
                // Cancel and other actions return here and leave the path and last point
                // unchanged.
                return;
        }
        // Curves toward the midpoint of the last and current points, using the last point as
        // control. On ACTION_DOWN both points are the touch point, so this segment has zero
        // length.
        path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
        lastX = x;
        lastY = y;
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }
}
