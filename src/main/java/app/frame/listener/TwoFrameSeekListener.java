/*
 * Seek bar listener for the two-frame editor. On every progress change, it asks the activity to
 * re-render the edited photo and then stores the bar's progress as the blur amount on the
 * activity's current photo view.
 */
package app.frame.listener;

import android.widget.SeekBar;

import com.obmerix.photocollage.view.customview.ImageViewTouchFrame;
import com.obmerix.photocollage.view.frame.TwoFrameActivity;

/**
 * TwoFrameSeekListener – applies per-photo filter progress when the seek
 * bar drags in TwoFrameActivity.
 */
public final class TwoFrameSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final TwoFrameActivity activity;

    public TwoFrameSeekListener(TwoFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The render runs first and only then is the new progress stored on the view. With no
        // current photo view, only the render happens and the progress is dropped.
        activity.renderEditedPhoto();
        ImageViewTouchFrame photoView = activity.currentPhotoView;
        if (photoView != null) {
            photoView.setProgressBlur(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
