/*
 * Draws one freehand stroke as a row of triangles. onTouch builds a smoothed Path from touch
 * events, truncating coordinates to whole pixels and resetting the path on each press. draw then
 * stamps a triangle along that path with a PathDashPathEffect sized by the current stroke width.
 */
package app.brush.impl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.view.MotionEvent;

import app.brush.BrushTool;

public class DashStroke implements BrushTool{
    public Paint paint;
    public Path path;

    public int size;
    public int color;
    public int lastX, lastY;

    public DashStroke() {
        path = new Path();
        paint = new Paint();
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = this.paint;
        // The stamp is a triangle centred on the origin, with a top edge of length size and its
        // tip size/2 below. With width 5, size is 8, so the corners are (-4,-4), (4,-4) and (0,4);
        // the triangle repeats every 8 pixels and turns to follow the path (ROTATE).
        float randomDashSize = this.size;

        Path pathDash = new Path();
        pathDash.moveTo(-(randomDashSize / 2), -(randomDashSize / 2));
        pathDash.lineTo(randomDashSize / 2, -(randomDashSize / 2));
        pathDash.lineTo(0, randomDashSize / 2);
        pathDash.close();
        paint.setPathEffect(new PathDashPathEffect(pathDash, this.size, 0, PathDashPathEffect.Style.ROTATE));

        canvas.drawPath(path, paint);
    }

    @Override
    public void setStrokeWidth(float width) {
        this.size = (int) width + 3;
        this.paint.setStrokeWidth(this.size);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        int x = (int)motionEvent.getX();
        int y = (int)motionEvent.getY();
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
        // Dividing by 2.0F keeps half-pixel midpoints from the int coordinates; 11 and 12 give
        // 11.5.
        path.quadTo(lastX, lastY, (lastX + x) / 2.0F, (lastY + y) / 2.0F);
        lastX = x;
        lastY = y;
    }

    @Override
    public void setSize(float v) {}

    @Override
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }
}
