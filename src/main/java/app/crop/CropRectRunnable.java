/*
 * Resets the crop overlay to cover the whole image. When run, it reads the on-screen bitmap
 * rectangle from the image view and gives it to the crop view as the crop rectangle.
 */
package app.crop;

import android.graphics.RectF;

import app.ui.ids.ViewIds;

import com.obmerix.photocollage.view.crop.CropActivity;
import com.obmerix.photocollage.view.customview.CropImageView;
import com.obmerix.photocollage.view.customview.ImageViewTouch;
import com.obmerix.photocollage.view.customview.ImageViewTouchBase;

public final class CropRectRunnable implements Runnable {

    public final CropActivity activity;

    @Override
    public final void run() {
        // Any failure, such as a missing view or a wrong view type, is printed and swallowed, so
        // posting this runnable never throws.
        try {
            ImageViewTouchBase imageViewTouch =
                    (ImageViewTouch) activity.findView(ViewIds.imageCrop);
            RectF bitmapRect = imageViewTouch.getBitmapRect();
            CropImageView cropImageView =
                    (CropImageView) activity.findView(ViewIds.cropView);
            cropImageView.setCropRect(bitmapRect);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public CropRectRunnable(CropActivity cropActivity) {
        activity = cropActivity;
    }
}
