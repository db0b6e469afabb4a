/*
 * Sends the brush seek bar's progress to the draw view's listener as the new brush size. This
 * fires for changes made in code as well as by the user, as long as a listener is set.
 */
package app.view.draw;

import android.widget.SeekBar;

import com.obmerix.photocollage.view.customview.draw.DrawView;

public final class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {

	public final DrawView view;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		if (seekBar != null) {
			// The listener is read from the view on every change.
			com.obmerix.photocollage.view.customview.draw.DrawView.DrawListener listener = view.listener;
			if (listener != null) {

				// Progress is taken from the bar itself, so a null bar is skipped above.
				int brushSize = seekBar.getProgress();

				listener.onBrushSizeChanged(brushSize);
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public BrushSizeListener(DrawView drawView) {

		view = drawView;
	}
}
