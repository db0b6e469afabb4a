/*
 * Handles a tap on a ratio row by moving the adapter's selection to the row's item and then
 * reporting it, so the listener sees the new selection already in place.
 */
package app.collage.ui;

import android.view.View;

import app.callbacks.ItemListener;
import app.frame.model.RatioItem;

public final class RatioClickListener implements View.OnClickListener {
	public final RatioAdapter adapter;
	public final RatioItem ratio;

    public RatioClickListener(RatioAdapter adapter, RatioItem ratio) {
        this.adapter = adapter;
        this.ratio = ratio;
    }

	@Override
	public final void onClick(View it) {
		RatioItem mSelectedRatio = this.adapter.selectedRatio;
		if (mSelectedRatio != null) {
			mSelectedRatio.isSelected = false;
		}

		RatioItem clicked = this.ratio;
		clicked.isSelected = true;
		this.adapter.selectedRatio = clicked;
		// A full rebind repaints both the old and the new icon; tapping the current selection
		// clears and then resets the same flag.
		this.adapter.notifyDataSetChanged();
		ItemListener listener = this.adapter.listener;
		listener.onItemSelected(this.ratio);
	}
}
