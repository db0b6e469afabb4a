/*
 * Imitates spray paint by keeping a growing list of dots, each with a position, a random radius
 * and a random opacity, and drawing each dot as a circle. Touch-down and move events add dots.
 * draw replays the whole list, so dots persist across strokes. The size comes through setSize,
 * capped at 5; setStrokeWidth does nothing here.
 */
package app.brush.impl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.brush.BrushTool;
import app.brush.model.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SprayBrush implements BrushTool {
    public List<Coordinates> dots = new ArrayList<>();
    public Random random = new Random();
    public Paint paint = new Paint();
    public int width;

    public double randomInRange(int min, int max) {
        return Math.floor(Math.random() * (max - min + 1)) + min;
    }

    @Override
    public void draw(Canvas canvas) {
        for (Coordinates coo : dots) {
            // Each dot's opacity replaces the paint's alpha. Opacities come from nextInt(255), so
            // they range from 0 to 254.
            paint.setAlpha(coo.opacity);
            canvas.drawCircle(coo.mx, coo.my, coo.radius, paint);
        }
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {

    }

    @Override
    public void setSize(float size) {
        if (size > 5) {
            width = 5;
        } else {
            this.width = (int) size;
        }
        paint.setStrokeWidth(width);
    }

    @Override
    public void onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch-down adds a dot here and another one after the switch, so it leaves two
                // dots at the same point. The radius runs from 5 to width*2 inclusive, so 5 to 10
                // at width 5; at width 2, max-min+1 is 0 and every radius is 5.
                dots.add(new Coordinates((int) x, (int) y, (int) randomInRange(5, width * 2), random.nextInt(255)));
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            // Up, cancel and other actions add no dots.
            default:
                return;
        }
        dots.add(new Coordinates((int) x, (int) y, (int) randomInRange(5, width * 2), random.nextInt(255)));

    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }
}
