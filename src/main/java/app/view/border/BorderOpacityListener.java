package app.view.border;

import android.widget.SeekBar;

import com.obmerix.photocollage.view.customview.collage.BorderLibView;

public final class BorderOpacityListener implements SeekBar.OnSeekBarChangeListener {

	public final BorderLibView view;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		// Only changes made by the user are forwarded, so setting the progress in code does not
		// fire the corner callback.
		if (fromUser) {

			BorderLibView.BorderChangeListener listener = view.changeListener;
			// With no listener set, the change is ignored.
			if (listener != null) {

				listener.onCornerChanged(progress);
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public BorderOpacityListener(BorderLibView borderLibView) {

		view = borderLibView;
	}
}
