/*
 * Seek bar listener that stores the spacing value on the text activity and applies it on every
 * progress change.
 */
package app.text.listeners;

import com.obmerix.photocollage.view.text.TextActivity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public final class TextSpacingSeekListener implements DiscreteSeekBar.OnProgressChangeListener {
    public final TextActivity activity;

    public TextSpacingSeekListener(TextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar discreteSeekBar) {

    }

    @Override
    public void onProgressChanged(DiscreteSeekBar discreteSeekBar, int value, boolean fromUser) {
        // The value is stored before updateSpacing runs. fromUser is ignored, so programmatic
        // changes to the bar are applied the same way as drags.
        activity.spacingValue = value;
        activity.updateSpacing(value);
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar discreteSeekBar) {

    }
}
