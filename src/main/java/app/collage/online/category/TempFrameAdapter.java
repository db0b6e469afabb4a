/*
 * Shows a row of frame thumbnails in a RecyclerView and marks one of them as selected. The
 * constructor keeps the context, the IFrame list (by reference), an Integer callback and a
 * starting position that also seeds the selection. onCreateViewHolder inflates each cell, and the
 * holder caches its image and selection views. onBindViewHolder then loads the thumbnail with
 * Glide, sets the selection state by comparing positions, and attaches a new click listener built
 * from this adapter and the bound position.
 */
package app.collage.online.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmerix.photocollage.model.IFrame;
import com.mshoaib.photocollage.R;

import app.ui.ids.ViewIds;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TempFrameAdapter extends RecyclerView.Adapter {
    public Context mContext;
    public ArrayList<IFrame> frames;
    public kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> callback;
    public int initialPosition;
    /**
     * Only the item whose position equals this value is drawn selected. With selectedPosition 2,
     * binding position 2 sets the marker view selected and binding any other position clears it.
     */
    public int selectedPosition;
    public boolean isOnline;

    public TempFrameAdapter(Context context, ArrayList<IFrame> arrayList, int i, kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> callback, boolean z) {
        if (context == null) {
            Intrinsics.throwJavaNpe("mContext");
            throw null;
        }
        if (arrayList == null) {
            Intrinsics.throwJavaNpe("mTempList");
            throw null;
        }
        if (callback == null) {
            Intrinsics.throwJavaNpe("mCallback");
            throw null;
        }

        mContext = context;
        this.frames = arrayList;
        initialPosition = i;
        this.callback = callback;
        isOnline = z;
        selectedPosition = i;
    }

    @Override
    public final int getItemCount() {
        return this.frames.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TempFrameViewHolder frameViewHolder = (TempFrameViewHolder) holder;
        if (frameViewHolder == null) {
            Intrinsics.throwJavaNpe("holder");
            throw null;
        }
        Object item = this.frames.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "mTempList[position]");
        IFrame iFrame = (IFrame) item;
        // setSelected receives false as well as true, so a recycled holder that was selected
        // before is cleared when it is bound to another position.
        frameViewHolder.selectedView.setSelected(selectedPosition == position);
        Glide.with(mContext).load(iFrame.thumb).into(frameViewHolder.thumbView);
        // The listener captures the position passed to this bind, not a position looked up at
        // click time.
        frameViewHolder.itemView.setOnClickListener(new CategoryRetryListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.throwJavaNpe("parent");
            throw null;
        }
        // Inflating against the parent with attachToRoot false applies the layout's own params and
        // leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_temp_frame, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "LayoutInflater.from(mCon…emp_frame, parent, false)");
        return new TempFrameViewHolder(view);
    }

    public final class TempFrameViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbView;
        public final View selectedView;

        public TempFrameViewHolder(View view) {
            super(view);
            if (view == null) {
                Intrinsics.throwJavaNpe("itemView");
                throw null;
            }
            ImageView imageView = view.findViewById(ViewIds.ivTemp);
            Intrinsics.checkNotNullExpressionValue(imageView, "itemView.ivTemp");
            thumbView = imageView;
            View viewSelected = view.findViewById(ViewIds.viewSelected);
            Intrinsics.checkNotNullExpressionValue(viewSelected, "itemView.viewSelected");
            selectedView = viewSelected;
        }
    }
}
