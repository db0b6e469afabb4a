/*
 * Click handler for one category row. It records the row's position as the adapter's selection,
 * reports the category, then redraws every row so the highlight moves. The callback runs before
 * the redraw and must be set.
 */
package app.collage.ui;

import android.view.View;

import app.frame.model.ItemSticker;

public final class StickerCategoryClickListener implements View.OnClickListener {
    public final StickerCategoryAdapter adapter;
    public final int position;
    public final ItemSticker category;

    public StickerCategoryClickListener(StickerCategoryAdapter stickerCategoryAdapter, int i, ItemSticker itemSticker) {
        this.adapter = stickerCategoryAdapter;
        this.position = i;
        this.category = itemSticker;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.selectedPosition = this.position;
        this.adapter.callback.onCategorySelected(this.category);
        this.adapter.notifyDataSetChanged();
    }
}
