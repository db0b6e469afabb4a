package app.collage.layout;

import android.widget.SeekBar;

import com.obmerix.photocollage.view.collage.PhotoCollageActivity;
import com.obmerix.photocollage.view.customview.collage.TemplateView;

import app.ui.ids.ViewIds;

/**
 * Maps seek bar progress to a zoom factor for the selected collage image.
 */
public final class CollageSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoCollageActivity activity;

    public CollageSeekBarListener(PhotoCollageActivity activity) {
        this.activity = activity;
    }

    /**
     * The bar gives the scale, 1 + progress * 0.03, so progress 0 gives 1.0 and progress 50 gives
     * 2.5; the image is zoomed by the factor from its present scale to that one. Only the
     * progress value is used, not whether the user moved it.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i2, boolean z) {
        TemplateView templateView = (TemplateView) activity.findCachedView(ViewIds.templateView);
        templateView.scaleSelectedImage(((((float) i2) * 0.03f) + 1) / templateView.getScale());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
