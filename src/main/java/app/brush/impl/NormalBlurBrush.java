/*
 * Draws one smoothed freehand stroke through a normal blur of radius 10, giving soft edges on both
 * sides. Each ACTION_DOWN clears the Path, then every down, move and up event appends a quadratic
 * segment ending at the midpoint of the previous and current points; draw renders that Path.
 */
package app.brush.impl;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import app.brush.BrushTool;

public class NormalBlurBrush implements BrushTool {
    public int strokeWidth;
    public float lastX, lastY;
    public Path path = new Path();
    public Paint paint = new Paint();

    public NormalBlurBrush() {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
    }


    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        // The width is truncated and then increased by 3, so setStrokeWidth(2.9f) gives 5.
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
                // On release, a straight line to the last stored point comes first; the final
                // curve then ends halfway toward the release point.
                path.lineTo(lastX, lastY);
                break;
            default:
                // Cancel and other actions return here and leave the path and last point
                // unchanged.
                return;
        }
        path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
        lastX = x;
        lastY = y;
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }
}
