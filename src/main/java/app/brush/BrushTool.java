package app.brush;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Common contract for all brushes: the owner feeds touches to onTouch and then calls draw to
 * render the accumulated stroke.
 */
public interface BrushTool {
    // set size cho brush
    void setStrokeWidth(float size);

    // vẽ
    void draw(Canvas canvas);

    // handler touch
    void onTouch(MotionEvent event);

    // set màu
    void setColor(int color);

    /**
     * Several brushes leave this empty, while SprayBrush uses it instead of setStrokeWidth.
     */
    void setSize(float size);

}
