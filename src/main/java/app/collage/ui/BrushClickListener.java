/*
 * Handles a tap on a brush row. It clears the flag on the adapter's current selectedBrush, flags
 * and stores the tapped brush, redraws all rows, and then passes the brush to the adapter's
 * listener, so the listener sees the updated selection.
 */
package app.collage.ui;

import android.view.View;

import app.frame.model.BrushItem;

public final class BrushClickListener implements View.OnClickListener {

    public final BrushAdapter adapter;

    public final BrushItem item;

    public BrushClickListener(BrushAdapter adapter, BrushItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        BrushAdapter brushAdapter = this.adapter;
        BrushItem item2 = this.item;
        BrushItem brushItem = brushAdapter.selectedBrush;
        if (brushItem != null) {
            brushItem.isSelected = false;
        }
        item2.isSelected = true;
        brushAdapter.selectedBrush = item2;
        brushAdapter.notifyDataSetChanged();
        this.adapter.listener.invoke(this.item);
    }
}
