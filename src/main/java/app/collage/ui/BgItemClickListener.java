/*
 * Handles a tap on a row of a BlurAdapter. It clears the flag of the adapter's selectedItem, flags
 * and stores the tapped item, asks the adapter to redraw all rows, and then passes the item to the
 * adapter's blur callback.
 */
package app.collage.ui;

import android.view.View;

import app.frame.model.BackgroundItem;

public final class BgItemClickListener implements View.OnClickListener {

    public final BlurAdapter controller;

    public final BackgroundItem item;

    public BgItemClickListener(BlurAdapter controller, BackgroundItem item) {
        this.controller = controller;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        BackgroundItem backgroundItem = this.controller.selectedItem;
        if (backgroundItem != null) {
            backgroundItem.isSelected = false;
        }
        BackgroundItem clickedItem = this.item;
        clickedItem.isSelected = true;
        BlurAdapter backgroundController = this.controller;
        backgroundController.selectedItem = clickedItem;
        backgroundController.notifyDataSetChanged();
        BlurAdapter.OnBlurSelectedListener onBackgroundItemSelectedListener = this.controller.callback;
        // A null callback is allowed: the selection still changes and the rows still redraw.
        if (onBackgroundItemSelectedListener != null) {
            onBackgroundItemSelectedListener.onBlurSelected(this.item);
        }
    }
}
