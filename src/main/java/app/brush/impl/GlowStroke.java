/*
 * Draws one freehand stroke with a white glow. onTouch turns touch events into a smoothed Path,
 * truncating coordinates to whole pixels and resetting the path on each press. draw strokes that
 * path with paint after giving it a white shadow layer. setStrokeWidth uses the width exactly,
 * without the +3 the other strokes add. The colour from setColor applies to the line, while the
 * shadow stays white.
 */
package app.brush.impl;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import app.brush.BrushTool;

public class GlowStroke implements BrushTool {
    public Paint paint;
    public Path path;
    public Paint innerPaint;
    public  int size;
    public Paint outerPaint;
    public Paint solidPaint;
    public int baseSize;
    public int color;
    public int lastX, lastY;

    public GlowStroke() {
        path = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);

    }

    @Override
    public void draw(Canvas canvas) {
        // innerPaint, outerPaint and solidPaint are rebuilt on every call. Each gets stroke width
        // size, round joins, antialiasing and a radius-15 blur mask, in INNER, OUTER and SOLID
        // style respectively.
        innerPaint = new Paint();
        innerPaint.setStrokeWidth(this.size);
        innerPaint.setAlpha(0);
        innerPaint.setColor(Color.WHITE);
        innerPaint.setAntiAlias(true);
        innerPaint.setDither(true);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeJoin(Paint.Join.ROUND);

        outerPaint = new Paint();
        outerPaint.setStrokeWidth(this.size);
        outerPaint.setAlpha(0);
        outerPaint.setColor(Color.WHITE);
        outerPaint.setAntiAlias(true);
        outerPaint.setDither(true);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeJoin(Paint.Join.ROUND);

        solidPaint = new Paint();
        solidPaint.setStrokeWidth(this.size);
        solidPaint.setAlpha(0);
        solidPaint.setColor(Color.WHITE);
        solidPaint.setAntiAlias(true);
        solidPaint.setDither(true);
        solidPaint.setStyle(Paint.Style.STROKE);
        solidPaint.setStrokeJoin(Paint.Join.ROUND);

        innerPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.INNER));
        outerPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.OUTER));
        solidPaint.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.SOLID));

        paint.setAntiAlias(true);
        // The shadow is blurred over a radius of 30 and shifted 10 pixels right and 5 down, so the
        // glow falls below and to the right of the line; it is set on every draw.
        paint.setShadowLayer(30, 10, 5, Color.WHITE);

        canvas.drawPath(path, paint);
    }

    @Override
    public void setStrokeWidth(float width) {
        this.size = (int) width;
        this.baseSize = this.size;
        paint.setStrokeWidth(this.size);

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
        // On ACTION_DOWN the control and end points both equal the press point, so this curve has
        // zero length; on later events it ends at the midpoint to the new touch.
        path.quadTo(lastX, lastY, (lastX + x) / 2.0F, (lastY + y) / 2.0F);
        lastX = x;
        lastY = y;
    }

    @Override
    public void setSize(float v) {

    }

    @Override
    public void setColor(int color) {
        this.color = color;
        this.paint.setColor(this.color);
    }
}
