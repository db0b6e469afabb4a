/*
 * Runnable that applies a FilterItem to whichever of the two-frame editor's photo views
 * activity.selectedPhoto names. The branches for photo 1 and photo 2 do the same steps on
 * photoView1 or photoView2. First, when the view is found, it renders from the view's
 * getBmpFilter() bitmap and swaps in the result. Then it sets the view's progress from startSize,
 * its filter type from style, and the FilterItem itself. Finally, the renderer is released.
 */
package app.frame.listener;

import app.filter.FilterItem;
import app.frame.util.EffectRenderer;
import app.ui.ids.ViewIds;
import com.obmerix.photocollage.view.customview.ImageViewTouchBaseFrame;
import com.obmerix.photocollage.view.customview.ImageViewTouchFrame;
import com.obmerix.photocollage.view.frame.TwoFrameActivity;

/**
 * TwoFrameFilterRunnable – applies a filter to the selected photo in two-frame
 * editor.
 */
public final class TwoFrameFilterRunnable implements Runnable {

    private final TwoFrameActivity activity;
    private final EffectRenderer processor;
    private final FilterItem filterModel;

    public TwoFrameFilterRunnable(TwoFrameActivity activity, EffectRenderer processor, FilterItem filterModel) {
        this.activity = activity;
        this.processor = processor;
        this.filterModel = filterModel;
    }

    @Override
    public void run() {
        // Only 1 and 2 are handled; any other value skips filtering and still calls release().
        int selectedPhoto = activity.selectedPhoto;
        // selectedPhoto is read once into a local, so a change on the activity mid-run does not
        // switch branches.
        if (selectedPhoto == 1) {
            // Each findCachedView call resolves the same id again; the several locals all refer to
            // one view.
            ImageViewTouchBaseFrame photoView1 = (ImageViewTouchFrame) activity.findCachedView(ViewIds.photoView1);
            if (photoView1 != null) {
                ImageViewTouchFrame photoView1b = (ImageViewTouchFrame) activity.findCachedView(ViewIds.photoView1);
                // Rendering is guarded by the lookup; the following setters run on fresh lookups
                // either way.
                photoView1.setImageBitmapKeepstate(processor.renderBitmap(photoView1b.getBmpFilter()));
            }
            ImageViewTouchFrame photoView1c = (ImageViewTouchFrame) activity.findCachedView(ViewIds.photoView1);
            // Progress is seeded from the filter's startSize before the type and model are set.
            photoView1c.setCurrentProgress(filterModel.startSize);
            ImageViewTouchFrame photoView1d = (ImageViewTouchFrame) activity.findCachedView(ViewIds.photoView1);
            // Only the filter type setter sits behind its own null check.
            if (photoView1d != null) photoView1d.setFilterType(filterModel.style);
            ImageViewTouchFrame photoView1e = (ImageViewTouchFrame) activity.findCachedView(ViewIds.photoView1);
            photoView1e.setFilterModel(filterModel);
        } else if (selectedPhoto == 2) {
            // Mirror of the photo 1 branch, working on photoView2.
            ImageViewTouchBaseFrame photoView2 = (ImageViewTouchFrame) activity.findCachedView(ViewIds.photoView2);
            if (photoView2 != null) {
                ImageViewTouchFrame photoView2b = (ImageViewTouchFrame) activity.findCachedView(ViewIds.photoView2);
                photoView2.setImageBitmapKeepstate(processor.renderBitmap(photoView2b.getBmpFilter()));
            }
            ImageViewTouchFrame photoView2c = (ImageViewTouchFrame) activity.findCachedView(ViewIds.photoView2);
            // As for photo 1, progress comes from startSize, then style, then the model.
            photoView2c.setCurrentProgress(filterModel.startSize);
            ImageViewTouchFrame photoView2d = (ImageViewTouchFrame) activity.findCachedView(ViewIds.photoView2);
            if (photoView2d != null) photoView2d.setFilterType(filterModel.style);
            ImageViewTouchFrame photoView2e = (ImageViewTouchFrame) activity.findCachedView(ViewIds.photoView2);
            photoView2e.setFilterModel(filterModel);
        }
        // release() runs on every path, including when no photo is selected.
        processor.release();
    }
}
