/*
 * Shows a row of color swatches, each filled with a ColorItem's color resource, and marks one
 * swatch as selected. The selection is held only as selectedPosition, which binding compares with
 * each row's position to show or hide the marker. BrushColorClickListener changes it, reports the
 * pick to mListener and redraws all rows.
 */
package app.collage.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mshoaib.photocollage.R;

import java.util.List;

import app.ui.ids.ViewIds;
import app.callbacks.ColorPickListener;
import app.frame.model.ColorItem;

public final class BrushColorAdapter extends RecyclerView.Adapter {
    public Context mContext;
    public List<ColorItem> mColorItemList;
    public ColorPickListener mListener;
    /**
     * Built once from mContext in the constructor and reused for every row.
     */
    public final LayoutInflater mLayoutInflater;
    public int selectedPosition;

    public BrushColorAdapter(Context mContext, List<ColorItem> mColorItemList, ColorPickListener mListener) {
        this.mContext = mContext;
        this.mColorItemList = mColorItemList;
        this.mListener = mListener;
        mLayoutInflater = LayoutInflater.from(mContext);
        // The swatch at index 5 starts out marked, before any tap. With fewer than six colors, no
        // marker shows until one is picked.
        selectedPosition = 5;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        ColorItem colorItem = mColorItemList.get(position);
        holder.colorView.setBackgroundColor(ContextCompat.getColor(mContext, colorItem.color));
        // GONE rather than INVISIBLE, so an unselected swatch's marker takes no layout space. For
        // example, with selectedPosition 5 only row 5 shows it.
        holder.selectedView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        holder.root.setOnClickListener(new BrushColorClickListener(this, position, colorItem));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_background_color, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mColorItemList.size();
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public final View colorView;
        public final View selectedView;
        public final ConstraintLayout root;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(ViewIds.vColor);
            selectedView = itemView.findViewById(ViewIds.vSelected);
            root = (ConstraintLayout) itemView.findViewById(ViewIds.clRoot);
        }
    }
}
