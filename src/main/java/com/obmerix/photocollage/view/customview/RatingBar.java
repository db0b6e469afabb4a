/*
 * Draws a row of numStars star bitmaps: stars up to the current rating come from the "progressed"
 * bitmap, the rest from the "progress" bitmap, and the star at the boundary is split between the
 * two. onMeasure derives starWidth and starHeight from the smaller bitmap and scales both down to
 * fit the available space. onDraw and onTouchEvent rely on those sizes plus spacing and
 * offsetX/offsetY, so a measure pass must run before drawing or touch input gives sensible
 * positions. Touch and arrow keys change the rating, redraw, notify the listener, then set
 * isIndicator, which stops further touch input.
 */
package com.obmerix.photocollage.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.ui.ids.StyleableRes;

public class RatingBar extends View {
    public int numStars;
    public OnRatingBarChangeListener listener;
    public int measuredWidth;
    public int measuredHeight;
    public Bitmap progressBitmap;
    public float spacing;
    public Bitmap progressedBitmap;
    public float stepSize;
    public int mode;
    /**
     * When true, onTouchEvent ignores touches; arrow keys still change the rating while the view
     * is enabled.
     */
    public boolean isIndicator;
    /**
     * Rating in star units; a star is fully filled when its 1-based index is at most this value.
     */
    public float rating;
    public float starWidth;
    public float starHeight;
    /**
     * Origin of the star row in view pixels; every star rectangle in onDraw and the touch mapping
     * in onTouchEvent start from it.
     */
    public float offsetX;
    public float offsetY;

    public RatingBar(Context context) {
        this(context, (AttributeSet)null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults before attributes are read: five stars, half-star steps and mode 0; any
        // attribute set in the layout or style overrides them.
        this.numStars = 5;
        this.stepSize = 0.5F;
        this.mode = 0;
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.RatingBar, defStyleAttr, 0);
        if (array != null) {
            int indexCount = array.getIndexCount();

            // Only attributes actually set are visited; each branch maps one styleable index onto
            // a field, and indices other than 0 to 7 are skipped.
            for(int position = 0; position < indexCount; ++position) {
                int index = array.getIndex(position);
                if (index == 2) {
                    this.numStars = array.getInt(index, this.numStars);
                } else if (index == 5) {
                    this.rating = array.getFloat(index, this.rating);
                } else if (index == 7) {
                    this.stepSize = array.getFloat(index, this.stepSize);
                } else if (index == 1) {
                    this.isIndicator = array.getBoolean(index, this.isIndicator);
                } else if (index == 6) {
                    this.spacing = array.getDimension(index, this.spacing);
                } else if (index == 0) {
                    this.mode = array.getInt(index, this.mode);
                } else {
                    int resourceId;
                    if (index == 3) {
                        resourceId = array.getResourceId(index, -1);
                        // Bitmaps go through the setters, which keep the current bitmap when
                        // decoding returns null.
                        this.setProgress(BitmapFactory.decodeResource(this.getResources(), resourceId));
                    } else if (index == 4) {
                        resourceId = array.getResourceId(index, -1);
                        this.setProgressed(BitmapFactory.decodeResource(this.getResources(), resourceId));
                    }
                }
            }

        }
    }

    public int getNumStars() {
        return this.numStars;
    }

    public OnRatingBarChangeListener getOnRatingBarChangeListener() {
        return this.listener;
    }

    public Bitmap getProgress() {
        return this.progressBitmap;
    }

    public Bitmap getProgressed() {
        return this.progressedBitmap;
    }

    public float getRating() {
        return this.rating;
    }

    public float getSpacing() {
        return this.spacing;
    }

    public float getStepSize() {
        return this.stepSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Star i (1-based) spans x from offsetX + (i-1)*(starWidth+spacing) to that plus
        // starWidth; the rating chooses between fully filled, split and empty.
        for(int star = 1; star <= this.numStars; ++star) {
            Bitmap bitmap;
            if ((float)star <= this.rating) {
                bitmap = this.progressedBitmap;
                android.graphics.Rect src = new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                android.graphics.Rect dst = new android.graphics.Rect((int)(this.offsetX + this.starWidth * (float)(star - 1) + this.spacing * (float)(star - 1)), (int)this.offsetY, (int)(this.offsetX + this.starWidth * (float)star + this.spacing * (float)(star - 1)), (int)(this.offsetY + this.starHeight));
                canvas.drawBitmap(this.progressedBitmap, src, dst, new Paint());
            } else if ((float)(star - 1) < this.rating) {
                // Partially filled star: left part from the filled bitmap, right part from the empty one
                float fraction = this.rating - (float)(star - 1);
                bitmap = this.progressedBitmap;
                // Both bitmaps are cut at the same fraction of their width. Example: rating 2.5,
                // starWidth 40, spacing 10, offsetX 0: star 3 has fraction 0.5, the filled half
                // lands on x 100 to 120 and the empty half on 120 to 140.
                android.graphics.Rect filledSrc = new android.graphics.Rect(0, 0, (int)((float)bitmap.getWidth() * fraction), bitmap.getHeight());
                android.graphics.Rect filledDst = new android.graphics.Rect((int)(this.offsetX + this.starWidth * (float)(star - 1) + this.spacing * (float)(star - 1)), (int)this.offsetY, (int)(this.offsetX + this.starWidth * (float)(star - 1) + this.spacing * (float)(star - 1) + this.starWidth * fraction), (int)(this.offsetY + this.starHeight));
                canvas.drawBitmap(this.progressedBitmap, filledSrc, filledDst, new Paint());
                Bitmap emptyBitmap = this.progressBitmap;
                android.graphics.Rect emptySrc = new android.graphics.Rect((int)((float)emptyBitmap.getWidth() * fraction), 0, emptyBitmap.getWidth(), emptyBitmap.getHeight());
                // The empty part's left edge is the star's right edge minus (1 - fraction) *
                // starWidth, so it meets the filled part exactly.
                android.graphics.Rect emptyDst = new android.graphics.Rect((int)(this.offsetX + this.starWidth * (float)star + this.spacing * (float)(star - 1) - (1.0F - fraction) * this.starWidth), (int)this.offsetY, (int)(this.offsetX + this.starWidth * (float)star + this.spacing * (float)(star - 1)), (int)(this.offsetY + this.starHeight));
                canvas.drawBitmap(this.progressBitmap, emptySrc, emptyDst, new Paint());
            } else {
                Bitmap emptyBitmap = this.progressBitmap;
                android.graphics.Rect src = new android.graphics.Rect(0, 0, emptyBitmap.getWidth(), emptyBitmap.getHeight());
                android.graphics.Rect dst = new android.graphics.Rect((int)(this.offsetX + this.starWidth * (float)(star - 1) + this.spacing * (float)(star - 1)), (int)this.offsetY, (int)(this.offsetX + this.starWidth * (float)star + this.spacing * (float)(star - 1)), (int)(this.offsetY + this.starHeight));
                canvas.drawBitmap(this.progressBitmap, src, dst, new Paint());
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (this.isEnabled()) {
            boolean changed = false;
            // The step for the arrow keys is stepSize. Left (keycode 21) lowers the rating by it,
            // down to 0, and right (keycode 22) raises it, up to numStars.
            float delta = this.stepSize;
            float newRating;
            if (keyCode != 21) {
                if (keyCode != 22) {
                    return super.onKeyDown(keyCode, event);
                }

                newRating = this.rating + delta;
                // Only a value within 0 to numStars that actually differs counts as a change. Any
                // other key falls through to the default handling.
                if (!(newRating > (float) this.numStars) && this.rating != newRating) {
                    this.rating = newRating;
                    changed = true;
                }
            } else {
                newRating = this.rating - delta;
                if (!(newRating < 0.0F) && this.rating != newRating) {
                    this.rating = newRating;
                    changed = true;
                }
            }

            if (changed) {
                this.invalidate();
                if (this.listener != null) {
                    this.listener.onRatingChanged(this, this.getRating(), true);
                }

                // A handled key also sets isIndicator, which blocks later touch input; key
                // handling itself does not check that flag.
                this.isIndicator = true;
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // starWidth takes the narrower of the two bitmaps; a missing bitmap counts as width 0,
        // which makes starWidth 0.
        int progressWidth = this.progressBitmap == null ? 0 : this.progressBitmap.getWidth();
        int progressedWidth = this.progressedBitmap == null ? 0 : this.progressedBitmap.getWidth();
        this.starWidth = progressWidth > progressedWidth ? (float)progressedWidth : (float)progressWidth;
        float starsWidth = this.starWidth * (float)this.numStars + (float)this.getPaddingLeft() + (float)this.getPaddingRight();
        // Desired width is all stars plus horizontal padding plus the gaps between neighbours,
        // e.g. five 48 px stars with spacing 8 and no padding give 240 + 32 = 272.
        int desiredWidth = (int)(starsWidth + this.spacing * (float)(this.numStars - 1));
        // MEASURED_SIZE_MASK strips the mode bits from the spec, leaving only its size.
        int availableWidth = widthMeasureSpec & MEASURED_SIZE_MASK;
        int widthExcess = desiredWidth - availableWidth;
        float heightScale = 1.0F;
        this.measuredWidth = widthExcess > 0 ? availableWidth : desiredWidth;

        // Stars shrink when the available space is smaller than their natural size
        float widthScale;
        // Example: 272 desired in 200 available is an excess of 72, so widthScale = 1 - 72 / 5 /
        // 48 = 0.7 and each star becomes 33.6 px wide.
        if (widthExcess > 0) {
            // Shrinking shares the width excess across the stars.
            widthScale = 1.0F - (float) widthExcess / this.numStars / this.starWidth;
        } else {
            widthScale = 1.0F;
        }

        // OR-ing in the high bit puts the chosen size in AT_MOST mode for the superclass measure
        // call.
        int widthSpec = this.measuredWidth | -2147483648;
        int progressHeight = this.progressBitmap == null ? 0 : this.progressBitmap.getHeight();
        int progressedHeight = this.progressedBitmap == null ? 0 : this.progressedBitmap.getHeight();
        this.starHeight = progressHeight > progressedHeight ? (float)progressedHeight : (float)progressHeight;
        int desiredHeight = (int)(this.starHeight + (float)this.getPaddingTop() + (float)this.getPaddingBottom());
        int availableHeight = heightMeasureSpec & MEASURED_SIZE_MASK;
        int heightExcess = desiredHeight - availableHeight;
        // An available height of 0 is treated as unconstrained, so the view takes its desired
        // height; otherwise it takes the available height only when the stars do not fit.
        this.measuredHeight = availableHeight == 0 || heightExcess <= 0 ? desiredHeight : availableHeight;

        // heightExcess equals desiredHeight only when availableHeight is 0, so the unconstrained
        // case never scales the height.
        if (heightExcess > 0 && heightExcess != desiredHeight) {
            heightScale = 1.0F - (float)heightExcess / this.starHeight;
        }

        int heightSpec = this.measuredHeight | -2147483648;
        // The smaller of the two scales is applied to both dimensions, keeping each star's aspect
        // ratio.
        if (widthScale > heightScale) {
            this.starWidth *= heightScale;
            this.starHeight *= heightScale;
        } else {
            this.starWidth *= widthScale;
            this.starHeight *= widthScale;
        }

        // View's default measure returns the spec size for AT_MOST, so the final size is
        // measuredWidth by measuredHeight.
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        // Touches count only while not an indicator and within the vertical band 0 to
        // measuredHeight; any x is accepted.
        if (!this.isIndicator && y >= 0.0F && y <= (float)this.measuredHeight) {
            float x = event.getX() - this.offsetX;
            float starSlot = this.starWidth + this.spacing;
            float fullStars = (int)(x / starSlot);
            float step = this.stepSize;
            // The position is converted to stars, truncated to whole steps and then raised one
            // step. Example: starWidth 40, spacing 10, stepSize 0.5, x 115: fullStars 2, (115 -
            // 100) / 40 + 2 = 2.375, / 0.5 = 4.75 truncated to 4, plus 1 is 5, times 0.5 gives
            // rating 2.5.
            this.rating = ((float)((int)(((x - starSlot * fullStars) / this.starWidth + fullStars) / step)) + 1.0F) * step;
            this.invalidate();
            if (this.listener != null) {
                this.listener.onRatingChanged(this, this.getRating(), true);
            }

            this.isIndicator = true;
            return true;
        } else {
            return false;
        }
    }

    public void setIsIndicator(boolean isIndicator) {
        this.isIndicator = isIndicator;
        // An indicator is not focusable, so it does not receive the arrow keys that onKeyDown
        // handles.
        this.setFocusable(!isIndicator);
    }

    public void setNumStars(int numStars) {
        // Non-positive counts are ignored; a valid count requests layout so onMeasure recomputes
        // the width and star size.
        if (numStars > 0) {
            this.numStars = numStars;
            this.requestLayout();
        }
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(Bitmap bitmap) {
        // Null is ignored, keeping the previous bitmap; neither bitmap setter requests layout, so
        // sizes update at the next measure pass.
        if (bitmap != null) {
            this.progressBitmap = bitmap;
        }
    }

    public void setProgressed(Bitmap bitmap) {
        if (bitmap != null) {
            this.progressedBitmap = bitmap;
        }
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public void setStepSize(float stepSize) {
        // Zero or negative steps are rejected, since onTouchEvent divides by stepSize.
        if (stepSize > 0.0F) {
            this.stepSize = stepSize;
        }
    }

    /**
     * This class calls it only after touch or key input, always with fromUser true.
     */
    public interface OnRatingBarChangeListener {
        void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
    }
}
