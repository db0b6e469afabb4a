/*
 * Handles a tap on one background row. It moves the selection from the adapter's selectedItem to
 * this item by clearing and setting isSelected flags, redraws all rows, and then reports the
 * position captured at bind time, with the item, to the adapter's callback.
 */
package app.collage.ui;

import android.view.View;

import app.frame.model.BackgroundItem;

public final class BackgroundItemClickListener implements View.OnClickListener {

    public final BackgroundItemAdapter adapter;

    public final BackgroundItem item;

    public final int position;

    public BackgroundItemClickListener(BackgroundItemAdapter adapter, BackgroundItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        BackgroundItem backgroundItem = this.adapter.selectedItem;
        if (backgroundItem != null) {
            backgroundItem.isSelected = false;
        }
        this.item.isSelected = true;
        this.adapter.selectedItem = this.item;
        this.adapter.notifyDataSetChanged();
        this.adapter.callback.onItemSelected(this.position, this.item);
    }
}
