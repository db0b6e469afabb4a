/*
 * A drawing surface that turns touch gestures into BrushTool strokes while drawMode is on. On a
 * down event it builds a stroke chosen by brushType, or an eraser DashBrush, applies the current
 * color and width, and passes events to it. Move events extend that stroke and an up event commits
 * it to paths. onDraw paints the committed strokes and then the live one. paths, undonePaths and
 * savedPaths together provide undo and redo plus a checkpoint that can be restored. Brush settings
 * are only read when a stroke starts, so changing them never alters strokes already drawn.
 */
package com.obmerix.photocollage.view.drawlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mshoaib.photocollage.R;

import app.brush.BrushTool;
import app.brush.impl.SprayBrush;
import app.brush.impl.DashBrush;
import app.brush.impl.MultiLineBrush;
import app.brush.impl.OuterBlurBrush;
import app.brush.impl.StarStampBrush;
import app.brush.impl.JitterBrush;
import app.brush.impl.SolidStroke;
import app.brush.impl.GlowStroke;
import app.brush.impl.SmoothStroke;
import app.brush.impl.BlurStroke;
import app.brush.impl.StarBrush;
import app.brush.impl.DashStroke;
import app.brush.impl.SparkBrush;
import app.brush.impl.InnerBlurBrush;
import app.brush.impl.NormalBlurBrush;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class FreeView extends View {
    public Paint bitmapPaint;
    public Paint strokePaint;
    /**
     * Committed strokes in the order they are drawn. The last element is the one that undo
     * removes.
     */
    public final List<BrushTool> paths = new ArrayList();
    /**
     * A checkpoint filled by savePaths and copied back by restoreSavedPaths and resetPaths. It
     * holds references to the same stroke objects as paths.
     */
    public List<BrushTool> savedPaths = new ArrayList<>();
    /**
     * A stack of strokes removed by undo. The newest entry is at the end and is what redo restores
     * first.
     */
    public final ArrayList<BrushTool> undonePaths = new ArrayList();
    /**
     * The stroke between a down event and the matching up event; it is null at all other times.
     */
    public BrushTool currentStroke;
    /**
     * While this is false, onTouchEvent returns false, so touches pass through to other handlers.
     */
    public boolean drawMode;
    public boolean eraserOn;
    @NotNull
    public Context context;
    /**
     * A resolved ARGB color, not a resource id. setColorBrush converts the id before storing it.
     */
    public int brushColor;
    public int defaultColor;
    public int brushSize;
    /**
     * Selects the stroke class in onTouchEvent. Only the values 0 to 14 create a stroke.
     */
    public int brushType;
    public int eraserSize;

    /**
     * Sets the defaults: brush and eraser widths of 30, and a brush color equal to the default
     * color. context must already be assigned, because ContextCompat reads colors from it.
     */
    public final void initPaints() {
        this.bitmapPaint = new Paint();
        Paint paint = this.bitmapPaint;
        if (paint != null) {
            paint.setFilterBitmap(true);
        }

        // Both colors come from the same resource, so a new view starts with brushColor equal to
        // defaultColor.
        this.defaultColor = ContextCompat.getColor(this.context, R.color.color_background_7);
        this.brushColor = ContextCompat.getColor(this.context, R.color.color_background_7);
        this.brushSize = 30;
        this.eraserSize = 30;
        this.strokePaint = new Paint();
        paint = this.strokePaint;
        if (paint != null) {
            paint.setStrokeWidth(30.0F);
        }

        paint = this.strokePaint;
        if (paint != null) {
            paint.setAntiAlias(true);
        }

        paint = this.strokePaint;
        if (paint != null) {
            paint.setDither(true);
        }

        paint = this.strokePaint;
        if (paint != null) {
            paint.setStyle(Paint.Style.STROKE);
        }

        paint = this.strokePaint;
        if (paint != null) {
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        paint = this.strokePaint;
        if (paint != null) {
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        paint = this.strokePaint;
        if (paint != null) {
            paint.setColor(this.defaultColor);
        }

        new Path();
    }

    /**
     * Does nothing when the stack is empty. Example: with paths [A] and undonePaths [B], the
     * result is paths [A, B] and an empty undonePaths.
     */
    public final void redo() {
        if (this.undonePaths.size() > 0) {
            BrushTool restored = this.undonePaths.remove(this.undonePaths.size() - 1);
            this.paths.add(restored);
            this.invalidate();
        }

    }

    /**
     * Does nothing when paths is empty. Example: paths [A, B] becomes [A], and B is pushed onto
     * undonePaths.
     */
    public final void undo() {
        if (this.paths.size() > 0) {
            this.undonePaths.add(this.paths.remove(this.paths.size() - 1));
            this.invalidate();
        }

    }

    /**
     * Keeps the strokes drawn now (which start from the saved set) as the saved set.
     */
    public final void savePaths() {
        // Copies references only, so the saved list and paths share the same stroke objects
        // afterwards.
        this.savedPaths.clear();
        this.savedPaths.addAll(this.paths);
    }

    /**
     * Discards every stroke drawn since the last savePaths, together with the redo history, and
     * repaints.
     */
    public final void restoreSavedPaths() {
        this.paths.clear();
        this.undonePaths.clear();
        this.paths.addAll(this.savedPaths);
        this.invalidate();
    }

    /**
     * Does the same as restoreSavedPaths but without invalidate, so the screen keeps its old
     * content until something else triggers a redraw.
     */
    public final void resetPaths() {
        this.undonePaths.clear();
        this.paths.clear();
        this.paths.addAll(this.savedPaths);
    }

    @Override
    public void onDraw(@Nullable Canvas canvas) {
        super.onDraw(canvas);
        // Committed strokes are painted first, so the stroke in progress appears on top of them.
        for (BrushTool stroke : this.paths) {
            if (canvas != null) {
                stroke.draw(canvas);
            }
        }

        BrushTool current = this.currentStroke;
        if (current != null) {
            if (canvas != null) {
                current.draw(canvas);
            }
        }

    }

    @Override
    public boolean onTouchEvent(@Nullable MotionEvent event) {
        // The values compared below are the MotionEvent action codes: 0 is down, 1 is up and 2 is
        // move.
        if (this.drawMode) {
            // getAction is not masked, so the pointer events of extra fingers carry index bits,
            // match neither 0, 1 nor 2, and are ignored.
            Integer actionMasked = event != null ? event.getAction() : null;
            // A null event falls into this branch, matches neither inner test, and still leads to
            // invalidate and a true return.
            if (actionMasked == null || actionMasked != 0) {
                // The stroke is committed to paths before it receives the up event, and
                // currentStroke is then cleared so that later move events change nothing.
                if (actionMasked != null && actionMasked == 1) {
                    if (this.currentStroke != null) {
                        BrushTool drawObject = this.currentStroke;
                        this.paths.add(drawObject);
                        this.currentStroke.onTouch(event);
                        this.currentStroke = null;
                    }
                } else if (actionMasked != null && actionMasked == 2 && this.currentStroke != null) {
                    if (this.currentStroke != null) {
                        this.currentStroke.onTouch(event);
                    }
                }
            } else {
                // A down event starts a stroke. When eraserOn is true, every case except 0 uses
                // DashBrush(true) with color 0 and eraserSize. Any brushType outside 0 to 14
                // creates no stroke.
                switch(this.brushType) {
                    case 0:
                        // Case 0 is always a DashBrush, with the eraser flag passed through.
                        this.currentStroke = new DashBrush(this.eraserOn);
                        if (this.currentStroke != null) {
                            this.currentStroke.setColor(this.eraserOn ? 0 : this.brushColor);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.setStrokeWidth(this.eraserOn ? this.eraserSize : this.brushSize);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.onTouch(event);
                        }
                        break;
                    case 1:
                        this.currentStroke = this.eraserOn ? new DashBrush(this.eraserOn) : new SmoothStroke();
                        if (this.currentStroke != null) {
                            this.currentStroke.setColor(this.eraserOn ? 0 : this.brushColor);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.setStrokeWidth(this.eraserOn ? this.eraserSize : this.brushSize);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.onTouch(event);
                        }
                        break;
                    case 2:
                        this.currentStroke = this.eraserOn ? new DashBrush(this.eraserOn) : new NormalBlurBrush();
                        if (this.currentStroke != null) {
                            this.currentStroke.setColor(this.eraserOn ? 0 : this.brushColor);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.setStrokeWidth(this.eraserOn ? this.eraserSize : this.brushSize);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.onTouch(event);
                        }
                        break;
                    case 3:
                        this.currentStroke = this.eraserOn ? new DashBrush(this.eraserOn) : new InnerBlurBrush();
                        if (this.currentStroke != null) {
                            this.currentStroke.setColor(this.eraserOn ? 0 : this.brushColor);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.setStrokeWidth(this.eraserOn ? this.eraserSize : this.brushSize);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.onTouch(event);
                        }
                        break;
                    case 4:
                        this.currentStroke = this.eraserOn ? new DashBrush(this.eraserOn) : new OuterBlurBrush();
                        if (this.currentStroke != null) {
                            this.currentStroke.setColor(this.eraserOn ? 0 : this.brushColor);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.setStrokeWidth(this.eraserOn ? this.eraserSize : this.brushSize);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.onTouch(event);
                        }
                        break;
                    case 5:
                        this.currentStroke = this.eraserOn ? new DashBrush(this.eraserOn) : new BlurStroke();
                        if (this.currentStroke != null) {
                            this.currentStroke.setColor(this.eraserOn ? 0 : this.brushColor);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.setStrokeWidth(this.eraserOn ? this.eraserSize : this.brushSize);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.onTouch(event);
                        }
                        break;
                    case 6:
                        this.currentStroke = this.eraserOn ? new DashBrush(this.eraserOn) : new SolidStroke();
                        if (this.currentStroke != null) {
                            this.currentStroke.setColor(this.eraserOn ? 0 : this.brushColor);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.setStrokeWidth(this.eraserOn ? this.eraserSize : this.brushSize);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.onTouch(event);
                        }
                        break;
                    case 7:
                        this.currentStroke = this.eraserOn ? new DashBrush(this.eraserOn) : new GlowStroke();
                        if (this.currentStroke != null) {
                            this.currentStroke.setColor(this.eraserOn ? 0 : this.brushColor);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.setStrokeWidth(this.eraserOn ? this.eraserSize : this.brushSize);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.onTouch(event);
                        }
                        break;
                    case 8:
                        this.currentStroke = this.eraserOn ? new DashBrush(this.eraserOn) : new DashStroke();
                        if (this.currentStroke != null) {
                            this.currentStroke.setColor(this.eraserOn ? 0 : this.brushColor);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.setStrokeWidth(this.eraserOn ? this.eraserSize : this.brushSize);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.onTouch(event);
                        }
                        break;
                    case 9:
                        this.currentStroke = this.eraserOn ? new DashBrush(this.eraserOn) : new MultiLineBrush();
                        if (this.currentStroke != null) {
                            this.currentStroke.setColor(this.eraserOn ? 0 : this.brushColor);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.setStrokeWidth(this.eraserOn ? this.eraserSize : this.brushSize);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.onTouch(event);
                        }
                        break;
                    case 10:
                        this.currentStroke = this.eraserOn ? new DashBrush(this.eraserOn) : new JitterBrush();
                        // In this case the color and width come from brushColor and brushSize
                        // whether or not the eraser is on.
                        if (this.currentStroke != null) {
                            this.currentStroke.setColor(this.brushColor);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.setStrokeWidth(this.brushSize);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.onTouch(event);
                        }
                        break;
                    case 11:
                        // The view's current width and height are passed to this stroke when it is
                        // created.
                        this.currentStroke = this.eraserOn ? new DashBrush(this.eraserOn) : new StarBrush(this.getWidth(), this.getHeight());
                        if (this.currentStroke != null) {
                            this.currentStroke.setColor(this.eraserOn ? 0 : this.brushColor);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.setStrokeWidth(this.eraserOn ? this.eraserSize : this.brushSize);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.onTouch(event);
                        }
                        break;
                    case 12:
                        // Like case 11, this stroke is built with the view's current width and
                        // height.
                        this.currentStroke = this.eraserOn ? new DashBrush(this.eraserOn) : new StarStampBrush(this.getWidth(), this.getHeight());
                        if (this.currentStroke != null) {
                            this.currentStroke.setColor(this.eraserOn ? 0 : this.brushColor);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.setStrokeWidth(this.eraserOn ? this.eraserSize : this.brushSize);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.onTouch(event);
                        }
                        break;
                    case 13:
                        this.currentStroke = this.eraserOn ? new DashBrush(this.eraserOn) : new SparkBrush();
                        if (this.currentStroke != null) {
                            this.currentStroke.setColor(this.eraserOn ? 0 : this.brushColor);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.setStrokeWidth(this.eraserOn ? this.eraserSize : this.brushSize);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.onTouch(event);
                        }
                        break;
                    case 14:
                        this.currentStroke = this.eraserOn ? new DashBrush(this.eraserOn) : new SprayBrush();
                        // As in case 10, the color and width ignore the eraser settings, and
                        // brushSize is also passed to setSize as a float.
                        if (this.currentStroke != null) {
                            this.currentStroke.setColor(this.brushColor);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.setStrokeWidth(this.brushSize);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.setSize((float)this.brushSize);
                        }

                        if (this.currentStroke != null) {
                            this.currentStroke.onTouch(event);
                        }
                }
            }

            // Repaints after every event that is handled, so the live stroke follows the finger
            // during move events.
            this.invalidate();
            // Returning true for the down event is what makes Android deliver the move and up
            // events that follow.
            return true;
        } else {
            return false;
        }
    }

    public final void setDrawMode(boolean drawMode) {
        this.drawMode = drawMode;
    }

    public final void setTypeBrush(int brushType) {
        this.brushType = brushType;
    }

    /**
     * Takes a color resource id and stores the resolved color. It affects only strokes started
     * after this call.
     */
    public final void setColorBrush(int colorRes) {
        this.brushColor = ContextCompat.getColor(this.context, colorRes);
    }

    /**
     * Applies to the next stroke, because widths are read only on a down event.
     */
    public final void setSizeBrush(int brushSize) {
        this.brushSize = brushSize;
    }

    /**
     * Only stroke creation reads this flag, so a stroke already in progress keeps its mode.
     */
    public final void setEraser(boolean eraserOn) {
        this.eraserOn = eraserOn;
    }

    public final void setSizeEraser(int eraserSize) {
        this.eraserSize = eraserSize;
    }

    public FreeView(@NotNull Context context) {
        super(context);
        // This must be assigned before initPaints, which reads colors through this context.
        this.context = context;
        this.initPaints();
        // Every constructor sets it after initPaints, so drawing on this
        // view always runs on the software layer.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public FreeView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initPaints();
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public FreeView(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initPaints();
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
