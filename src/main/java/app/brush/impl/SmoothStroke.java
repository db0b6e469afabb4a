/*
 * Draws one freehand stroke as a plain antialiased line: onTouch rebuilds a single Path from touch
 * events and draw strokes it with paint. Each press resets the path, so only the latest stroke is
 * shown.
 */
package app.brush.impl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import app.brush.BrushTool;

public class SmoothStroke implements BrushTool{
    public Paint paint;
    public Path path = new Path();
    public float lastX, lastY;
    public int strokeWidth;


    public SmoothStroke() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        // Clearing the mask filter keeps the edges sharp, with no blur as in the blurred strokes.
        paint.setMaskFilter(null);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setStrokeWidth(float width) {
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
        // The path follows the midpoints between successive touches, with each previous touch as
        // the control point: touches at (0,0) then (10,0) add a curve ending at (5,0). ACTION_UP
        // first adds a straight line to the last point.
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
