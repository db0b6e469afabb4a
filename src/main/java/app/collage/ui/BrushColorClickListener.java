/*
 * Handles a tap on a color swatch. It makes the swatch's position from bind time the adapter's
 * selectedPosition, reports that position and the color to mListener, flags the item, and redraws
 * all rows so the marker moves.
 */
package app.collage.ui;

import android.view.View;

import app.frame.model.ColorItem;

public final class BrushColorClickListener implements View.OnClickListener {

    public final BrushColorAdapter adapter;

    public final int position;

    public final ColorItem item;

    public BrushColorClickListener(BrushColorAdapter adapter, int position, ColorItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.selectedPosition = this.position;
        // The selected position and the color resource id go to the listener.
        this.adapter.mListener.onColorPicked(this.adapter.selectedPosition, this.item.color);
        this.item.isSelected = true;
        this.adapter.notifyDataSetChanged();
    }
}
