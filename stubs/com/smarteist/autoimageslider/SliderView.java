// Replacement for the image slider library (not served): pages from its adapter, an auto cycle and a dot indicator.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import e.f.a.h;

/** Shows one page of its adapter at a time; a() starts cycling every scroll time (direction 0 right,
 * 1 left, 2 back and forth); dots at the bottom show the page and tell the click listener a tapped dot. */
public class SliderView extends FrameLayout {
    private final List<View> pages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;
    private int step = 1;
    private int direction;
    private int scrollTimeInSec = 2;
    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0x80FFFFFF;
    private boolean cycling;
    private e.f.a.c.d.b.b.a indicatorClickListener;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (count > 1) {
                if (direction == 1 || (direction == 2 && (current + step < 0 || current + step >= count))) {
                    step = direction == 1 ? -1 : -step;
                }
                setCurrentPagePosition(((current + step) % count + count) % count);
            }
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setSliderAdapter(h adapter) {
        removeAllViews();
        pages.clear();
        for (int i = 0; i < adapter.a(); i++) {
            h.a holder = adapter.a(this);
            adapter.a(holder, i);
            pages.add(holder.a);
            addView(holder.a, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setCurrentPagePosition(0);
    }

    public void setCurrentPagePosition(int position) {
        current = position;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == position ? VISIBLE : INVISIBLE);
        }
        invalidate();
    }

    public int getCurrentPagePosition() {
        return current;
    }

    public void setIndicatorAnimation(e.f.a.b animation) {
    }

    public void setSliderTransformAnimation(e.f.a.g animation) {
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setOnIndicatorClickListener(e.f.a.c.d.b.b.a listener) {
        indicatorClickListener = listener;
    }

    /** Starts the auto cycle. */
    public void a() {
        if (!cycling) {
            cycling = true;
            handler.postDelayed(next, scrollTimeInSec * 1000L);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        cycling = false;
        super.onDetachedFromWindow();
    }

    private float dotSpacing() {
        return 12 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float spacing = dotSpacing();
        float left = (getWidth() - spacing * pages.size()) / 2f;
        for (int i = 0; i < pages.size(); i++) {
            dotPaint.setColor(i == current ? selectedColor : unselectedColor);
            canvas.drawCircle(left + spacing * (i + 0.5f), getHeight() - spacing, spacing / 3f, dotPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float spacing = dotSpacing();
        float left = (getWidth() - spacing * pages.size()) / 2f;
        int dot = (int) Math.floor((event.getX() - left) / spacing);
        boolean onDots = event.getY() >= getHeight() - 2 * spacing && dot >= 0 && dot < pages.size();
        if (onDots && event.getAction() == MotionEvent.ACTION_UP && indicatorClickListener != null) {
            indicatorClickListener.a(dot);
        }
        return onDots || super.onTouchEvent(event);
    }
}
