/*
 * Draws one freehand stroke with a blurred edge. onTouch rebuilds a single Path from touch events
 * and smooths it with quadratic segments. draw strokes that path with a paint whose BlurMaskFilter
 * (radius 20, SOLID) keeps the line itself opaque and adds a blur outside it. Each new press
 * resets the path, so only the latest stroke is shown.
 */
package app.brush.impl;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import app.brush.BrushTool;

public class BlurStroke implements  BrushTool{
    public Paint paint;
    public Path path = new Path();
    public float lastX, lastY;
    public int strokeWidth;

    public BlurStroke() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.SOLID));
    }
    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setStrokeWidth(float width) {
        // The width is truncated and widened by 3, so 4.7 becomes 7.
        strokeWidth = (int) width + 3;
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction()) {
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
                return;
        }
        // Each handled event ends with a curve whose control point is the previous touch and whose
        // end is the midpoint to the new touch; from (10,20) to (30,40) the curve ends at (20,30).
        // On ACTION_DOWN both points are the press point, so this curve adds no length.
        path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
        lastX = x;
        lastY = y;
    }

    @Override
    public void setSize(float v) {

    }

    @Override
    public void setColor(int i) {
        paint.setColor(i);
    }
}
