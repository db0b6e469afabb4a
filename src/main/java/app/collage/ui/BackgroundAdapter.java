/*
 * Lists background options as image thumbnails and keeps one chosen option in two places: the
 * shared selected field and each option's isSelected flag. When no option is selected yet, binding
 * adopts the first flagged option it meets. A click is handled by BackgroundClickListener, which
 * moves the flag and the field together and reports the option through callback. selectItem and
 * clearSelection let outside code set or reset the choice.
 */
package app.collage.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mshoaib.photocollage.R;

import app.frame.model.BackgroundOption;

import java.util.List;

public final class BackgroundAdapter extends RecyclerView.Adapter {
    /**
     * The current choice. Binding, selectItem, clearSelection and BackgroundClickListener all
     * write it, and the click listener also reads it to unflag the previous choice.
     */
    public BackgroundOption selected;
    public Context mContext;
    public List<BackgroundOption> mList;
    public OnBackgroundSelectedListener callback;

    public interface OnBackgroundSelectedListener {
        void onBackgroundSelected(BackgroundOption backgroundOption);
    }

    public final class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final View selectedView;

        public BackgroundViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.ivBackground);
            this.image = (ImageView) findViewById;
            findViewById = view.findViewById(R.id.viewSelected);
            this.selectedView = findViewById;
        }
    }

    public BackgroundAdapter(Context context, List<BackgroundOption> list, OnBackgroundSelectedListener onBackgroundSelectedListener) {
        this.mContext = context;
        this.mList = list;
        this.callback = onBackgroundSelectedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.item_background_view, viewGroup, false);
        return new BackgroundViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BackgroundViewHolder backgroundViewHolder = (BackgroundViewHolder) viewHolder;
        BackgroundOption backgroundOption = this.mList.get(i);
        // This only fills an empty selection. An option flagged before display becomes the
        // selection the first time its row is bound, and later flagged rows do not replace it.
        if (this.selected == null && backgroundOption.isSelected) {
            this.selected = backgroundOption;
        }
        backgroundViewHolder.image.setImageResource(backgroundOption.resourceId);
        backgroundViewHolder.selectedView.setSelected(backgroundOption.isSelected);
        // Each bind makes a new listener that holds this row's option, so a recycled holder acts
        // on the option it now shows.
        backgroundViewHolder.itemView.setOnClickListener(new BackgroundClickListener(this, backgroundOption));
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    /**
     * Matches by resourceId and takes the first entry that matches. The previous option keeps its
     * flag and no redraw is requested here, so a caller that needs the change on screen must
     * notify the adapter itself.
     */
    public final void selectItem(BackgroundOption backgroundOption) {
        for (BackgroundOption backgroundOption2 : this.mList) {
            if (backgroundOption.resourceId != backgroundOption2.resourceId) {
                continue;
            }
            this.selected = backgroundOption2;
            if (backgroundOption2 != null) {
                backgroundOption2.isSelected = true;
            }
            break;
        }
    }

    /**
     * Unflags and forgets the current choice, then redraws every row so no marker stays lit.
     */
    public final void clearSelection() {
        BackgroundOption backgroundOption = this.selected;
        if (backgroundOption != null) {
            backgroundOption.isSelected = false;
        }
        this.selected = null;
        notifyDataSetChanged();
    }
}
