/*
 * One-shot layout listener. After the effect screen is laid out, it resizes the viewEffect
 * container to the size ImageViewTouch reports for the preview image. It removes itself after its
 * first call whether or not a preview exists.
 */
package app.ui.edit;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obmerix.photocollage.view.EffectActivity;
import com.obmerix.photocollage.view.customview.ImageViewTouch;

import app.ui.ids.ViewIds;

public final class EffectLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final EffectActivity activity;

    public EffectLayoutListener(EffectActivity effectActivity) {
        this.activity = effectActivity;
    }

    @Override
    public void onGlobalLayout() {
        // With no preview nothing is resized, but the listener is still removed below.
        if (this.activity.preview != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findCachedViewById(ViewIds.viewEffect);
            ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
            ImageViewTouch imageViewTouch = (ImageViewTouch) this.activity.findCachedViewById(ViewIds.ivPreviewEffect);
            float[] size = imageViewTouch.getSize();
            // getSize gives width then height as floats, and the casts truncate them, so 640.7
            // becomes 640.
            layoutParams.width = (int) size[0];
            layoutParams.height = (int) size[1];
            constraintLayout = (ConstraintLayout) this.activity.findCachedViewById(ViewIds.viewEffect);
            constraintLayout.setLayoutParams(layoutParams);
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) this.activity.findCachedViewById(ViewIds.viewEffect);
        // Removing the listener limits it to one pass; otherwise the layout change made above
        // would fire this callback again on every layout.
        constraintLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
