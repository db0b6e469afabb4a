/*
 * Handles the blur panel's button clicks, picking the behaviour from the action code given at
 * construction and acting on the fields of the owning BackgroundBlurView.
 */
package com.obmerix.photocollage.view.customview.background;

import android.view.View;

import app.collage.ui.BlurAdapter;

/**
 * Click handler for the blur panel; the action code picks the case.
 */
public final class BlurClickListener implements View.OnClickListener {
    public final int action;
    public final BackgroundBlurView owner;

    public BlurClickListener(int action, BackgroundBlurView owner) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Code 0 restores the stored state through confirmSelection; any code other than 0, 1 or 2
        // throws.
        switch (this.action) {
            case 0:
                this.owner.confirmSelection();
                return;
            case 1:
                // Code 1 stores the current choice. appliedBackground takes backgroundItem, and
                // pendingItem takes selectedItem, or the adapter's first item when nothing is
                // selected. Then the radius, item and background go to onBackgroundBlurChanged.
                BackgroundBlurView blurView = this.owner;
                blurView.appliedBackground = blurView.backgroundItem;
                if (blurView.selectedItem != null) {
                    blurView.pendingItem = blurView.selectedItem;
                } else {
                    BlurAdapter adapter = blurView.adapter;
                    blurView.selectedItem = adapter != null ? adapter.getFirstItem() : null;
                    blurView.pendingItem = blurView.selectedItem;
                }
                BackgroundBlurView.BlurListener listener = this.owner.listener;
                if (listener != null) {
                    listener.onBackgroundBlurChanged(blurView.blurRadius, blurView.pendingItem, blurView.appliedBackground);
                    return;
                }
                return;
            // Code 2 only asks the listener to pick a background image.
            case 2:
                BackgroundBlurView.BlurListener closeListener = this.owner.listener;
                if (closeListener != null) {
                    closeListener.pickBackgroundImage();
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
