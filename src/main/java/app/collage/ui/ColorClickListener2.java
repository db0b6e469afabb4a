package app.collage.ui;

import android.view.View;

import app.frame.model.ColorItem;

/**
 * Click handler for a color swatch.
 */
public final class ColorClickListener2 implements View.OnClickListener {

    public final ColorAdapter2 adapter;

    public final int position;

    public final ColorItem item;

    public ColorClickListener2(ColorAdapter2 adapter, int position, ColorItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.selectedPosition = this.position;
        // The selected position and the color resource id go through onSizeChanged of
        // DimensionListener.
        this.adapter.mListener.onSizeChanged(this.adapter.selectedPosition, this.item.color);
        // isSelected is set but never cleared, and binding reads selectedPosition instead.
        this.item.isSelected = true;
        this.adapter.notifyDataSetChanged();
    }
}
