/*
 * Handles a tap on an editor row. It records the row's position from bind time as the adapter's
 * selectedPosition, passes the item to the adapter's listener, and only then redraws every row, so
 * the listener runs before any rebinding.
 */
package app.collage.ui;

import android.view.View;

import app.frame.model.BottomViewItem;

public final class BottomEditorClickListener implements View.OnClickListener {

    public final BottomEditorAdapter adapter;

    public final int position;

    public final BottomViewItem item;

    public BottomEditorClickListener(BottomEditorAdapter adapter, int position, BottomViewItem item) {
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
