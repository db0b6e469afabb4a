/*
 * Feeds a RecyclerView with frame thumbnails and one native ad row mixed in. setFrames copies the
 * given list into frames, which drives the rows, and into allFrames, which is handed to the click
 * listener; frames may then gain a placeholder at index 3. getItemViewType tells placeholder rows
 * from frame rows, onCreateViewHolder inflates the matching layout, and onBindViewHolder either
 * loads a thumbnail with Glide or asks NativeAdManager to fill the ad container. context must be
 * an Activity, since ad rows cast it.
 */
package com.obmerix.photocollage.view.frame.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class IFrameAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    public List<IFrame> frames = new ArrayList<>();
    /**
     * Holds the list exactly as passed to setFrames, without the ad placeholder.
     */
    public List<IFrame> allFrames = new ArrayList<>();
    public OnFrameClickListener listener;
    public IFrameAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Type 2 comes from getItemViewType for placeholder rows; every other type gets a frame
        // row.
        if (viewType == 2){
            View view = inflater.inflate(R.layout.item_natvive_banner,parent,false);
            return new AdsHolder(view);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.item_iframe,parent,false);
        return new IFrameHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof IFrameHolder){
            final IFrameHolder castHolder = (IFrameHolder)holder;
            Glide.with(context).load(frames.get(position).thumb).into(castHolder.ivFrame);
            castHolder.ivFrame.setOnClickListener(v -> {
                if (listener!=null){
                    // position counts rows in frames, which may include the placeholder, while
                    // allFrames never does.
                    listener.onFrameClick(position,allFrames);
                }
            });
        }else {
            AdsHolder adsHolder = (AdsHolder) holder;
            NativeAdManager.getInstance().loadNativeAd((Activity) context, adsHolder.nativeBanner);
        }
    }

    // Items with numberFrame 1991 are native ad placeholders.
    @Override
    public int getItemViewType(int position) {
        if(frames.get(position).numberFrame == 1991) {
            return 2;
        } else {
            return 1;
        }
    }
    /**
     * Returns true when the item at position is not a placeholder, that is, its numberFrame
     * differs from 1991.
     */
    public boolean isAdsPosition(int position) {
        return frames.get(position).numberFrame != 1991;
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    public void setFrames(List<IFrame> frames){
        this.frames.clear();
        this.allFrames.clear();
        this.allFrames.addAll(frames);
        this.frames.addAll(frames);
        // Index 3 exists only with 4 or more frames; for frames A, B, C, D the list becomes A, B,
        // C, placeholder, D, so the ad shows as the fourth row.
        if (this.frames.size() >= 4) {
            try {
                if (isAdsPosition(3)) {
                    this.frames.add(3, new IFrame("show_ads_native", "show_ads_native", 1991));
                    notifyDataSetChanged();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        // Runs in every case, so the rows refresh even when no placeholder was added.
        notifyDataSetChanged();
    }

    public static class IFrameHolder extends RecyclerView.ViewHolder {
        public IFrameHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.iv_frame)
        public ImageView ivFrame;

    }

    public class AdsHolder extends RecyclerView.ViewHolder {
        public AdsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
        @BindView(R.id.native_ads_banner)
        public FrameLayout nativeBanner;
    }

    public interface OnFrameClickListener{
        void onFrameClick(int position, List<IFrame> allFrames);
    }
}
