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

import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

/** Shows one page of its adapter at a time; startAutoCycle() cycles every scroll time (direction 0 right,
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
    private DrawController.ClickListener indicatorClickListener;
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

    public void setSliderAdapter(SliderViewAdapter adapter) {
        removeAllViews();
        pages.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, i);
            pages.add(holder.itemView);
            addView(holder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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

    /**
     * This stub ignores the choice and draws plain dots with no animation, unlike the library,
     * which animates the indicator in the chosen style.
     */
    public void setIndicatorAnimation(IndicatorAnimations animation) {
    }

    /**
     * This stub ignores the choice and switches pages by visibility with no transform, unlike the
     * library, which animates each page change in the chosen style.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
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

    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
        indicatorClickListener = listener;
    }

    /** Starts the auto cycle. */
    public void startAutoCycle() {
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

    /**
     * This stub handles only taps on the dot row, so a swipe never changes the page, unlike the
     * library, whose pager lets the user swipe between pages.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float spacing = dotSpacing();
        float left = (getWidth() - spacing * pages.size()) / 2f;
        int dot = (int) Math.floor((event.getX() - left) / spacing);
        boolean onDots = event.getY() >= getHeight() - 2 * spacing && dot >= 0 && dot < pages.size();
        if (onDots && event.getAction() == MotionEvent.ACTION_UP && indicatorClickListener != null) {
            indicatorClickListener.onIndicatorClicked(dot);
        }
        return onDots || super.onTouchEvent(event);
    }
}
