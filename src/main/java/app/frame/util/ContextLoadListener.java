package app.frame.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import e.c.a.n.a;
import e.c.a.n.m.r_2;

/**
 * Delivers the load result unless the context is a finishing Activity. Contexts that are not an
 * Activity always receive it.
 */
public final class ContextLoadListener implements e.c.a.r.f {

    public final BitmapLoadCallback callback;
    public final Context context;

    public ContextLoadListener(Context context, BitmapLoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public boolean a(Object resource, Object model, e.c.a.r.j.i target, a dataSource, boolean isFirstResource) {
        // The loaded resource must be a Bitmap, or the cast throws.
        Bitmap bitmap = (Bitmap) resource;

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing())
                callback.onBitmapReady(bitmap);
        } else
            callback.onBitmapReady(bitmap);
        return false;
    }

    @Override
    public boolean a(r_2 exception, Object model, e.c.a.r.j.i target, boolean isFirstResource) {
        // A finishing Activity gets no onFailed call.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing())
                return false;
        }
        callback.onFailed();
        return false;
    }
}
