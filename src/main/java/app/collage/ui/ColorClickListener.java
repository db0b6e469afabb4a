package app.collage.ui;

import android.view.View;

import app.frame.model.ColorItem;

/**
 * Sends a swatch click to the adapter's listener, then moves the highlight.
 */
public final class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;
    public final int position;
    public final ColorItem color;

    public ColorClickListener(ColorAdapter colorAdapter, int i, ColorItem colorItem) {
        this.adapter = colorAdapter;
        this.position = i;
        this.color = colorItem;
    }

    @Override
    public final void onClick(View view) {
        // Mode 1 calls onSizeChanged; every other mode calls onOffsetChanged.
        if (this.adapter.mode == 1) {
            this.adapter.mListener.onSizeChanged(this.position, this.color.color);
        } else {
            this.adapter.mListener.onOffsetChanged(this.position, this.color.color);
        }
        this.adapter.selectedIndex = this.position;
        // Triggers a full rebind so the old marker is hidden and the new one shown.
        this.adapter.notifyDataSetChanged();
    }
}
