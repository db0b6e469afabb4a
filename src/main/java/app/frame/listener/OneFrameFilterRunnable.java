/*
 * Runnable that pushes a filter result into the one-frame editor's single photo view. It renders
 * from the bitmap the view returns from getBmpFilter(), not from whatever is currently displayed.
 * It then stores the FilterItem on the view and releases the renderer.
 */
package app.frame.listener;

import app.filter.FilterItem;
import app.frame.util.EffectRenderer;
import app.ui.ids.ViewIds;
import com.obmerix.photocollage.view.customview.ImageViewTouchBaseFrame;
import com.obmerix.photocollage.view.customview.ImageViewTouchFrame;
import com.obmerix.photocollage.view.frame.OneFrameActivity;

/**
 * OneFrameFilterRunnable – applies a filter to the active photo view.
 */
public final class OneFrameFilterRunnable implements Runnable {

    /**
     * Owning screen; every view lookup goes through its findViewCached.
     */
    private final OneFrameActivity activity;
    private final EffectRenderer processor;
    private final FilterItem filterModel;

    public OneFrameFilterRunnable(OneFrameActivity activity, EffectRenderer processor, FilterItem filterModel) {
        this.activity = activity;
        this.processor = processor;
        this.filterModel = filterModel;
    }

    @Override
    public void run() {
        ImageViewTouchBaseFrame photoView = (ImageViewTouchFrame) activity.findViewCached(ViewIds.photoView);
        if (photoView != null) {
            ImageViewTouchFrame photoView2 = (ImageViewTouchFrame) activity.findViewCached(ViewIds.photoView);
            // The render and bitmap swap happen only when the lookup finds the view. The filter
            // model below is stored on a fresh lookup either way.
            photoView.setImageBitmapKeepstate(processor.renderBitmap(photoView2.getBmpFilter()));
        }
        ImageViewTouchFrame photoView3 = (ImageViewTouchFrame) activity.findViewCached(ViewIds.photoView);
        photoView3.setFilterModel(filterModel);
        // release() is called whether or not a render happened.
        processor.release();
    }
}
