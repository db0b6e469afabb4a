/*
 * Draws a sketchy stroke of three lines for each touch step: the true segment, plus two copies
 * shifted by random amounts up-left and down-right whose size follows the stroke width. Every
 * segment goes into one Path that is never reset, so all strokes since construction are redrawn on
 * each draw. setStrokeWidth caps the width at 10.
 */
package app.brush.impl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import app.brush.BrushTool;

public class JitterBrush implements BrushTool {
    public Path path = new Path();
    public PointF lastPoint;
    public Paint paint;
    public int width;

    public JitterBrush() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Returns a whole number from min to max inclusive, as a double: randomInRange(0, 3) yields 0,
     * 1, 2 or 3.
     */
    public double randomInRange(int min, int max) {
        return Math.floor(Math.random() * (max - min + 1)) + min;
    }


    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setSize(float size) {

    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        float maxSize = 10;
        if (strokeWidth > maxSize) {
            // Widths above 10 are clamped, so setStrokeWidth(25) gives a 10 px stroke and random
            // offsets from 0 to 11.
            width = (int) maxSize;
        } else {
            width = (int) strokeWidth;
        }
        paint.setStrokeWidth((int) width);
    }

    @Override
    public void onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastPoint = new PointF(x, y);
                path.moveTo(x, y);
            // ACTION_DOWN falls through into this case, so a touch-down also adds a zero-length
            // line at the touch point.
            case MotionEvent.ACTION_UP:
                lastPoint = new PointF(x, y);
                path.lineTo(lastPoint.x, lastPoint.y);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return;
        }
        // Each coordinate at each end gets its own random offset from 0 to width+1, so the shifted
        // lines are only roughly parallel to the true one. A move before any down reaches here
        // with lastPoint still null.
        path.moveTo((float) (lastPoint.x - randomInRange(0, width + 1)), (float) (lastPoint.y - randomInRange(0, width + 1)));
        path.lineTo((float) (x - randomInRange(0, width + 1)), (float) (y - randomInRange(0, width + 1)));
        // Moving back to lastPoint starts the true segment separately from the jittered one.
        path.moveTo(lastPoint.x, lastPoint.y);
        path.lineTo(x, y);
        path.moveTo((float) (lastPoint.x + randomInRange(0, width + 1)), (float) (lastPoint.y + randomInRange(0, width + 1)));
        path.lineTo((float) (x + randomInRange(0, width + 1)), (float) (y + randomInRange(0, width + 1)));
        lastPoint = new PointF(x, y);
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }
}
