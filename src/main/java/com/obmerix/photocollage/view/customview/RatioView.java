/*
 * Hosts a title bar with back and done buttons above a horizontal list of aspect ratio choices.
 * init builds the ratio list, hands it to a RatioAdapter that reports taps back through
 * onItemSelected, and wires the buttons. A tap only stores pendingRatio and forwards it to the
 * outside listener. Done commits pendingRatio as selectedRatio and reports it checked, while back
 * reports the committed selectedRatio as unchecked. setSelectedRatio and updateSelection push
 * selectedRatio into the adapter's highlight.
 */
package com.obmerix.photocollage.view.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.mshoaib.photocollage.R;

import app.ui.ids.StyleableRes;
import app.ui.ids.ViewIds;
import app.callbacks.ItemListener;
import app.frame.model.RatioItem;
import app.collage.ui.RatioAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RatioView extends AppBarLayout implements ItemListener {
    public RatioAdapter adapter;
    public List<RatioItem> ratios = new ArrayList<>();
    public String title = "";
    /**
     * Last ratio tapped in the list; it becomes selectedRatio only when done is pressed.
     */
    public RatioItem pendingRatio;
    public RatioItem selectedRatio;
    public ItemListener listener;
    /**
     * When true, the entry with ratio -1 is left out of the list.
     */
    public boolean hideInfinity;
    public HashMap viewCache;

    public RatioView(Context context) {
        super(context);
        this.init(context, null);
    }

    public RatioView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.RatioView);
            // Index 1 holds the title and index 0 the hideInfinity flag; without attrs the title
            // stays empty and the -1 entry is shown.
            this.title = a.getString(1);
            this.hideInfinity = a.getBoolean(0, this.hideInfinity);
            a.recycle();
        }

        // The layout must be inflated into this view before any findCachedViewById call below,
        // since lookups search its children.
        LayoutInflater.from(context).inflate(R.layout.common_view, this, true);

        List<RatioItem> items = new ArrayList<>();
        if (!hideInfinity) {
            // Added first when shown, and the only entry with a negative value; the other values
            // are the label's width divided by its height, e.g. 4:5 gives 0.8.
            items.add(new RatioItem("\u221e", -1.0F, R.drawable.ratio_a4, R.drawable.ratio_a4_click, false, 16));
        }
        items.add(new RatioItem("Ins 1:1", 1.0F, R.drawable.ratio_1_1, R.drawable.ratio_1_1_click, false, 16));
        items.add(new RatioItem("Ins 4:5", 0.8F, R.drawable.ratio_4_5, R.drawable.ratio_4_5_click, false, 16));
        items.add(new RatioItem("Ins Story", 0.5625F, R.drawable.ratio_ins_story, R.drawable.ratio_ins_story_click, false, 16));
        items.add(new RatioItem("5:4", 1.25F, R.drawable.ratio_5_4, R.drawable.ratio_5_4_click, false, 16));
        items.add(new RatioItem("3:4", 0.75F, R.drawable.ratio_3_4, R.drawable.ratio_3_4_click, false, 16));
        items.add(new RatioItem("4:3", 1.3333334F, R.drawable.ratio_4_3, R.drawable.ratio_4_3_click, false, 16));
        // Several labels repeat, such as Post and Cover, so items differ by value and drawables
        // rather than by label.
        items.add(new RatioItem("Post", 1.1928934F, R.drawable.ratio_fb_post, R.drawable.ratio_fb_post_click, false, 16));
        items.add(new RatioItem("Cover", 2.627957F, R.drawable.ratio_fb_cover, R.drawable.ratio_fb_cover_click, false, 16));
        items.add(new RatioItem("Post", 0.6666667F, R.drawable.ratio_pin_post, R.drawable.ratio_pin_post_click, false, 16));
        items.add(new RatioItem("2:3", 0.6666667F, R.drawable.ratio_2_3, R.drawable.ratio_2_3_click, false, 16));
        items.add(new RatioItem("3:2", 1.5F, R.drawable.ratio_3_2, R.drawable.ratio_3_2_click, false, 16));
        items.add(new RatioItem("9:16", 0.5625F, R.drawable.ratio_9_16, R.drawable.ratio_9_16_click, false, 16));
        items.add(new RatioItem("16:9", 1.7777778F, R.drawable.ratio_16_9, R.drawable.ratio_16_9_click, false, 16));
        items.add(new RatioItem("1:2", 0.5F, R.drawable.ratio_1_2, R.drawable.ratio_1_2_click, false, 16));
        items.add(new RatioItem("Cover", 1.7777778F, R.drawable.ratio_youtube_cover, R.drawable.ratio_youtube_cover_click,
                false, 16));
        items.add(new RatioItem("Post", 2.0F, R.drawable.ratio_twitter_post, R.drawable.ratio_twitter_post_click, false, 16));
        items.add(new RatioItem("Header", 3.0F, R.drawable.ratio_twitter_header, R.drawable.ratio_twitter_header_click, false,
                16));
        items.add(new RatioItem("A4", 0.7070707F, R.drawable.ratio_a4, R.drawable.ratio_a4_click, false, 16));
        items.add(new RatioItem("A5", 0.7047619F, R.drawable.ratio_a5, R.drawable.ratio_a5_click, false, 16));

        this.ratios = items;

        // The adapter receives this view as its ItemListener, so taps arrive in onItemSelected
        // here.
        this.adapter = new RatioAdapter(context, items, this);

        ((ImageView) this.findCachedViewById(ViewIds.ivBack)).setVisibility(View.VISIBLE);

        ((TextView) this.findCachedViewById(ViewIds.txtTitle)).setText(title);

        ((RecyclerView) this.findCachedViewById(ViewIds.rvCommon)).setAdapter(this.adapter);
        ((RecyclerView) this.findCachedViewById(ViewIds.rvCommon)).setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        ((ImageView) this.findCachedViewById(ViewIds.ivDone)).setOnClickListener(v -> {
            // If nothing was tapped yet, pendingRatio is null and done commits and reports null.
            this.selectedRatio = pendingRatio;
            if (listener != null) {
                listener.onItemChecked(true, this.selectedRatio);
            }
        });

        ((ImageView) this.findCachedViewById(ViewIds.ivBack)).setOnClickListener(v -> {
            if (listener != null) {
                // Back leaves selectedRatio unchanged and reports it with checked false.
                listener.onItemChecked(false, this.selectedRatio);
            }
        });
    }

    /**
     * Re-applies the committed selection to the adapter: clears any highlight and, when a ratio is
     * committed, selects it.
     */
    public final void updateSelection() {
        if (this.selectedRatio != null) {
            if (this.adapter != null) {
                this.adapter.clearSelection();
            }
            if (this.adapter != null) {
                this.adapter.selectRatio(this.selectedRatio);
            }
        } else if (this.adapter != null) {
            this.adapter.clearSelection();
        }
    }

    public final void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the done button, this sets selectedRatio without touching pendingRatio or notifying
     * the listener.
     */
    public final void setSelectedRatio(RatioItem ratioItem) {
        this.selectedRatio = ratioItem;

        if (this.adapter != null) {
            this.adapter.clearSelection();
        }

        if (ratioItem != null) {
            if (this.adapter != null) {
                this.adapter.selectRatio(ratioItem);
            }
        }
    }


    @Override
    public void onItemSelected(RatioItem ratioItem) {
        this.pendingRatio = ratioItem;

        if (this.listener != null) {
            this.listener.onItemSelected(ratioItem);
        }
    }

    /**
     * Required by ItemListener; checked events passed to this view are ignored.
     */
    @Override
    public void onItemChecked(boolean checked, RatioItem ratioItem) {

    }

    // Looks up a child view once and caches it by id
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A view not found is cached as null, so the next call looks it up again.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
