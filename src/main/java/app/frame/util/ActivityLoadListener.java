/*
 * Passes a Glide load result to a BitmapLoadCallback, but only while the held Activity is not
 * finishing, so a closing screen gets no callback. Both handlers return false, so Glide still goes
 * on to hand the result to its target.
 */
package app.frame.util;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public final class ActivityLoadListener implements com.bumptech.glide.request.RequestListener {

    public final BitmapLoadCallback callback;
    public final Activity activity;

    public ActivityLoadListener(Activity activity, BitmapLoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast assumes the request loads a Bitmap; any other resource type throws
        // ClassCastException before the finishing check.
        Bitmap bitmap = (Bitmap) resource;
        if (!activity.isFinishing())
            callback.onBitmapReady(bitmap);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        if (activity.isFinishing())
            return false;
        callback.onLoadFailed();
        return false;
    }
}
