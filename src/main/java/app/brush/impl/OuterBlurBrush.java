/*
 * Draws one smoothed freehand stroke through an outer blur of radius 20, which paints a glow
 * around the stroke and leaves its inside empty. onTouch clears the Path on ACTION_DOWN, then for
 * every down, move or up event appends a quadratic curve toward the midpoint of the last and
 * current points; draw renders that Path.
 */
package app.brush.impl;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import app.brush.BrushTool;

public class OuterBlurBrush implements BrushTool {
    public int strokeWidth;
    public float lastX, lastY;
    public Path path = new Path();
    public Paint paint = new Paint();

    public OuterBlurBrush() {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.OUTER));
    }


    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        // The width is truncated and then increased by 3, so for non-negative input the stroke is
        // at least 3 px.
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
                return;
        }
        // Uses the last point as control and the midpoint as end: from (10,10) toward (30,50), the
        // curve ends at (20,30).
        path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
        lastX = x;
        lastY = y;
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }
}
