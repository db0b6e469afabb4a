/*
 * Draws a stroked border around the whole view and, unless the number is "0", a filled badge
 * circle at the top-right corner with the number in white. setNumber measures the text into
 * textBounds and invalidates; draw uses those bounds to place the text, so the number should be
 * set through setNumber.
 */
package com.obmerix.photocollage.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.mshoaib.photocollage.R;

public final class SelectedNumberView extends View {

    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path path = new Path();
    public String number = "";
    public float size;
    public Rect textBounds = new Rect();

    public SelectedNumberView(Context context) {
        super(context);
        this.initPaints(context);
    }

    public SelectedNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initPaints(context);
    }

    public final void initPaints(Context context) {
        strokePaint.setColor(Color.parseColor("#31DBC4"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setDither(true);
        strokePaint.setStrokeWidth(10);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.text_size_10));
        textPaint.setStyle(Paint.Style.FILL);

        circlePaint.setColor(Color.parseColor("#31DBC4"));
        circlePaint.setStyle(Paint.Style.FILL);

        // size is the unit for the badge: the circle's centre is size px right of and above the
        // top-right corner, with radius 6.5 * size, so only its lower-left part overlaps the view.
        size = context.getResources().getDimensionPixelSize(R.dimen.size_5dp);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // The path is rebuilt from the current size on each draw and reset after stroking, so a
        // size change needs no extra handling.
        path.moveTo(0, 0);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.close();

        if (canvas != null) {
            canvas.drawPath(path, strokePaint);
        }
        path.reset();

        if (!TextUtils.equals("0", number)) {
            if (canvas != null) {
                canvas.drawCircle(getWidth() + size, 0 - size, 6.5f * size, circlePaint);
            }
            if (canvas != null) {
                // The text's right edge sits 1.3 * size in from the right edge and its baseline
                // 1.3 * size below the text height.
                canvas.drawText(number, getWidth() - textBounds.width() - 1.3f * size, textBounds.height() + 1.3f * size, textPaint);
            }
        }
    }

    public final void setNumber(int number) {
        this.setNumber(String.valueOf(number));
    }

    public final void setNumber(String number) {
        this.number = number;
        textPaint.getTextBounds(number, 0, number.length(), textBounds);
        this.invalidate();
    }
}
