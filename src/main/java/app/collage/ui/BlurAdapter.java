/*
 * Lists blur backgrounds and uses Glide to load each item's path into its thumbnail. One item
 * stays selected through selectedItem and that item's isSelected flag. When nothing is selected,
 * the first row bound takes the selection, so a choice shows as soon as the list is displayed.
 * Clicks are handed to BgItemClickListener along with the row's item, and selectItem moves the
 * selection directly and redraws.
 */
package app.collage.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mshoaib.photocollage.R;

import app.ui.ids.ViewIds;
import app.frame.model.BackgroundItem;

import java.util.List;

public final class BlurAdapter extends RecyclerView.Adapter {
    public BackgroundItem selectedItem;
    /**
     * The constructor does not set this; outside code assigns it.
     */
    public OnBlurSelectedListener callback;
    public Context mContext;
    public List<BackgroundItem> mListPath;

    public interface OnBlurSelectedListener {
        void onBlurSelected(BackgroundItem backgroundItem);
    }

    public final class BlurViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View selectedView;

        public BlurViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(ViewIds.ivBackground);
            this.image = (ImageView) findViewById;
            findViewById = view.findViewById(ViewIds.viewSelected);
            this.selectedView = findViewById;
        }
    }

    public BlurAdapter(Context context, List<BackgroundItem> list) {
        this.mContext = context;
        this.mListPath = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.item_bg_blur_view, viewGroup, false);
        return new BlurViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BlurViewHolder blurViewHolder = (BlurViewHolder) viewHolder;
        BackgroundItem backgroundItem = this.mListPath.get(i);
        // This is usually position 0 on first display, but whichever row binds first while
        // selectedItem is null becomes the selection.
        if (this.selectedItem == null) {
            this.selectedItem = backgroundItem;
            if (backgroundItem != null) {
                backgroundItem.isSelected = true;
            }
        }
        blurViewHolder.selectedView.setSelected(backgroundItem.isSelected);
        com.bumptech.glide.Glide.with(this.mContext).load(backgroundItem.path).into(blurViewHolder.image);
        blurViewHolder.itemView.setOnClickListener(new BgItemClickListener(this, backgroundItem));
    }

    @Override
    public int getItemCount() {
        return this.mListPath.size();
    }

    /**
     * Unflags the previous item before flagging the new one, which keeps at most one flag set.
     * Every row is then redrawn.
     */
    public final void selectItem(BackgroundItem backgroundItem) {
        BackgroundItem backgroundItem2 = this.selectedItem;
        if (backgroundItem2 != null) {
            backgroundItem2.isSelected = false;
        }
        this.selectedItem = backgroundItem;
        backgroundItem.isSelected = true;
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty.
     */
    public final BackgroundItem getFirstItem() {
        return this.mListPath.get(0);
    }
}
