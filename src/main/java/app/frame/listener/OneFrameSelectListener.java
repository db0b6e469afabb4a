/*
 * Touch-frame callback for the one-frame editor. When the photo is tapped, it first calls the
 * activity's static deselectEdits and then makes the ivInEditPhoto image visible.
 */
package app.frame.listener;

import android.view.View;
import android.widget.ImageView;

import app.ui.ids.ViewIds;
import com.obmerix.photocollage.view.customview.ImageViewTouchFrame;
import com.obmerix.photocollage.view.frame.OneFrameActivity;

public final class OneFrameSelectListener implements ImageViewTouchFrame.TouchFrameListener {

    private final OneFrameActivity activity;

    public OneFrameSelectListener(OneFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPhotoSelected(int i) {
        // The index argument is not used; deselectEdits runs before the indicator is shown.
        OneFrameActivity.deselectEdits(activity);
        ImageView ivInEditPhoto = (ImageView) activity.findViewCached(ViewIds.ivInEditPhoto);
        ivInEditPhoto.setVisibility(View.VISIBLE);
    }
}
