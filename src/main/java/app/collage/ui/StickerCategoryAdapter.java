/*
 * Shows sticker category icons and highlights the one at selectedPosition with a background
 * drawable. StickerCategoryClickListener changes that position, reports the category and redraws
 * every row, so the highlight follows the last tap.
 */
package app.collage.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.mshoaib.photocollage.R;

import app.frame.model.ItemSticker;

import java.util.List;

public final class StickerCategoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<ItemSticker> items;
    public OnStickerCategorySelectedListener callback;
    /**
     * Starts at 1, so the second category is highlighted before any tap; a list with one item
     * shows no highlight.
     */
    public int selectedPosition = 1;

    public interface OnStickerCategorySelectedListener {
        void onCategorySelected(ItemSticker itemSticker);
    }

    public final class StickerCategoryViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView image;
        public final View selectedView;

        public StickerCategoryViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.ivItem);
            this.image = (AppCompatImageView) findViewById;
            findViewById = view.findViewById(R.id.viewSelected);
            this.selectedView = findViewById;
        }
    }

    public StickerCategoryAdapter(Context context, List<ItemSticker> list, OnStickerCategorySelectedListener onStickerCategorySelectedListener) {
        this.context = context;
        this.items = list;
        this.callback = onStickerCategorySelectedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_sticker_cate, viewGroup, false);
        return new StickerCategoryViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StickerCategoryViewHolder stickerCategoryViewHolder = (StickerCategoryViewHolder) viewHolder;
        ItemSticker itemSticker = this.items.get(i);
        // Each branch sets both the selected state and the background because holders are
        // recycled; leaving either one unset would carry a stale highlight into another row.
        // Resource 0 removes the background.
        if (this.selectedPosition == i) {
            stickerCategoryViewHolder.selectedView.setSelected(true);
            stickerCategoryViewHolder.selectedView.setBackgroundResource(R.drawable.bg_background_selected);
        } else {
            stickerCategoryViewHolder.selectedView.setSelected(false);
            stickerCategoryViewHolder.selectedView.setBackgroundResource(0);
        }
        stickerCategoryViewHolder.image.setImageResource(itemSticker.resourceId);
        // The position is captured at bind time and becomes selectedPosition when the row is
        // clicked.
        stickerCategoryViewHolder.itemView.setOnClickListener(new StickerCategoryClickListener(this, i, itemSticker));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
