/*
 * Forwards clicks on a sticker's controls to its StickerView's listener, choosing by action code:
 * 0 calls onAddStickerClicked and 1 calls onCloseClicked.
 */
package com.obmerix.photocollage.view.customview.sticker;

import android.view.View;


public final class StickerActionListener implements View.OnClickListener {
    public final StickerView target;
    public final int action;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                StickerView.StickerListener listener = this.target.listener;
                // If no listener is set, the click is ignored and the break leaves the switch with
                // nothing done.
                if (listener != null) {
                    listener.onAddStickerClicked();
                    return;
                }
                break;
            case 1:
                StickerView.StickerListener listener2 = this.target.listener;
                if (listener2 != null) {
                    listener2.onCloseClicked();
                    return;
                }
                break;
            default:
                // Any other action code throws a NullPointerException.
                throw null;
        }
    }

    public StickerActionListener(int action, StickerView target) {
        this.action = action;
        this.target = target;
    }
}
