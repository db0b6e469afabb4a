package app.ui.ids;

import com.mshoaib.photocollage.R;

/**
 * The attribute arrays the custom views read; each view reads its attributes by index in the order
 * res/values/attrs.xml declares them.
 */
public final class StyleableRes {
    /**
     * Each field refers to the same array object as its R.styleable entry, so a write to one shows
     * in the other.
     */
    public static final int[] BackgroundView = R.styleable.BackgroundView;
    public static final int[] BottomView = R.styleable.BottomView;
    public static final int[] CustomImageView = R.styleable.CustomImageView;
    public static final int[] FilterView = R.styleable.FilterView;
    public static final int[] RatingBar = R.styleable.RatingBar;
    public static final int[] RatioView = R.styleable.RatioView;

    private StyleableRes() {
    }
}
