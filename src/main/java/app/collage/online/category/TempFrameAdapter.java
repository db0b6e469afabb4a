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

import e.c.a.c;

import java.util.ArrayList;

import s.h.b.b;

/**
 * Grid of frame thumbnails in which one position is highlighted as selected; taps are passed on
 * through CategoryRetryListener.
 */
public final class TempFrameAdapter extends RecyclerView.Adapter {
    public Context mContext;
    public ArrayList<IFrame> frames;
    public s.h.a.a<? super Integer, s.e_2> callback;
    public int initialPosition;
    public int selectedPosition;
    public boolean isOnline;

    public TempFrameAdapter(Context context, ArrayList<IFrame> arrayList, int i, s.h.a.a<? super Integer, s.e_2> callback, boolean z) {
        if (context == null) {
            b.a("mContext");
            throw null;
        }
        if (arrayList == null) {
            b.a("mTempList");
            throw null;
        }
        if (callback == null) {
            b.a("mCallback");
            throw null;
        }

        mContext = context;
        this.frames = arrayList;
        initialPosition = i;
        this.callback = callback;
        isOnline = z;
        // Selection starts at the initial position, so that frame is already highlighted on the
        // first bind.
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
            b.a("holder");
            throw null;
        }
        Object item = this.frames.get(position);
        b.a(item, "mTempList[position]");
        IFrame iFrame = (IFrame) item;
        // Only the row whose position equals selectedPosition is selected; all other rows are
        // cleared, so recycled views keep no stale highlight.
        frameViewHolder.selectedView.setSelected(selectedPosition == position);
        c.d(mContext).a(iFrame.thumb).a(frameViewHolder.thumbView);
        // The listener is bound to this position, so binding again after a move gives it the new
        // position.
        frameViewHolder.itemView.setOnClickListener(new CategoryRetryListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            b.a("parent");
            throw null;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_temp_frame, parent, false);
        b.a(view, "LayoutInflater.from(mCon…emp_frame, parent, false)");
        return new TempFrameViewHolder(view);
    }

    public final class TempFrameViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbView;
        public final View selectedView;

        public TempFrameViewHolder(View view) {
            super(view);
            if (view == null) {
                b.a("itemView");
                throw null;
            }
            ImageView imageView = view.findViewById(ViewIds.ivTemp);
            b.a(imageView, "itemView.ivTemp");
            thumbView = imageView;
            View viewSelected = view.findViewById(ViewIds.viewSelected);
            b.a(viewSelected, "itemView.viewSelected");
            selectedView = viewSelected;
        }
    }
}
