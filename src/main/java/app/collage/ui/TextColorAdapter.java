/*
 * Shows a palette of colour swatches, each painted from a colour resource id, with a marker on the
 * entry at selectedIndex. TextColorClickListener moves selectedIndex, reports the picked colour to
 * mListener with the method chosen by mode, then redraws every row.
 */
package app.collage.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mshoaib.photocollage.R;

import app.ui.ids.ViewIds;
import app.callbacks.ColorPickListener;
import app.frame.model.ColorItem;

import java.util.List;

public final class TextColorAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    /**
     * The index marked before any tap; the constructor copies it into selectedIndex. A value
     * outside the list range leaves no swatch marked.
     */
    public int initialSelected;
    public List<ColorItem> mColorItemList;
    public Context mContext;
    public ColorPickListener mListener;
    /**
     * Only TextColorClickListener reads this, to decide which listener method receives a tap.
     */
    public int mode;
    public int selectedIndex;

    public TextColorAdapter(Context context, int i, List<ColorItem> list, ColorPickListener colorPickListener, int i2) {
        this.mContext = context;
        this.initialSelected = i;
        this.mColorItemList = list;
        this.mListener = colorPickListener;
        this.mode = i2;
        LayoutInflater from = LayoutInflater.from(this.mContext);
        // Created once from the context and reused for every row inflation.
        this.inflater = from;
        this.selectedIndex = this.initialSelected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = this.inflater.inflate(R.layout.item_background_color, viewGroup, false);
        return new ColorViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;
        ColorItem colorItem = this.mColorItemList.get(i);
        // colorItem.color is a colour resource id, resolved through ContextCompat, not a packed
        // ARGB value. Passing a raw colour here would fail the resource lookup.
        colorViewHolder.colorView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.mContext, colorItem.color));
        // Only the selected position shows its marker.
        colorViewHolder.selectedView.setVisibility(this.selectedIndex == i ? View.VISIBLE : View.GONE);
        colorViewHolder.rootLayout.setOnClickListener(new TextColorClickListener(this, i, colorItem));
    }

    @Override
    public int getItemCount() {
        return this.mColorItemList.size();
    }

    public final class ColorViewHolder extends RecyclerView.ViewHolder {
        public final View colorView;
        public final View selectedView;
        public final ConstraintLayout rootLayout;

        public ColorViewHolder(View view) {
            super(view);
            this.colorView = view.findViewById(ViewIds.vColor);
            this.selectedView = view.findViewById(ViewIds.vSelected);
            this.rootLayout = (ConstraintLayout) view.findViewById(ViewIds.clRoot);
        }
    }
}
