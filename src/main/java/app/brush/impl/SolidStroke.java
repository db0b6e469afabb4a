/*
 * Draws straight segments between successive touch points, each paired with a copy shifted up and
 * left by half the raw width, giving a doubled line with flat BUTT ends. ACTION_DOWN records the
 * start point, and each ACTION_MOVE adds both segments and advances the start. The path is never
 * reset, so segments from every gesture stay in it and are redrawn.
 */
package app.brush.impl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import app.brush.BrushTool;

public class SolidStroke implements  BrushTool{
    public Paint paint;
    public Path path = new Path();
    public float strokeWidth;
    public boolean drawing;
    public PointF startPoint;
    public float width;

    public SolidStroke() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
    }


    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setStrokeWidth(float width) {
        this.width = width;
        this.strokeWidth = (int) this.width + 3;
        paint.setStrokeWidth(this.strokeWidth);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                drawing = true;
                startPoint = new PointF(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return;
        }
        // drawing stays false until the first press, so startPoint is never read while still null.
        // For width 10, a start at (100,100) and a move to (120,110) add the segments
        // (100,100)-(120,110) and (95,95)-(115,105).
        if (drawing) {
            path.moveTo(startPoint.x, startPoint.y);
            path.lineTo(x, y);
            path.moveTo(startPoint.x - width / 2, startPoint.y - width / 2);
            path.lineTo(x - width / 2, y - width / 2);
            startPoint = new PointF(x, y);
        }
    }

    @Override
    public void setSize(float width) {

    }

    @Override
    public void setColor(int color) {
        this.paint.setColor(color);
    }
}
