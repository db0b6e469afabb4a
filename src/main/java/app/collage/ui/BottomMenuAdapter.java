/*
 * Binds BottomViewItem entries to rows with an icon and a label, and highlights the selected row.
 * selectedPosition is the only selection state: onBindViewHolder compares it with each row's
 * position to choose colors. BottomMenuClickListener updates it, calls listener and triggers a
 * full rebind, so no row is highlighted until the first tap.
 */
package app.collage.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.mshoaib.photocollage.R;

import java.util.List;

import app.frame.model.BottomViewItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BottomMenuAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<BottomViewItem> mBottomItemList;
    public final Function1<BottomViewItem, Unit> listener;
    public int selectedPosition;

    @SuppressWarnings("unchecked")
    public BottomMenuAdapter(Context context, List<BottomViewItem> mBottomItemList, Function1<? super BottomViewItem, Unit> listener) {
        this.context = context;
        this.mBottomItemList = mBottomItemList;
        this.listener = (Function1<BottomViewItem, Unit>) listener;
        // -1 matches no adapter position, so every row starts in the unselected white colors.
        selectedPosition = -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BottomMenuViewHolder holder = (BottomMenuViewHolder) viewHolder;
        BottomViewItem item = mBottomItemList.get(position);
        holder.label.setText(context.getString(item.name));
        holder.imageView.setImageResource(item.resourceID);
        // The label color and the icon tint follow the same test. For example, with
        // selectedPosition 2, row 2 gets colorPrimary and rows 0, 1 and 3 get color_white. Both
        // cases are set on every bind, so a recycled view never keeps a highlight from another
        // row.
        holder.label.setTextColor(selectedPosition == position ? ContextCompat.getColor(context, R.color.colorPrimary) : ContextCompat.getColor(context, R.color.color_white));
        holder.imageView.setColorFilter(selectedPosition == position ? ContextCompat.getColor(context, R.color.colorPrimary) : ContextCompat.getColor(context, R.color.color_white));
        holder.itemView.setOnClickListener(new BottomMenuClickListener(this, position, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_view, parent, false);
        return new BottomMenuViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mBottomItemList.size();
    }

    public final class BottomMenuViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView label;

        public BottomMenuViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivBottom);
            label = (TextView) itemView.findViewById(R.id.txtBottom);
        }
    }
}
