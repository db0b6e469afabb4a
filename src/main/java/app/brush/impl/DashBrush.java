/*
 * Draws a freehand stroke as a dashed line or, when built as an eraser, clears pixels along the
 * stroke. onTouch builds one Path from touch events and smooths each step with a quadratic curve
 * toward the midpoint of the previous and current points. draw renders that Path with the shared
 * Paint. setStrokeWidth is the only place that sets the dash length and, for an eraser, the CLEAR
 * transfer mode, so before it is called the dash length is 0 and an eraser paints like a normal
 * brush.
 */
package app.brush.impl;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;

import app.brush.BrushTool;

import kotlin.jvm.internal.Intrinsics;

public final class DashBrush implements BrushTool {

    public int strokeWidth;
    public int dashLength;
    public int lastX;
    public int lastY;
    public boolean eraser;
    public int color;
    public Paint paint;
    public Path path;

    public DashBrush(boolean eraser) {
        this.eraser = eraser;
        this.paint = new Paint();
        this.path = new Path();
        this.paint.setStyle(Paint.Style.STROKE);
    }

    public void draw(Canvas canvas) {
        if (canvas == null) {
            Intrinsics.throwJavaNpe("canvas");
            throw null;
        } else {
            if (!this.eraser) {
                // The pattern is three dash lengths on and one off: with stroke width 5,
                // dashLength is 8, giving 24 px dashes and 8 px gaps. A new effect is built on
                // every draw, and erasers skip it so the cleared line is solid.
                this.paint.setPathEffect(new DashPathEffect(new float[]{(float) (this.dashLength * 3), (float) this.dashLength}, 0.0F));
            }

            canvas.drawPath(this.path, this.paint);
        }
    }

    public void setSize(float size) {
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = (int) strokeWidth;
        // The dash length is the width plus 3, so even a width of 0 gives 3 px gaps.
        this.dashLength = this.strokeWidth + 3;
        this.paint.setStrokeWidth((float) this.strokeWidth);
        if (this.eraser) {
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

    }

    public void onTouch(MotionEvent motionEvent) {
        if (motionEvent == null) {
            Intrinsics.throwJavaNpe("motionEvent");
            throw null;
        } else {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int mx = x;
                    int my = y;
                    // Each touch-down discards the previous path, so only the current stroke is
                    // kept and drawn.
                    this.path.reset();
                    this.path.moveTo((float) mx, (float) my);
                    this.lastX = mx;
                    this.lastY = my;
                    this.path.lineTo((float) this.lastX, (float) this.lastY);
                    // lastX/lastY already equal the touch point here, so this curve has its
                    // control point and end point at the touch point and adds no length.
                    this.quadSegmentTo((float) mx, (float) my);
                    break;
                case MotionEvent.ACTION_UP:
                    // ACTION_UP has no break, so control falls into ACTION_MOVE and the release
                    // point also gets a smoothing curve after this line.
                    this.path.lineTo((float) this.lastX, (float) this.lastY);
                case MotionEvent.ACTION_MOVE:
                    this.quadSegmentTo((float) x, (float) y);
                default:
            }
        }
    }

    public void setColor(int color) {
        this.color = color;
        this.paint.setColor(color);
    }

    public final void quadSegmentTo(float nx, float ny) {
        // Uses the previous point as the control point and ends halfway to the new point: from
        // (0,0) toward (10,20) the curve ends at (5,10). The new point is stored as ints, so
        // fractional touch coordinates are truncated.
        this.path.quadTo((float) this.lastX, (float) this.lastY, (this.lastX + nx) / 2.0F, (this.lastY + ny) / 2.0F);
        this.lastX = (int) nx;
        this.lastY = (int) ny;
    }


}
