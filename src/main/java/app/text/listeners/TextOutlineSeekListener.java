/*
 * Seek bar listener that stores the outline value on the text activity and applies it on every
 * progress change.
 */
package app.text.listeners;

import com.obmerix.photocollage.view.text.TextActivity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public final class TextOutlineSeekListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final TextActivity activity;

    public TextOutlineSeekListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

    }

    @Override
    public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {
        // The value is stored before updateOutline runs. fromUser is ignored, so programmatic
        // changes to the bar are applied the same way as drags.
        activity.outlineValue = value;
        activity.updateOutline(value);
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

    }
}
