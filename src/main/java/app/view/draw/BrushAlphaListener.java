/*
 * Sends the brush seek bar's progress to the draw view's listener through onEraserSizeChanged.
 * Unlike the border listeners, fromUser is not checked, so progress set in code also triggers the
 * call.
 */
package app.view.draw;

import android.widget.SeekBar;

import com.obmerix.photocollage.view.customview.draw.DrawView;

public final class BrushAlphaListener implements SeekBar.OnSeekBarChangeListener {

	public final DrawView view;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		// A null seek bar results in no call, since the value is read from the bar itself.
		if (seekBar != null) {
			com.obmerix.photocollage.view.customview.draw.DrawView.DrawListener listener =
					view.listener;
			if (listener != null) {

				// The value is read back from the bar rather than taken from the progress
				// parameter.
				int brushAlpha = seekBar.getProgress();

				listener.onEraserSizeChanged(brushAlpha);
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public BrushAlphaListener(DrawView drawView) {

		view = drawView;
	}
}
