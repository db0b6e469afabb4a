/*
 * Produces blurred copies of bitmaps with RenderScript's intrinsic Gaussian blur. The image is
 * first scaled so that its larger side equals maxSize, then blurred into a new ARGB_8888 bitmap.
 * The nested tasks run the blur through AsyncTask and place the result into an ImageView that is
 * held weakly.
 */
package app.view.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class BlurHelper {

    public Context context;
    /**
     * Passed to ScriptIntrinsicBlur, which accepts radii above 0 and up to 25.
     */
    public int blurRadius;
    /**
     * Target size in pixels for the larger side; zero or less skips scaling.
     */
    public float maxSize;

    public BlurHelper(Context c) {
        context = c;
        blurRadius = 25;
        maxSize = 800;
    }

    public Bitmap blur(Bitmap image) {
        // A new RenderScript context is created on each call and destroyed before returning.
        RenderScript rs = RenderScript.create(context);
        // Scale the image so that it fits within maxSize before blurring.
        if (maxSize > 0) {
            // For a 1600x1200 image, the ratio is min(0.5, 0.667) = 0.5, giving 800x600. A 400x300
            // image gets a ratio of 2 and is enlarged to 800x600.
            float ratio = Math.min(
                    (float) maxSize / image.getWidth(),
                    (float) maxSize / image.getHeight());

            int newWidth = Math.round(ratio * image.getWidth());
            int newHeight = Math.round(ratio * image.getHeight());

            image = Bitmap.createScaledBitmap(image, newWidth, newHeight, true);
        }

        // The output matches the scaled size, not the caller's original bitmap.
        Bitmap output = Bitmap.createBitmap(
                image.getWidth(),
                image.getHeight(),
                Bitmap.Config.ARGB_8888);

        Allocation input =
                Allocation.createFromBitmap(
                        rs,
                        image,
                        Allocation.MipmapControl.MIPMAP_NONE,
                        Allocation.USAGE_GRAPHICS_TEXTURE);
        Allocation out = Allocation.createFromBitmap(rs, output);
        ScriptIntrinsicBlur blur =
                ScriptIntrinsicBlur.create(rs, input.getElement());
        blur.setRadius(blurRadius);
        blur.setInput(input);
        blur.forEach(out);
        // The blurred pixels are copied from the allocation back into the output bitmap.
        out.copyTo(output);
        rs.destroy();

        return output;
    }

    @SuppressLint("StaticFieldLeak")
    public abstract class ImageViewTask<T> extends AsyncTask<T, Void, Bitmap> {

        /**
         * A weak reference lets the view be collected while the task is pending. The result is
         * dropped if the view is gone.
         */
        public final WeakReference<ImageView> viewRef;

        public ImageViewTask(ImageView imageView) {
            viewRef = new WeakReference<>(imageView);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (viewRef != null && bitmap != null) {
                ImageView imageView = viewRef.get();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class BlurTask extends ImageViewTask<Bitmap> {

        public BlurTask(ImageView imageView) {
            super(imageView);
        }

        @Override
        public Bitmap doInBackground(Bitmap... params) {

            // Only the first bitmap passed to execute is blurred.
            return blur(params[0]);
        }
    }
}
