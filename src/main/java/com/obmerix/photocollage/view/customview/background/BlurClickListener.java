package com.obmerix.photocollage.view.customview.background;

import android.view.View;

import app.collage.ui.BlurAdapter;

/**
 * The owner must be a BackgroundBlurView, or the casts in onClick throw. The action code picks the
 * case.
 */
public final class BlurClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;

    public BlurClickListener(int i, Object obj) {
        this.action = i;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((BackgroundBlurView) this.owner).confirmSelection();
                return;
            case 1:
                BackgroundBlurView blurView = (BackgroundBlurView) this.owner;
                // Snapshots the current parent option so that later calls to setBackgroundParent
                // do not change what was confirmed.
                blurView.appliedBackground = blurView.backgroundItem;
                if (blurView.selectedItem != null) {
                    blurView.pendingItem = blurView.selectedItem;
                } else {
                    BlurAdapter adapter = blurView.adapter;
                    blurView.selectedItem = adapter != null ? adapter.getFirstItem() : null;
                    blurView.pendingItem = blurView.selectedItem;
                }
                BackgroundBlurView.BlurListener listener = ((BackgroundBlurView) this.owner).listener;
                if (listener != null) {
                    listener.onBackgroundBlurChanged(blurView.blurRadius, blurView.pendingItem, blurView.appliedBackground);
                    return;
                }
                return;
            case 2:
                BackgroundBlurView.BlurListener closeListener = ((BackgroundBlurView) this.owner).listener;
                if (closeListener != null) {
                    closeListener.pickBackgroundImage();
                    return;
                }
                return;
            // Any code other than 0, 1 or 2 throws a NullPointerException on click.
            default:
                throw null;
        }
    }
}
