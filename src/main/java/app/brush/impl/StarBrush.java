/*
 * Scatters randomly styled five-pointed stars at touch points. Every handled touch event calls
 * addStar, which stores a StarParticle with a random angle, stroke width, alpha, scale, colour and
 * size. draw renders all stored stars with the shared strokePaint, each one translated to its
 * point and scaled. Stars are never removed, so each draw repaints all of them. A press also
 * records the point, moves the static path to it and adds a DrawingBrushProperty.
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

public class StarBrush implements  BrushTool{
    /**
     * Static, so every StarBrush instance shares and moves this one path.
     */
    public static Path path = new Path();
    public ArrayList<PointF> points = new ArrayList<>();
    public ArrayList<DrawingBrushProperty> strokes = new ArrayList<>();
    public Paint fillPaint;
    public Paint strokePaint;
    public ArrayList<StarParticle> stars = new ArrayList<>();

    public StarBrush(int width, int height) {
        fillPaint = new Paint();
        fillPaint.setColor(Color.RED);
        strokePaint = new Paint();
    }

    public class StarParticle{
        public PointF position;
        public int angle;
        public int strokeWidth;
        public int width;
        public int height;
        public int alpha;
        public float scale;
        public int color;

        public StarParticle() {
            position = new PointF();
        }
    }

    @Override
    public void setStrokeWidth(float width) {
        this.strokePaint.setStrokeWidth(width);
    }

    @Override
    public void setSize(float size){}
    @Override
    public void setColor(int color) {
        this.strokePaint.setColor(color);
    }

    public double randomBetween(int min, int max){
        // Whole number in [min, max] from floor(random*(max-min+1)+min), so (30,255) yields an
        // alpha of 30 to 255.
        return Math.floor(Math.random() * (max - min + 1) + min);
    }

    /**
     * Size is 50 to 100 and scale 0.1 to 2.0, so a star spans about 5 to 200 pixels before its
     * stroke width is added around it.
     */
    public final void addStar(float x,float y){
        StarParticle starParticle = new StarParticle();
        starParticle.position.x = x;
        starParticle.position.y = y;
        starParticle.angle = (int)this.randomBetween(0,180);
        starParticle.strokeWidth = (int)this.randomBetween(10,50);
        starParticle.alpha = (int)this.randomBetween(30,255);
        // A scale from 0.1 to 2.0 in steps of 0.1.
        starParticle.scale = (int)this.randomBetween(1,20)/10f;
        starParticle.color = Color.rgb((int)this.randomBetween(0,255),(int)this.randomBetween(0,255),(int)this.randomBetween(0,255));
        starParticle.width = starParticle.height = (int) this.randomBetween(50,100);
        this.stars.add(starParticle);
    }


    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < this.stars.size(); i++){
            StarParticle starParticle = this.stars.get(i);
            if (starParticle != null){
                canvas.save();
                canvas.translate(starParticle.position.x,starParticle.position.y);

                // These per-star settings overwrite whatever setColor and setStrokeWidth stored in
                // strokePaint.
                this.strokePaint.setColor(starParticle.color);
                this.strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                this.strokePaint.setStrokeWidth(starParticle.strokeWidth);
                this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
                this.strokePaint.setAlpha(starParticle.alpha);

                canvas.scale(starParticle.scale,starParticle.scale);
                canvas.rotate(starParticle.angle * 0);
                for (int j = 5; j > 0; j--){
                    int starWidth = starParticle.width;
                    int starHeight = starParticle.height;

                    Path starPath = new Path();
                    int widthAndHeight = Math.min(starWidth,starHeight);
                    Rect boundsRect = new Rect(0,0,starWidth,starHeight);
                    // With s = min(width, height), the star fits an s by s box. The two lower tips
                    // sit s·tan 18° either side of the centre line at y = s. The side tips come
                    // from an edge length s / cos 18° / (2 + 2·cos 72°), split into horizontal and
                    // vertical parts.
                    double distanceTopToBottom = (double)widthAndHeight * Math.tan(Math.toRadians(18));
                    double distanceLeftToRight = (double)widthAndHeight / Math.cos(Math.toRadians(18)) / (2 + Math.cos(Math.toRadians(72)) + Math.cos(Math.toRadians(72)));
                    double distanceLeftToRightHeight = Math.cos(Math.toRadians(72)) * distanceLeftToRight;
                    double distanceTopToBottomHeight = Math.sin(Math.toRadians(72)) * distanceLeftToRight;
                    // The path visits the top, lower right, left, right and lower left tips and
                    // returns to the top, so its edges cross and outline a star. For s = 100 the
                    // points are (50,0), (82,100), (0,38), (100,38) and (17,100); the int casts
                    // truncate toward zero, so -0.61 becomes 0.
                    starPath.moveTo((boundsRect.left + (starWidth / 2)), (boundsRect.top));
                    starPath.lineTo((int)(distanceTopToBottom + boundsRect.left + (starWidth / 2)),(int)(widthAndHeight + boundsRect.top));
                    starPath.lineTo((int)((boundsRect.left + (starWidth / 2)) - distanceLeftToRightHeight - distanceTopToBottomHeight), (int)(distanceTopToBottomHeight + boundsRect.top));
                    starPath.lineTo((int)(distanceLeftToRightHeight + distanceTopToBottomHeight +(boundsRect.left + starWidth / 2)),(int)(distanceTopToBottomHeight + boundsRect.top));
                    starPath.lineTo((int)((boundsRect.left + (starWidth / 2)) - distanceTopToBottom),(int)(widthAndHeight + boundsRect.top));
                    starPath.lineTo((boundsRect.left + (starWidth / 2)), (boundsRect.top));
                    starPath.close();
                    canvas.drawPath(starPath,this.strokePaint);
                }
                // restore drops this star's translate and scale before the next star is drawn.
                canvas.restore();
            }
        }
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                PointF point = new PointF();
                point.x = x;
                point.y = y;
                points.add(point);
                path.moveTo(point.x, point.y);
                strokes.add(new DrawingBrushProperty(path, 2, Color.BLACK));
                addStar(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                return;
        }
        // Reached for DOWN, MOVE and UP, so a press adds two stars at one point and each move or
        // release adds one; other actions add none.
        this.addStar(motionEvent.getX(), motionEvent.getY());
    }
}
