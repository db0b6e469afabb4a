package app.frame.util;

import android.app.Activity;
import android.graphics.Bitmap;

import e.c.a.n.a;
import e.c.a.n.m.r_2;

/**
 * Both results are dropped once the activity is finishing, so the callback never reaches a closing
 * screen.
 */
public final class ActivityLoadListener implements e.c.a.r.f {

    public final BitmapLoadCallback callback;
    public final Activity activity;

    public ActivityLoadListener(Activity activity, BitmapLoadCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public boolean a(Object resource, Object model, e.c.a.r.j.i target, a dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        if (!activity.isFinishing())
            callback.onBitmapReady(bitmap);
        return false;
    }

    @Override
    public boolean a(r_2 exception, Object model, e.c.a.r.j.i target, boolean isFirstResource) {
        if (activity.isFinishing())
            return false;
        callback.onFailed();
        return false;
    }
}
