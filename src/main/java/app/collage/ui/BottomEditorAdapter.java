/*
 * Binds a list of BottomViewItem entries to rows with an icon and a label, and hands a tapped item
 * to a Kotlin function. Each bind attaches a BottomEditorClickListener that captures the row's
 * position and item. On a tap, that listener writes selectedPosition, invokes listener and redraws
 * all rows.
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

import app.frame.model.BottomViewItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BottomEditorAdapter extends RecyclerView.Adapter {
    /**
     * Index of the last tapped row, written by BottomEditorClickListener. As an int field it
     * starts at 0.
     */
    public int selectedPosition;
    public Context context;
    public List<BottomViewItem> mBottomItemList;
    public final Function1<BottomViewItem, Unit> listener;

    @SuppressWarnings("unchecked")
    public BottomEditorAdapter(Context context, List<BottomViewItem> mBottomItemList, Function1<? super BottomViewItem, Unit> listener) {
        this.context = context;
        this.mBottomItemList = mBottomItemList;
        // The parameter accepts a function over any supertype of BottomViewItem. The cast narrows
        // it to a fixed type argument, which the compiler cannot check, so the unchecked warning
        // is suppressed.
        this.listener = (Function1<BottomViewItem, Unit>) listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BottomEditorViewHolder holder = (BottomEditorViewHolder) viewHolder;
        BottomViewItem item = mBottomItemList.get(position);
        // item.name is a string resource id, so it is turned into text through context.
        holder.label.setText(context.getString(item.name));
        holder.imageView.setImageResource(item.resourceID);
        holder.itemView.setOnClickListener(new BottomEditorClickListener(this, position, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_editor_view, parent, false);
        return new BottomEditorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mBottomItemList.size();
    }

    public final class BottomEditorViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView label;

        public BottomEditorViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivBottomEditor);
            label = (TextView) itemView.findViewById(R.id.txtBottomEditor);
        }
    }
}
