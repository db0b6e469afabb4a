/*
 * Shows a list of BackgroundItem entries in a RecyclerView and keeps one of them marked as
 * selected. For each item, binding decides whether resourceId is applied as the view's background
 * (a drawable or a color) or as its image, and it shows the item's isSelected flag on a marker
 * view. Selection state lives both in selectedItem and in each item's isSelected flag. A tap goes
 * through BackgroundItemClickListener and code calls selectItem; both clear the old flag, set the
 * new one and redraw every row.
 */
package app.collage.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mshoaib.photocollage.R;

import java.util.List;

import app.frame.model.BackgroundItem;

public final class BackgroundItemAdapter extends RecyclerView.Adapter {
    /**
     * The last selected item. It is null until a click or a matching selectItem call, so the first
     * selection has no old flag to clear.
     */
    public BackgroundItem selectedItem;
    public Context mContext;
    public List<BackgroundItem> mBgList;
    public OnBackgroundSelectedListener callback;

    public BackgroundItemAdapter(Context mContext, List<BackgroundItem> mBgList, OnBackgroundSelectedListener callback) {
        this.mContext = mContext;
        this.mBgList = mBgList;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BackgroundViewHolder holder = (BackgroundViewHolder) viewHolder;
        BackgroundItem item = mBgList.get(position);
        // Type 2002 items are drawn as the view background instead of as its image
        if (item.typeBackground == 2002) {
            // A recycled view drops the image it showed for another item.
            holder.imageView.setImageDrawable(null);
            // isBack chooses between a drawable resource and a color resource. A color id is
            // turned into a color value through mContext.
            if (item.isBack) {
                holder.imageView.setBackgroundResource(item.resourceId);
            } else {
                holder.imageView.setBackgroundColor(ContextCompat.getColor(mContext, item.resourceId));
            }
        } else {
            // Other types show resourceId as the image; a recycled view drops any background set
            // for a 2002 item.
            holder.imageView.setBackground(null);
            holder.imageView.setImageResource(item.resourceId);
        }
        holder.selectedView.setSelected(item.isSelected);
        // A new listener on each bind captures this item and its position at bind time. Every
        // selection change calls notifyDataSetChanged, so all rows are rebound and the captured
        // positions are renewed.
        holder.itemView.setOnClickListener(new BackgroundItemClickListener(this, item, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_background_view, parent, false);
        return new BackgroundViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mBgList.size();
    }

    /**
     * Marks the first item whose resourceId equals bgItem's and clears the previous selection's
     * flag.
     */
    public final void selectItem(BackgroundItem bgItem) {
        // Matching is by resourceId, not by identity, so a BackgroundItem from another list with
        // the same id selects this list's entry. If nothing matches, the old selection stays as it
        // was.
        for (BackgroundItem item : mBgList) {
            if (bgItem.resourceId != item.resourceId) {
                continue;
            }
            if (selectedItem != null) {
                selectedItem.isSelected = false;
            }
            selectedItem = item;
            if (item != null) {
                item.isSelected = true;
            }
            break;
        }
        // Runs whether or not a match was found, rebinding all rows so each selectedView shows its
        // current flag. The callback is not called from here.
        notifyDataSetChanged();
    }

    public final class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final View selectedView;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivBackground);
            selectedView = itemView.findViewById(R.id.viewSelected);
        }
    }

    public interface OnBackgroundSelectedListener {
        void onItemSelected(int position, BackgroundItem item);
    }
}
