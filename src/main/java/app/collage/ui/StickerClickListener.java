/*
 * Click handler that passes its captured sticker straight to the adapter's mCallback, which must
 * be non-null; it changes no adapter state.
 */
package app.collage.ui;

import android.view.View;

import app.frame.model.ItemSticker;

public final class StickerClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final ItemSticker sticker;

    public StickerClickListener(StickerAdapter stickerAdapter, ItemSticker itemSticker) {
        this.adapter = stickerAdapter;
        this.sticker = itemSticker;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.mCallback.onStickerSelected(this.sticker);
    }
}
