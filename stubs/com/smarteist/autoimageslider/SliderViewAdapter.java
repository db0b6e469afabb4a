// Replacement for the image slider library (not served): pages from its adapter, an auto cycle and a dot indicator.
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

/** Creates the slider's pages, binds each to its position and counts them. */
public abstract class SliderViewAdapter {
    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder viewHolder, int position);

    public abstract int getCount();

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
