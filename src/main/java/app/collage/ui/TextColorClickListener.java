/*
 * Click handler for one swatch, holding the row position and its colour item.
 */
package app.collage.ui;

import android.view.View;

import app.frame.model.ColorItem;

public final class TextColorClickListener implements View.OnClickListener {
    public final TextColorAdapter adapter;
    public final int position;
    public final ColorItem color;

    public TextColorClickListener(TextColorAdapter colorAdapter, int i, ColorItem colorItem) {
        this.adapter = colorAdapter;
        this.position = i;
        this.color = colorItem;
    }

    @Override
    public final void onClick(View view) {
        // Mode 1 calls onColorPicked; every other mode calls onTextColorPicked.
        if (this.adapter.mode == 1) {
            // Listeners receive the row position and the colour resource id. They run before
            // selectedIndex changes, so during the call the adapter still holds the previous
            // index.
            this.adapter.mListener.onColorPicked(this.position, this.color.color);
        } else {
            this.adapter.mListener.onTextColorPicked(this.position, this.color.color);
        }
        // Setting the index and then redrawing every row moves the marker to this swatch.
        this.adapter.selectedIndex = this.position;
        this.adapter.notifyDataSetChanged();
    }
}
