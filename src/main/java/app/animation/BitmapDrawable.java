/*
 * Drawable that paints one Bitmap at its own pixel size from the top-left corner, using a single
 * Paint with dithering, anti-aliasing and bitmap filtering. Alpha and color filter changes go to
 * that Paint, and the intrinsic and minimum sizes both report the bitmap's size.
 */
package app.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BitmapDrawable extends Drawable {

    public Bitmap bitmap;
    public Paint paint;
    public int width;
    public int height;
    public Rect bounds;

    /**
     * A null source gives a 0 by 0 size and empty bounds. Width, height and bounds are fixed here
     * and do not follow later changes to the public bitmap field.
     */
    public BitmapDrawable(Bitmap source) {
        bitmap = source;
        if (source != null) {
            width = source.getWidth();
            height = source.getHeight();
        } else {
            width = height = 0;
        }
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        bounds = new Rect(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // Using bounds as both source and destination draws the whole bitmap unscaled at 0,0,
            // whatever bounds were set on the Drawable. The recycled check skips drawing a bitmap
            // whose pixels were freed.
            canvas.drawBitmap(bitmap, bounds, bounds, paint);
        }
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever the bitmap content or alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getMinimumWidth() {
        return width;
    }

    @Override
    public int getMinimumHeight() {
        return height;
    }
}
