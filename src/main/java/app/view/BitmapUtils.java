package app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.frame.util.ActivityLoadListener;
import app.frame.util.BitmapLoadCallback;
import app.frame.util.ContextLoadListener;

/**
 * Bitmap helpers of the editors: loading a picture (file path, content uri or URL) in the background
 * for a callback, mirroring it, and laying a pattern or texture over a background.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static void loadBitmap(Context context, String path, BitmapLoadCallback callback) {
        // No size bound here, so the picture loads at full size.
        load(context, Glide.with(context).asBitmap().load(path), callback);
    }

    /** Loads the picture at no more than {@code size} pixels on its longer side. */
    public static void loadBitmap(Context context, String path, int size, BitmapLoadCallback callback) {
        // fitCenter keeps the aspect ratio; a 4000 by 3000 picture with size 1000 comes out 1000
        // by 750.
        load(context, Glide.with(context).asBitmap().load(path).override(size).fitCenter(), callback);
    }

    private static void load(Context context, RequestBuilder<Bitmap> request, BitmapLoadCallback callback) {
        // The result reaches the caller only through the listener; the future from submit is not
        // kept.
        request.listener(context instanceof Activity
                ? new ActivityLoadListener((Activity) context, callback)
                : new ContextLoadListener(context, callback)).submit();
    }

    /** Mirrors top to bottom. */
    public static Bitmap flipVertical(Bitmap source) {
        return flip(source, 1f, -1f);
    }

    /** Mirrors left to right. */
    public static Bitmap flipHorizontal(Bitmap source) {
        return flip(source, -1f, 1f);
    }

    private static Bitmap flip(Bitmap source, float sx, float sy) {
        if (source == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // A scale of -1 mirrors on that axis; the result keeps the source's width and height.
        matrix.setScale(sx, sy);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /** The background with the pattern or texture resource tiled over it. */
    public static Bitmap createBackgroundBitmap(Context context, Bitmap background, int resId) {
        // Drawing needs a mutable bitmap, and the copy leaves the caller's background untouched.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable instanceof BitmapDrawable) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(((BitmapDrawable) drawable).getBitmap(), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            new Canvas(result).drawRect(0, 0, result.getWidth(), result.getHeight(), paint);
        } else if (drawable != null) {
            // A drawable that is not a bitmap is stretched over the whole image instead of tiled;
            // a missing one leaves the plain copy.
            drawable.setBounds(0, 0, result.getWidth(), result.getHeight());
            drawable.draw(new Canvas(result));
        }
        return result;
    }
}
