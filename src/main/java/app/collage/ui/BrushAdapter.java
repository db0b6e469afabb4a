/*
 * Shows BrushItem entries as rows with a thumbnail and a name, and tracks one selected brush both
 * in selectedBrush and in each item's isSelected flag. If nothing is selected yet, binding marks
 * the first bound brush as selected, and every row's marker view shows its own flag. Taps go
 * through BrushClickListener, which moves the flag, stores the new brush, redraws and notifies
 * listener.
 */
package app.collage.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mshoaib.photocollage.R;

import java.util.ArrayList;

import app.ui.ids.ViewIds;
import app.frame.model.BrushItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BrushAdapter extends RecyclerView.Adapter {
    /**
     * Null until the first bind. The default brush chosen there is flagged without calling
     * listener.
     */
    public BrushItem selectedBrush;
    public Context mContext;
    public ArrayList<BrushItem> mBrushList;
    public Function1<? super BrushItem, Unit> listener;

    public BrushAdapter(Context mContext, ArrayList<BrushItem> mBrushList, Function1<? super BrushItem, Unit> listener) {
        this.mContext = mContext;
        this.mBrushList = mBrushList;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BrushViewHolder holder = (BrushViewHolder) viewHolder;
        BrushItem brushItem = mBrushList.get(position);
        // The first bound brush becomes the default selection
        if (selectedBrush == null) {
            selectedBrush = brushItem;
            brushItem.isSelected = true;
        }
        // Set on every bind, so a recycled view shows this item's state and not that of the last
        // item bound to it.
        holder.selectedView.setSelected(brushItem.isSelected);
        holder.imageView.setImageResource(brushItem.resourceId);
        holder.label.setText(brushItem.name);
        // Each listener holds the item itself, not its position.
        holder.itemView.setOnClickListener(new BrushClickListener(this, brushItem));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_style, parent, false);
        return new BrushViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mBrushList.size();
    }

    public final class BrushViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final View selectedView;
        public final TextView label;

        public BrushViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(ViewIds.ivStyle);
            selectedView = itemView.findViewById(ViewIds.viewSelected);
            label = (TextView) itemView.findViewById(ViewIds.tvName);
        }
    }
}
