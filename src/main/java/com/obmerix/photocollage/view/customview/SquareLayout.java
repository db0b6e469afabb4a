/*
 * Lays out its children like a RelativeLayout but forces a square whose side is the width this
 * layout is given.
 */
package com.obmerix.photocollage.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for AT_MOST and EXACTLY but 0 for UNSPECIFIED, so
        // an unspecified width yields a 0 by 0 square.
        this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // The measured width is used for both sides to keep the layout square
        int squareSpec = View.MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(squareSpec, squareSpec);
    }
}
