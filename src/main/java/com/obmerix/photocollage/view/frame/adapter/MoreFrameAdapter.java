/*
 * Feeds a RecyclerView of online frames whose rows are frame thumbnails, a loading row or a native
 * ad row. items drives the rows: a null entry marks the loading row that addLoadingItem adds and
 * removeLoadingItem takes away, and a Frame with isDownload 1991 marks the ad placeholder that
 * addItems puts at index 3. addItems appends each batch to items and its IFrame list to allFrames,
 * which the click listener receives. context must be an Activity, since ad rows cast it for
 * NativeAdManager.
 */
package com.obmerix.photocollage.view.frame.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obmerix.photocollage.model.IFrame;
import com.mshoaib.photocollage.R;

import app.nativead.NativeAdManager;
import app.frame.model.Frame;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class MoreFrameAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Frame> items = new ArrayList<>();
    /**
     * Grows with every addItems call and is not cleared anywhere in this adapter.
     */
    public List<IFrame> allFrames = new ArrayList<>();
    public OnMoreFrameClickListener listener;
    public MoreFrameAdapter(Context context){
        this.context = context;
    }

    // null items are loading rows, items with isDownload 1991 are native ad placeholders.
    @Override
    public int getItemViewType(int position) {

        if(items.get(position) == null){
            return 1;
        } else {
            if (items.get(position).isDownload == 1991) {
                return 3;
            } else {
                return 0;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType){
            case 0:
                LayoutInflater inflaterFrame = LayoutInflater.from(parent.getContext());
                View frameView = inflaterFrame.inflate(R.layout.item_more_frame, parent, false);
                return new MoreFrameHolder(frameView);

            case 1:
                LayoutInflater inflaterLoad = LayoutInflater.from(parent.getContext());
                View loadView = inflaterLoad.inflate(R.layout.item_loading, parent, false);
                return new LoadingHolder(loadView);
            case 3:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_natvive_banner, parent, false);
                return new AdsHolder(view);
            default:
                return null;

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MoreFrameHolder){
            final Frame item = items.get(position);
            if (item!=null){
                    // The grey ColorDrawable shows until the thumbnail arrives;
                    // DiskCacheStrategy.NONE stops Glide from writing it to disk, so a later bind
                    // reloads it from memory or from the source.
                    Glide.with(context).load(item.imgThumb)
                            .apply(new RequestOptions().placeholder(new ColorDrawable(Color.parseColor("#424242")))
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(((MoreFrameHolder) holder).ivFrame);
                ((MoreFrameHolder) holder).rootView.setOnClickListener(v -> {
                        // Only frames with isDownload 0 reach the listener, which gets the row
                        // position, the frame's numberFrame and the accumulated allFrames; any
                        // other value just rebinds all rows.
                        if (item.isDownload == 0) {
                            if (listener != null) {
                                listener.onMoreFrameClick(position, item.numberFrame, allFrames);
                            }
                        } else {
                            notifyDataSetChanged();
                        }
                    });
                // Marks the holder as not reusable, so RecyclerView builds new holders for later
                // frame rows instead of recycling this one.
                holder.setIsRecyclable(false);
            }
        } else if (holder instanceof AdsHolder) {
            NativeAdManager.getInstance().loadNativeAd((Activity) context, ((AdsHolder) holder).nativeBanner);
        }
    }

    public boolean isAdsItem(int position) {
        return items.get(position).isDownload == 1991;
    }

    public void addLoadingItem() {
        items.add(null);
        // With 10 entries before the call, the null lands at index 10 and row 10 is reported as
        // inserted.
        notifyItemInserted(items.size() - 1);
    }

    public void removeLoadingItem() {
        try {
            // Removes the last entry whatever it holds, so it belongs after addLoadingItem; after
            // removal items.size() equals the old last index, e.g. 11 entries, remove index 10,
            // notify row 10.
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public void addItems(List<Frame> items, List<IFrame> allFrames) {
        this.allFrames.addAll(allFrames);
        this.items.addAll(items);
        // Index 3 is checked only once items holds 4 or more entries, and the placeholder goes in
        // only when that slot is not one already, so later batches add no second ad there.
        if (this.items.size() >= 4) {
            if (!isAdsItem(3)) {
                this.items.add(3, new Frame("show_ads_online", 1991));
            }
            notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MoreFrameHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_frame_online)
        public ImageView ivFrame;
        /**
         * The whole row view, so a tap anywhere on the row reaches the click handler set in
         * onBindViewHolder.
         */
        public View rootView;
        public MoreFrameHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
            this.rootView = view;
        }
    }

    public class LoadingHolder extends RecyclerView.ViewHolder {

        public LoadingHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class AdsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.native_ads_banner)
        public FrameLayout nativeBanner;
        public AdsHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public interface OnMoreFrameClickListener{
        void onMoreFrameClick(int position, int numberFrame, List<IFrame> allFrames);
    }
}
