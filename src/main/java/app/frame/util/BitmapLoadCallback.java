/*
 * Callback pair through which an image load reports a bitmap or a failure.
 */
package app.frame.util;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {
    public void onLoadFailed();
    public void onBitmapReady(Bitmap bitmap);
}
