/*
 * Shows EffectItem thumbnails with names and highlights one row by giving its marker view a
 * selected background. selectedPosition alone holds the selection and is compared with each row's
 * position during binding. EffectClickListener updates it, redraws all rows and passes the item to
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

import java.util.List;

import app.ui.ids.ViewIds;
import app.frame.model.EffectItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EffectAdapter extends RecyclerView.Adapter {
    /**
     * It is not set in the constructor, so it starts at 0 and the first effect is highlighted
     * before any tap.
     */
    public int selectedPosition;
    public Context mContext;
    public List<EffectItem> mEffectList;
    public Function1<? super EffectItem, Unit> listener;

    public EffectAdapter(Context mContext, List<EffectItem> mEffectList, Function1<? super EffectItem, Unit> listener) {
        this.mContext = mContext;
        this.mEffectList = mEffectList;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EffectViewHolder holder = (EffectViewHolder) viewHolder;
        EffectItem effectItem = mEffectList.get(position);
        // Resource id 0 removes the background, so a recycled view loses a highlight it had for
        // another row. For example, with selectedPosition 3, row 3 gets bg_effect_selected and
        // every other row gets none.
        holder.selectedView.setBackgroundResource(selectedPosition == position ? R.drawable.bg_effect_selected : 0);
        holder.imageView.setImageResource(effectItem.thumbResource);
        holder.label.setText(effectItem.name);
        holder.itemView.setOnClickListener(new EffectClickListener(this, position, effectItem));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_effect, parent, false);
        return new EffectViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mEffectList.size();
    }

    public final class EffectViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final View selectedView;
        public final TextView label;

        public EffectViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(ViewIds.ivEffect);
            selectedView = itemView.findViewById(ViewIds.viewSelected);
            label = (TextView) itemView.findViewById(ViewIds.tvName);
        }
    }
}
