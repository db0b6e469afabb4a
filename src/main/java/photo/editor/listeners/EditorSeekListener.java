/*
 * Seek bar listener for the photo editor that reruns the activity's applyEffects on every progress
 * change, whatever bar fired it.
 */
package photo.editor.listeners;

import android.widget.SeekBar;

import com.obmerix.photocollage.view.editor.PhotoEditorActivity;

/**
 * EditorSeekListener – triggers applyEffects() on any SeekBar progress change.
 */
public final class EditorSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final PhotoEditorActivity activity;

    public EditorSeekListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress and fromUser are ignored, so programmatic setProgress calls also rerun the
        // effects.
        activity.applyEffects();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
