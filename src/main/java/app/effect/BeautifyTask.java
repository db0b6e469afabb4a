/*
 * Smooths and whitens a copy of a bitmap off the UI thread, then hands the result to a callback.
 * The constructor stores the source, both levels and the callback. doInBackground copies the
 * source to ARGB_8888 and runs the two PhotoProcessing passes in that order. onPostExecute, which
 * runs on the UI thread, passes the finished bitmap to the callback.
 */
package app.effect;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.xinlan.imageeditlibrary.editimage.fliter.PhotoProcessing;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * 磨皮AsyncTask
 * 启用AsyncTask来异步处理磨皮功能，避免阻塞UI线程
 */
public final class BeautifyTask extends AsyncTask<Integer, Void, Bitmap> {
    public Bitmap sourceBitmap;
    public Bitmap workBitmap;
    public Function1<? super Bitmap, Unit> callback;
    public float smoothLevel;
    public float whiteLevel;

    /**
     * Written and read within the same onPostExecute call while the bitmap parameter still holds
     * the result strongly, so the get() that follows returns that bitmap.
     */
    public WeakReference<Bitmap> resultRef;

    public BeautifyTask(Bitmap bitmap, float smoothLevel, float whiteLevel, Function1<? super Bitmap, Unit> callback) {
        if (bitmap == null) {
            Intrinsics.throwJavaNpe("bitmap");
            throw null;
        } else if (callback == null) {
            Intrinsics.throwJavaNpe("callback");
            throw null;
        } else {
            this.sourceBitmap = bitmap;
            this.smoothLevel = smoothLevel;
            this.whiteLevel = whiteLevel;
            this.callback = callback;
        }
    }

    @Override
    public Bitmap doInBackground(Integer[] params) {
        if (params == null) {
            Intrinsics.throwJavaNpe("params");
            throw null;
        } else {
            // The source bitmap is never changed, because both passes work on this copy. The
            // Integer params only have to be non-null, and execute() with no arguments passes an
            // empty array.
            workBitmap = Bitmap.createBitmap(sourceBitmap.copy(Bitmap.Config.ARGB_8888, true));
            PhotoProcessing.handleSmooth(workBitmap, smoothLevel);
            PhotoProcessing.handleWhiteSkin(workBitmap, whiteLevel);
            return workBitmap;
        }
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A null result skips the callback entirely.
        if (bitmap != null) {
            WeakReference<Bitmap> reference = this.resultRef = new WeakReference<>(bitmap);
            Function1<? super Bitmap, Unit> resultCallback = this.callback;
            Bitmap result = reference.get();
            if (result != null) {
                Intrinsics.checkNotNullExpressionValue(result, "mResultBitmapRef?.get()!!");
                resultCallback.invoke(result);
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }

    }
}
