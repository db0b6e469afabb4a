/*
 * Seek bar listener for the one-frame editor whose only work is to ask the activity to reapply its
 * frame filters on each progress change.
 */
package app.frame.listener;

import android.widget.SeekBar;

import com.obmerix.photocollage.view.frame.OneFrameActivity;

/**
 * OneFrameSeekListener – applies frame filters when the seek bar drags.
 */
public final class OneFrameSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final OneFrameActivity activity;

    public OneFrameSeekListener(OneFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress and fromUser are ignored, so programmatic setProgress calls trigger a full
        // reapply as well.
        activity.applyFrameFilters();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
