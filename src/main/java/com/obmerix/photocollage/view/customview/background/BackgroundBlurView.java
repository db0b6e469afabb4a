/*
 * Drives a panel where the user picks a blur background item and a blur radius, and reports each
 * choice to a BlurListener. setupViews inflates the layout, binds a BlurAdapter over the items
 * list, and wires three click listeners and the seek bar. setListPath and addItemFromPath fill the
 * item list, and addItemFromPath keeps at most one gallery item, at index 0. selectedItem tracks
 * the live pick; the action-1 click copies it into pendingItem and copies backgroundItem into
 * appliedBackground, and confirmSelection later puts the adapter back to that stored state. Radius
 * changes reach the listener only when the seek bar is released.
 */
package com.obmerix.photocollage.view.customview.background;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.mshoaib.photocollage.R;

import app.ui.ids.ViewIds;
import app.frame.model.BackgroundItem;
import app.frame.model.BackgroundOption;
import app.collage.ui.BlurAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Blur panel: user picks a background and a blur radius. The UI is inflated from
 * the {@code blur_view.xml} layout.
 */
public final class BackgroundBlurView extends AppBarLayout implements BlurAdapter.OnBlurSelectedListener {
    public BlurAdapter adapter;
    /**
     * Blur radius in seek-bar units. It starts at 25 and takes the bar's progress, raised to at
     * least 1, each time the user releases the bar.
     */
    public int blurRadius = 25;
    public BackgroundOption appliedBackground;
    public BackgroundOption backgroundItem;
    public BlurListener listener;
    /**
     * Item currently highlighted. Adapter taps, list loads and added paths set it, and the
     * action-1 click copies it into pendingItem.
     */
    public BackgroundItem selectedItem;
    /**
     * Item stored by the last action-1 click; confirmSelection selects it again in the adapter.
     */
    public BackgroundItem pendingItem;
    /**
     * First item of the first non-empty list load, or the first path-added item if nothing set it
     * before.
     */
    public BackgroundItem defaultItem;
    public List<BackgroundItem> items = new ArrayList<>();
    /**
     * Map from view id to the view found for it, created on first use and filled by
     * findViewCached.
     */
    public HashMap viewCache;

    public BackgroundBlurView(Context context) {
        super(context);
        // A null context is rejected with an exception before anything is inflated.
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        setupViews(context);
    }

    public BackgroundBlurView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        if (attributeSet == null) {
            Intrinsics.checkParameterIsNotNull(attributeSet, "attrs");
            throw null;
        }
        setupViews(context);
    }

    /**
     * Both constructors call this once, and it must run before any other method touches the
     * adapter or the cached views. The layout is attached to this view, so findViewById can then
     * find the panel's child ids.
     */
    public final void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.blur_view, this, true);

        adapter = new BlurAdapter(context, items);
        // Sends adapter taps back to onBlurSelected on this view.
        adapter.callback = this;
        RecyclerView rvPhotos = (RecyclerView) findViewCached(ViewIds.rvPhotos);
        Intrinsics.checkExpressionValueIsNotNull(rvPhotos, "rvPhotos");
        rvPhotos.setAdapter(adapter);


        ((ImageView) findViewCached(ViewIds.ivCloseBlur)).setOnClickListener(new BlurClickListener(0, this));
        ((ImageView) findViewCached(ViewIds.ivDoneBlur)).setOnClickListener(new BlurClickListener(1, this));
        ((ImageView) findViewCached(ViewIds.ivThumbBlur)).setOnClickListener(new BlurClickListener(2, this));

        ((SeekBar) findViewCached(ViewIds.sb_blur)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A release at 0 is raised to 1. For example, released at 0 the bar jumps to 1,
                // and onBlurProgressChanged receives 1 with the current selectedItem.
                if (seekBar != null) {
                    if (seekBar.getProgress() < 1) {
                        seekBar.setProgress(1);
                    }
                    BackgroundBlurView.this.blurRadius = seekBar.getProgress();
                    BlurListener listener = BackgroundBlurView.this.listener;
                    if (listener != null) {
                        listener.onBlurProgressChanged(BackgroundBlurView.this.blurRadius, BackgroundBlurView.this.selectedItem);
                    }
                }
            }
        });
    }

    /**
     * Reports appliedBackground through onParentSelected, then puts the adapter back to
     * pendingItem. It reads index 0, so items must hold at least one entry.
     */
    public final void confirmSelection() {
        BlurListener blurListener = listener;
        if (blurListener != null) {
            blurListener.onParentSelected(appliedBackground);
        }
        // If nothing was stored yet and the list starts with a gallery item, the later path
        // removes that gallery item from the adapter list and clears its selection instead of
        // restoring an item.
        if (pendingItem != null || !((BackgroundItem) items.get(0)).isGallery) {
            selectedItem = this.pendingItem;
            BlurAdapter adapter = this.adapter;
            if (adapter != null) {
                BackgroundItem current = adapter.selectedItem;
                // The old highlight is cleared before pendingItem is selected again, so it does
                // not stay marked next to the restored one.
                if (current != null) {
                    current.isSelected = false;
                }
                adapter.selectedItem = null;
                adapter.notifyDataSetChanged();
            }
            BackgroundItem backgroundItem = pendingItem;
            if (backgroundItem != null) {
                BlurAdapter adapter2 = this.adapter;
                if (adapter2 != null) {
                    adapter2.selectItem(backgroundItem);
                    return;
                }
                return;
            }
            return;
        }
        BlurAdapter adapter3 = this.adapter;
        if (adapter3 != null) {
            BackgroundItem galleryItem = (BackgroundItem) items.get(0);
            if (galleryItem == null) {
                Intrinsics.checkParameterIsNotNull(galleryItem, "bgBlurItem");
                throw null;
            }
            adapter3.mListPath.remove(galleryItem);
            adapter3.selectedItem = null;
            adapter3.notifyDataSetChanged();
        }
    }

    /**
     * Stores the background option that the action-1 click copies into appliedBackground; null is
     * rejected.
     */
    public final void setBackgroundParent(BackgroundOption backgroundOption) {
        if (backgroundOption != null) {
            this.backgroundItem = backgroundOption;
        } else {
            Intrinsics.checkParameterIsNotNull(backgroundOption, "backgroundItem");
            throw null;
        }
    }

    /**
     * Replaces both the view's items and the adapter's list with the given entries. An empty list
     * clears them and leaves defaultItem and selectedItem as they were.
     */
    public final void setListPath(List<BackgroundItem> list) {
        if (list != null) {
            items.clear();
            items.addAll(list);
            BlurAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.mListPath.clear();
                adapter.mListPath.addAll(list);
                adapter.notifyDataSetChanged();
            }
            if (items.size() > 0) {
                defaultItem = items.get(0);
                BlurAdapter adapter2 = this.adapter;
                selectedItem = adapter2 != null ? adapter2.getFirstItem() : null;
                return;
            }
            return;
        }
        Intrinsics.checkParameterIsNotNull(list, "list");
        throw null;
    }

    public final void setListener(BlurListener blurListener) {
        if (blurListener != null) {
            this.listener = blurListener;
        } else {
            Intrinsics.checkParameterIsNotNull(blurListener, "listener");
            throw null;
        }
    }

    /**
     * Moves the seek bar only. blurRadius and the listener change only when the user releases the
     * bar.
     */
    public final void setUpdateProgress(int i) {
        SeekBar seekBar = (SeekBar) findViewCached(ViewIds.sb_blur);
        Intrinsics.checkExpressionValueIsNotNull(seekBar, "sb_blur");
        seekBar.setProgress(i);
    }

    /**
     * A null or empty path is ignored. Otherwise a single gallery item is kept at the front: for
     * [A, B] with A not from the gallery the list becomes [new, A, B], and for [G, B] with G from
     * the gallery it becomes [new, B]. It reads index 0, so items must not be empty.
     */
    public final void addItemFromPath(String str) {
        if (!TextUtils.isEmpty(str)) {
            BackgroundItem newItem = new BackgroundItem(2001, str, true, true);
            if (!((BackgroundItem) items.get(0)).isGallery) {
                items.add(0, newItem);
            } else {
                items.set(0, newItem);
            }
            if (defaultItem == null) {
                defaultItem = newItem;
            }
            BlurAdapter adapter = this.adapter;
            // selectedItem takes the adapter's first item here. Then selectItem highlights the new
            // entry, and the listener is told about it.
            selectedItem = adapter != null ? adapter.getFirstItem() : null;
            BlurAdapter adapter2 = this.adapter;
            if (adapter2 != null) {
                adapter2.selectItem(newItem);
            }
            BlurListener blurListener = this.listener;
            if (blurListener != null) {
                blurListener.onBlurItemSelected(newItem);
            }
        }
    }

    @Override
    public void onBlurSelected(BackgroundItem bgBlurItem) {
        // Adapter callback that records the tapped item as selectedItem and forwards it to the
        // listener; null is rejected.
        if (bgBlurItem != null) {
            selectedItem = bgBlurItem;
            BlurListener blurListener = listener;
            if (blurListener != null) {
                if (bgBlurItem != null) {
                    blurListener.onBlurItemSelected(bgBlurItem);
                    return;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            return;
        }
        Intrinsics.checkParameterIsNotNull(bgBlurItem, "bgBlurItem");
        throw null;
    }

    /**
     * Looks up the child view for an id once and reuses it afterwards. A lookup that finds nothing
     * stores null and is tried again on the next call.
     */
    public View findViewCached(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Receives the panel's events, set through setListener; every call site checks it for null
     * first.
     */
    public interface BlurListener {
        void onParentSelected(BackgroundOption backgroundOption);

        void onBackgroundBlurChanged(int i, BackgroundItem backgroundItem, BackgroundOption backgroundOption);

        void onBlurItemSelected(BackgroundItem backgroundItem);

        void onBlurProgressChanged(int i, BackgroundItem backgroundItem);

        void pickBackgroundImage();
    }
}
