/*
 * Handles events from the aspect-ratio picker on the crop screen. Selecting a ratio item fits the
 * crop overlay to the displayed image's bitmap rectangle at that ratio. Checking starts the
 * activity's crop task on its source bitmap, and unchecking closes the activity. Views are looked
 * up from the activity on every call.
 */
package app.crop;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.callbacks.ItemListener;
import app.frame.model.RatioItem;
import app.ui.ids.ViewIds;

import com.obmerix.photocollage.view.crop.CropActivity;
import com.obmerix.photocollage.view.customview.CropImageView;
import com.obmerix.photocollage.view.customview.ImageViewTouch;
import com.obmerix.photocollage.view.customview.ImageViewTouchBase;

public final class CropListener implements ItemListener {

    public final CropActivity activity;

    public CropListener(CropActivity cropActivity) {
        activity = cropActivity;
    }

    @Override
    public void onItemSelected(RatioItem item) {

        // A null item is ignored, so the crop overlay keeps its current rectangle.
        if (item == null) {
            return;
        }

        float ratio = item.ratio;

        CropImageView cropView = (CropImageView) activity.findView(ViewIds.cropView);
        // The cast requires this view to be an ImageViewTouch; any other type throws
        // ClassCastException.
        ImageViewTouchBase imageView = (ImageViewTouch) activity.findView(ViewIds.imageCrop);
        RectF cropRect = imageView.getBitmapRect();

        // The bitmap rectangle is the area the ratio-constrained crop box is fitted into.
        cropView.setRatioCropRect(cropRect, ratio);
    }

    @Override
    public void onItemChecked(boolean isChecked, RatioItem item) {

        if (isChecked) {
            // The task is an inner class of the activity, so it is created through that instance
            // and run on the activity's source bitmap.
            activity.new CropImageTask().execute(new Bitmap[]{activity.sourceBitmap});

        } else {
            activity.finish();
        }
    }
}
