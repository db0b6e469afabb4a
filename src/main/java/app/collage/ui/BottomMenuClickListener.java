/*
 * Handles a tap on a menu row. It stores the row's position as the adapter's selectedPosition,
 * calls the adapter's listener with the item, and then redraws all rows so the new highlight
 * appears.
 */
package app.collage.ui;

import android.view.View;

import app.frame.model.BottomViewItem;

public final class BottomMenuClickListener implements View.OnClickListener {

    public final BottomMenuAdapter adapter;

    public final int position;

    public final BottomViewItem item;

    public BottomMenuClickListener(BottomMenuAdapter adapter, int position, BottomViewItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.selectedPosition = this.position;
        this.adapter.listener.invoke(this.item);
        this.adapter.notifyDataSetChanged();
    }
}
