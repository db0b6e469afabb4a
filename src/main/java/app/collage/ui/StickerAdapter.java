/*
 * Shows sticker images from drawable resource ids and passes a tapped sticker to mCallback through
 * StickerClickListener. It keeps no selection state: a click is reported and nothing is redrawn.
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

public final class StickerAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The reference is final, but the list it points to can still change, and the item count
     * follows its size.
     */
    public final List<ItemSticker> mStickerList;
    public OnStickerClickListener mCallback;

    public interface OnStickerClickListener {
        void onStickerSelected(ItemSticker itemSticker);
    }

    public final class StickerViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView imageView;

        public StickerViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.ivSticker);
            this.imageView = (AppCompatImageView) findViewById;
        }
    }

    public StickerAdapter(Context context, List<ItemSticker> list, OnStickerClickListener onStickerClickListener) {
        this.context = context;
        this.mStickerList = list;
        this.mCallback = onStickerClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_sticker, viewGroup, false);
        return new StickerViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) viewHolder;
        ItemSticker itemSticker = this.mStickerList.get(i);
        // The id is passed as an Integer, which Glide treats as a drawable resource id. Glide.with
        // ties the request to the context.
        com.bumptech.glide.Glide.with(this.context).load(Integer.valueOf(itemSticker.resourceId)).into(stickerViewHolder.imageView);
        // Each bind attaches a new listener holding this row's sticker, so a recycled holder
        // reports the sticker it now shows.
        stickerViewHolder.itemView.setOnClickListener(new StickerClickListener(this, itemSticker));
    }

    @Override
    public int getItemCount() {
        return this.mStickerList.size();
    }
}
