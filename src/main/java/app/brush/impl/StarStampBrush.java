/*
 * Scatters random stamps along a touch. Each down, move or up event stores a StampItem holding the
 * touch position and a random size, scale, color, alpha and stroke width, and draw replays every
 * stored stamp. To draw a stamp, the canvas is translated and scaled, then a closed outline of six
 * cubic curves from drawStarShape is filled and stroked; the outline is scaled from a 130 by 120
 * design box. Stamps are never removed. onTouch also records touch-down points and path entries in
 * points and items, which draw does not read.
 */
package app.brush.impl;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;

import app.brush.BrushTool;
import app.brush.model.DrawingBrushProperty;

import java.util.ArrayList;

public class StarStampBrush implements BrushTool {

    public ArrayList<PointF> points;
    /**
     * Static, so every instance shares it and each new brush replaces it. Each touch-down adds a
     * moveTo to it.
     */
    public static Path path;
    public ArrayList<DrawingBrushProperty> items = new ArrayList<>();
    public ArrayList<StampItem> stamps = new ArrayList<>();
    public Paint fillPaint = new Paint();
    public Paint strokePaint = new Paint();

    /**
     * Whole-number range with both ends included: randomInRange(250, 255) gives 250 to 255.
     */
    public double randomInRange(int min, int max) {
        return Math.floor(Math.random() * (max - min + 1)) + min;
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {

    }

    @Override
    public void setSize(float size) {

    }

    /**
     * Values are fixed when the stamp is created, so every redraw shows the same stamp.
     */
    public class StampItem {
        public PointF position;
        public int rotation;
        public float scale;
        public int color;
        public int alpha;
        public int width;
        public int height;
        public int strokeWidth;

        private StampItem() {
            position = new PointF();
        }
    }

    /**
     * Stamp size is chosen per stamp in addStamp, separately from the width and height passed
     * here.
     */
    public StarStampBrush(int width, int height) {
        path = new Path();
        fillPaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setStrokeWidth(1);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        points = new ArrayList<>();
    }

    public final void addStamp(MotionEvent event) {
        StampItem item = new StampItem();
        item.position.x = event.getX();
        item.position.y = event.getY();
        item.rotation = (int) randomInRange(0, 180);
        // With FILL_AND_STROKE, a stroke width from 1 to 50 extends the outline up to 25 units
        // beyond the shape, before scaling.
        item.strokeWidth = (int) randomInRange(1, 50);
        item.alpha = (int) randomInRange(250, 255);

        // A scale from 0.1 to 2.0 in steps of 0.1.
        item.scale = (float) (randomInRange(1, 20) / 10.0);
        item.color = Color.rgb((int) randomInRange(0, 255), (int) randomInRange(0, 255), (int) randomInRange(0, 255));
        // The size is 50 to 100 units, and draw scales it by 0.1 to 2.0, so a drawn stamp spans
        // roughly 5 to 200 px plus its stroke.
        item.width = item.height = (int) randomInRange(50, 100);
        stamps.add(item);
    }


    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < stamps.size(); i++) {
            StampItem item = stamps.get(i);
            if (item == null) {
                continue;
            }
            // save and restore wrap each stamp, so its translate and scale don't carry over to the
            // next stamp.
            canvas.save();
            canvas.translate(item.position.x, item.position.y);
            strokePaint.setColor(item.color);
            strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            strokePaint.setStrokeWidth(item.strokeWidth);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setAlpha(item.alpha);
            float scaleFactor = item.scale;
            // Scaling after the translate keeps the shape's top-left corner at the touch point and
            // scales the outline and its stroke width together.
            canvas.scale(scaleFactor, scaleFactor);
            canvas.rotate(item.rotation * 0);

            // The shape is rebuilt and drawn eight times at the same spot with the same paint.
            int cornerCount = 8;
            do {
                int width = item.width;
                int height = item.height;
                Path path = this.drawStarShape(width, height);
                canvas.drawPath(path, this.strokePaint);
                --cornerCount;
            } while (cornerCount > 0);

            canvas.restore();
        }
    }


    @Override
    public void onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PointF p = new PointF();
                p.x = x;
                p.y = y;
                points.add(p);
                path.moveTo(p.x, p.y);
                items.add(new DrawingBrushProperty(path, 2, Color.BLACK));
                addStamp(event);
            // ACTION_DOWN falls through into this case, so a touch-down adds two stamps at the
            // same point; move and up each add one.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                addStamp(event);
                break;
        }
    }

    @Override
    public void setColor(int color) {
        // draw sets each stamp's own color on strokePaint, so this value is overwritten before any
        // stamp is painted.
        strokePaint.setColor(color);

    }

    private Path drawStarShape(int width, int height) {
        Path path = new Path();
        Rect outRect = new Rect(0, 0, width, height);
        // Maps the 130 by 120 design box to the requested size: for a 100 by 100 stamp the factors
        // are about 0.77 and 0.83. outRect starts at (0,0), so its left and top offsets add
        // nothing.
        float scaleX = (float) width * 1.0F / 130.0F;
        float scaleY = (float) height * 1.0F / 120.0F;
        // Starts at the design point (65,20). The curves run through (45,5), (0,42.5), (65,120),
        // (130,42.5) and (90,5), then back to (65,20), where close() ends the outline.
        path.moveTo(scaleX * 65.0F + (float) outRect.left, scaleY * 20.0F + (float) outRect.top);
        path.cubicTo((scaleX * 65.0F + (float) outRect.left), (scaleY * 17.0F + (float) outRect.top),
                (scaleX * 60.0F + (float) outRect.left), (scaleY * 5.0F + (float) outRect.top),
                (scaleX * 45.0F + (float) outRect.left), (scaleY * 5.0F + (float) outRect.top));
        path.cubicTo((scaleX * 0.0F + (float) outRect.left), scaleY * 5.0F + (float) outRect.top,
                (scaleX * 0.0F + (float) outRect.left), scaleY * 42.5F + (float) outRect.top,
                (scaleX * 0.0F + (float) outRect.left), scaleY * 42.5F + (float) outRect.top);
        path.cubicTo((scaleX * 0.0F + (float) outRect.left), scaleY * 80.0F + (float) outRect.top,
                (scaleX * 20.0F + (float) outRect.left), scaleY * 102.0F + (float) outRect.top,
                (scaleX * 65.0F + (float) outRect.left), scaleY * 120.0F + (float) outRect.top);
        path.cubicTo((scaleX * 110.0F + (float) outRect.left), scaleY * 102.0F + (float) outRect.top,
                (scaleX * 130.0F + (float) outRect.left), scaleY * 80.0F + (float) outRect.top,
                (scaleX * 130.0F + (float) outRect.left), scaleY * 42.5F + (float) outRect.top);
        path.cubicTo((scaleX * 130.0F + (float) outRect.left), scaleY * 42.5F + (float) outRect.top,
                (scaleX * 130.0F + (float) outRect.left), scaleY * 5.0F + (float) outRect.top,
                (scaleX * 90.0F + (float) outRect.left), scaleY * 5.0F + (float) outRect.top);
        path.cubicTo((scaleX * 75.0F + (float) outRect.left), scaleY * 5.0F + (float) outRect.top,
                (scaleX * 65.0F + (float) outRect.left), scaleY * 17.0F + (float) outRect.top,
                (scaleX * 65.0F + (float) outRect.left), scaleY * 20.0F + (float) outRect.top);
        path.close();
        return path;
    }
}
