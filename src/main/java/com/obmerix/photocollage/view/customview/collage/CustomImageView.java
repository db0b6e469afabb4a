/*
 * Image view that can play a click animation when a touch is released, switched on by a boolean
 * styled attribute that defaults to off.
 */
package com.obmerix.photocollage.view.customview.collage;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;

import com.mshoaib.photocollage.R;

import app.ui.ids.StyleableRes;

public class CustomImageView extends androidx.appcompat.widget.AppCompatImageView {
    public boolean animateOnTouch;
    public Animation clickAnimation;

    public CustomImageView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        clickAnimation = AnimationUtils.loadAnimation(context, R.anim.click_img_animation);
        if (attrs != null) {
            // Reads the first attribute of the CustomImageView styleable; recycle returns the
            // TypedArray once the value is copied.
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableRes.CustomImageView);
            animateOnTouch = a.getBoolean(0, false);
            a.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The animation plays only when a touch is released. The event still goes to the base
        // class, so click handling is unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP && animateOnTouch) {
            startAnimation(clickAnimation);
        }
        return super.onTouchEvent(event);
    }
}
