/*
 * Handles a tap on an effect row. It stores the row's position from bind time as the adapter's
 * selectedPosition, redraws every row, and then passes the effect to the adapter's listener.
 */
package app.collage.ui;

import android.view.View;

import app.frame.model.EffectItem;

public final class EffectClickListener implements View.OnClickListener {

    public final EffectAdapter adapter;

    public final int position;

    public final EffectItem item;

    public EffectClickListener(EffectAdapter adapter, int position, EffectItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.selectedPosition = this.position;
        this.adapter.notifyDataSetChanged();
        this.adapter.listener.invoke(this.item);
    }
}
