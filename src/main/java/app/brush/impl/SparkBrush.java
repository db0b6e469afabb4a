/*
 * Scatters randomly styled triangles at touch points. Each handled touch event calls addSpark,
 * which stores a SparkParticle with a random angle, stroke width, alpha, scale, colour and size.
 * draw paints every stored particle with the shared strokePaint. Particles are only ever added, so
 * every earlier spark is redrawn on each draw. A press also records the point, moves the static
 * path there and logs a DrawingBrushProperty referring to that path.
 */
package app.brush.impl;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import java.util.ArrayList;

import app.brush.BrushTool;
import app.brush.model.DrawingBrushProperty;

public class SparkBrush implements BrushTool{
    /**
     * Static, so every SparkBrush instance moves this same path, and each DrawingBrushProperty
     * added refers to it.
     */
    public static Path path = new Path();
    public ArrayList<PointF> points = new ArrayList<>();
    public ArrayList<DrawingBrushProperty> strokes = new ArrayList<>();
    public Paint fillPaint;
    public Paint strokePaint;
    public ArrayList<SparkParticle> sparks = new ArrayList<>();

    public SparkBrush() {
        fillPaint = new Paint();
        fillPaint.setColor(Color.RED);
        strokePaint = new Paint();
    }

    /**
     * Holds the random style of one spark, which draw reads; scale multiplies the triangle's size
     * around the touch point.
     */
    public class SparkParticle {
        public PointF position;
        public int angle;
        public int strokeWidth;
        public int width;
        public int height;
        public int alpha;
        public float scale;
        public int color;

        public SparkParticle() {
            position = new PointF();
        }
    }

    @Override
    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
    }

    @Override
    public void setSize(float size) {

    }

    @Override
    public void setColor(int color) {
        this.strokePaint.setColor(color);
    }

    public double randomBetween(int min, int max) {
        // Returns a whole number from min to max inclusive: for (0,180), Math.random()*181 lies in
        // [0,181), and floor gives 0 to 180.
        return Math.floor(Math.random() * (max - min + 1) + min);
    }

    public final void addSpark(float x, float y) {

        SparkParticle sparkParticle = new SparkParticle();
        sparkParticle.position.x = x;
        sparkParticle.position.y = y;
        sparkParticle.angle = (int) randomBetween(0, 180);
        sparkParticle.strokeWidth = (int) randomBetween(10, 50);
        sparkParticle.alpha = (int) randomBetween(30,255);
        // A scale from 0.1 to 2.0 in steps of 0.1.
        sparkParticle.scale = (int) randomBetween(1, 20) / 10f;
        sparkParticle.color = Color.rgb((int)randomBetween(0,255),(int)randomBetween(0,255),(int)randomBetween(0,255));
        // Width and height are equal, so each triangle spans a square of 50 to 100 units before it
        // is scaled by 0.1 to 2.0.
        sparkParticle.width = sparkParticle.height = (int)randomBetween(50,100);
        sparks.add(sparkParticle);
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i< sparks.size(); i++) {
            SparkParticle sparkParticle = sparks.get(i);
            if (sparkParticle != null) {
                canvas.save();
                canvas.translate(sparkParticle.position.x, sparkParticle.position.y);

                // strokePaint is reconfigured for each particle, which overrides any colour or
                // width set through setColor and setStrokeWidth.
                strokePaint.setColor(sparkParticle.color);
                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                strokePaint.setStrokeWidth(sparkParticle.strokeWidth);
                strokePaint.setStrokeCap(Paint.Cap.ROUND);
                strokePaint.setAlpha(sparkParticle.alpha);
                canvas.scale(sparkParticle.scale, sparkParticle.scale);
                canvas.rotate(sparkParticle.angle * 0);

                for (int j = 5; j > 0; j--) {
                    int sparkWidth = sparkParticle.width;
                    int sparkHeight = sparkParticle.height;

                    Path sparkPath = new Path();

                    // The triangle has its apex at the top middle and its base along y =
                    // min(width, height). Integer halving matters for odd sizes: width 75 puts the
                    // apex at x 37 and the right corner at 74.
                    int widthAndHeight = Math.min(sparkWidth, sparkHeight);
                    double distanceLeftToRightHeight = widthAndHeight;

                    Rect boundsRect = new Rect(0, 0, sparkWidth, sparkHeight);
                    sparkPath.moveTo((boundsRect.left + (sparkWidth /2)), boundsRect.top);
                    sparkPath.lineTo((boundsRect.left + (sparkWidth / 2) + (sparkWidth / 2)), (int)(boundsRect.top + distanceLeftToRightHeight));
                    sparkPath.lineTo(((boundsRect.left + (sparkWidth /2)) - (sparkWidth / 2)), (int)(boundsRect.top + distanceLeftToRightHeight));
                    sparkPath.lineTo((boundsRect.left + (sparkWidth /2)), (boundsRect.top));
                    sparkPath.close();
                    canvas.drawPath(sparkPath, strokePaint);
                }
                // restore undoes the translate and scale, so the next particle starts from the
                // canvas's own transform.
                canvas.restore();

            }
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PointF point = new PointF();
                point.x = x;
                point.y = y;
                points.add(point);
                path.moveTo(point.x, point.y);
                strokes.add(new DrawingBrushProperty(path, 2, Color.BLACK));
                addSpark(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                return;
        }
        // Reached for DOWN, MOVE and UP, so a press adds two sparks at the same spot and each move
        // or release adds one; other actions add none.
        this.addSpark(motionEvent.getX(), motionEvent.getY());
    }
}
