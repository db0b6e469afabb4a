/*
 * Does the same forwarding as ActivityLoadListener but accepts any Context. The finishing check
 * applies only when the context is an Activity; for any other context every result reaches the
 * callback. Both handlers return false, so Glide keeps its own handling of the target.
 */
package app.frame.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

public final class ContextLoadListener implements com.bumptech.glide.request.RequestListener {

    public final BitmapLoadCallback callback;
    public final Context context;

    public ContextLoadListener(Context context, BitmapLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;

        // Contexts that are not an Activity, such as the application context, have no finishing
        // state to check, so the bitmap is always delivered.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing())
                callback.onBitmapReady(bitmap);
        } else
            callback.onBitmapReady(bitmap);
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        // A finishing Activity gets no onLoadFailed call.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing())
                return false;
        }
        // A failure reaches the callback for any context that is not an Activity, and for an
        // Activity that is still running.
        callback.onLoadFailed();
        return false;
    }
}
