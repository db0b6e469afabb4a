/*
 * Draws a ribbon of five parallel lines for each touch step, each in its own Path and Paint with a
 * fixed offset and opacity. onTouch adds a segment from the previous point to the current one to
 * all five paths. draw applies the stored alphas and renders the paths in order, so later paths
 * paint over earlier ones. The paths are never reset, so all strokes accumulate. setColor and
 * setStrokeWidth give all five paints the same value.
 */
package app.brush.impl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import app.brush.BrushTool;

public class MultiLineBrush implements BrushTool {
    /**
     * This is only the field's starting value; the paints keep Paint's own default width until
     * setStrokeWidth is called.
     */
    public float strokeWidth = 10;
    /**
     * Opacities from 0 to 255, applied in draw. They start at 0 and are set to fixed values on
     * each handled touch.
     */
    public int alpha1;
    public int alpha2;
    public int alpha3;
    public int alpha4;
    public int alpha5;
    /**
     * Set on the first ACTION_DOWN and never cleared, so once it is true every later move is
     * drawn.
     */
    public boolean started;
    public PointF lastPoint;
    public Path path1 = new Path();
    public Path path2 = new Path();
    public Path path3 = new Path();
    public Path path4 = new Path();
    public Path path5 = new Path();
    public Paint paint1;
    public Paint paint2;
    public Paint paint3;
    public Paint paint4;
    public Paint paint5;

    public MultiLineBrush() {
        paint1 = new Paint();
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeCap(Paint.Cap.ROUND);

        paint2 = new Paint();
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeCap(Paint.Cap.ROUND);

        paint3 = new Paint();
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeCap(Paint.Cap.ROUND);

        paint4 = new Paint();
        paint4.setStyle(Paint.Style.STROKE);
        paint4.setStrokeCap(Paint.Cap.ROUND);

        paint5 = new Paint();
        paint5.setStyle(Paint.Style.STROKE);
        paint5.setStrokeCap(Paint.Cap.ROUND);
    }


    @Override
    public void draw(Canvas canvas) {
        // Alphas are set right before drawing because setColor replaces each paint's whole color,
        // alpha included, which would otherwise override these opacities.
        paint1.setAlpha(alpha1);
        paint2.setAlpha(alpha2);
        paint3.setAlpha(alpha3);
        paint4.setAlpha(alpha4);
        paint5.setAlpha(alpha5);
        canvas.drawPath(path1, paint1);
        canvas.drawPath(path2, paint2);
        canvas.drawPath(path3, paint3);
        canvas.drawPath(path4, paint4);
        canvas.drawPath(path5, paint5);
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        paint1.setStrokeWidth(strokeWidth);
        paint2.setStrokeWidth(this.strokeWidth);
        paint3.setStrokeWidth(this.strokeWidth);
        paint4.setStrokeWidth(this.strokeWidth);
        paint5.setStrokeWidth(this.strokeWidth);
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
                started = true;
                lastPoint = new PointF(x, y);
                path1.moveTo(x, y);
                path2.moveTo(x, y);
                path3.moveTo(x, y);
                path4.moveTo(x, y);
                path5.moveTo(x, y);
                // After the break, control continues below the switch, so a touch-down also adds a
                // zero-length segment at the touch point to each path.
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            // ACTION_UP and all other actions return here, so a release adds no segment.
            default:
                return;
        }
        // Keeps a move that arrives before any touch-down from reading lastPoint while it is still
        // null.
        if (started) {
            alpha1 = 255;
            // Offsets are -8, -2, 0, +8 and +2 px on both axes, so the lines lie along a diagonal:
            // a step from (100,100) to (120,100) puts path1 at (92,92) to (112,92). Alphas run
            // 255, 230, 140, 130 and 120.
            path1.moveTo(lastPoint.x - 1 * 8, lastPoint.y - 1 * 8);
            path1.lineTo(x - 1 * 8, y - 1 * 8);
            alpha2 = 230;
            path2.moveTo(lastPoint.x - 0.25f * 8, lastPoint.y - 0.25f * 8);
            path2.lineTo(x - 0.25f * 8, y - 0.25f * 8);
            alpha3 = 140;
            path3.moveTo(lastPoint.x, lastPoint.y);
            path3.lineTo(x, y);
            alpha4 = 130;
            path4.moveTo(lastPoint.x + 1 * 8, lastPoint.y + 1 * 8);
            path4.lineTo(x + 1 * 8, y + 1 * 8);
            alpha5 = 120;
            path5.moveTo(lastPoint.x + 0.25f * 8, lastPoint.y + 0.25f * 8);
            path5.lineTo(x + 0.25f * 8, y + 0.25f * 8);
            // The current point becomes the start of the next segment.
            lastPoint = new PointF(x, y);

        }
    }

    @Override
    public void setColor(int color) {
        paint1.setColor(color);
        paint2.setColor(color);
        paint3.setColor(color);
        paint4.setColor(color);
        paint5.setColor(color);
    }
}
