/*
 * An app-bar panel that inflates a sticker picker layout, fills a category strip with a fixed list
 * of eleven categories and a sticker grid that starts with the CAT stickers, and passes user
 * actions on to one optional StickerListener. Both adapters report back to this view. Picking the
 * IMAGE category swaps the grid for an add button, and picking any other category reloads the grid
 * from StickerCatalog. Every child view is reached through findViewCached, which remembers each
 * lookup by id. Clicks that arrive before setListener has been called are dropped.
 */
package com.obmerix.photocollage.view.customview.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.mshoaib.photocollage.R;

import app.ui.ids.ViewIds;
import app.frame.model.ItemSticker;
import app.collage.ui.StickerAdapter;
import app.collage.ui.StickerCategoryAdapter;
import app.frame.util.StickerCatalog;
import app.frame.util.StickerType;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class StickerView extends AppBarLayout implements StickerCategoryAdapter.OnStickerCategorySelectedListener, StickerAdapter.OnStickerClickListener {
    /**
     * Both lists are replaced inside setupViews, so these initial empty lists never reach an
     * adapter.
     */
    public List<ItemSticker> categoryItems = new ArrayList<>();
    public List<ItemSticker> stickerItems = new ArrayList<>();

    public StickerCategoryAdapter categoryAdapter;
    public StickerAdapter itemAdapter;

    public StickerListener listener;

    public StickerView(Context context) {
        super(context);
        setupViews(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    /**
     * Both constructors call this. It must run before any findViewCached call, because the child
     * views only exist once the layout is inflated and attached to this view (the attachToRoot
     * argument is true).
     */
    public final void setupViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sticker_view, this, true);

        categoryItems = new ArrayList<>();
        categoryItems.add(new ItemSticker(StickerType.IMAGE, R.drawable.ic_sticker_bg));
        categoryItems.add(new ItemSticker(StickerType.CAT, R.drawable.ic_category_cat));
        categoryItems.add(new ItemSticker(StickerType.COMMON, R.drawable.ic_category_common));
        categoryItems.add(new ItemSticker(StickerType.EYES, R.drawable.ic_category_eyes));
        categoryItems.add(new ItemSticker(StickerType.FRUIT, R.drawable.ic_category_fruit));
        categoryItems.add(new ItemSticker(StickerType.HEART, R.drawable.ic_category_heart));
        categoryItems.add(new ItemSticker(StickerType.ICE, R.drawable.ic_category_ice));
        categoryItems.add(new ItemSticker(StickerType.MUSIC, R.drawable.ic_category_music));
        categoryItems.add(new ItemSticker(StickerType.RESTAURANT, R.drawable.ic_category_restaurant));
        categoryItems.add(new ItemSticker(StickerType.SUMMER, R.drawable.ic_category_summer));
        categoryItems.add(new ItemSticker(StickerType.TROPICAL, R.drawable.ic_category_tropical));

        // The grid starts with the CAT stickers, even though IMAGE is the first entry in the
        // category list.
        stickerItems = StickerCatalog.stickersOfType(StickerType.CAT);


        // This view is passed as the callback for both adapters, so taps arrive at
        // onCategorySelected and onStickerSelected.
        categoryAdapter = new StickerCategoryAdapter(context, categoryItems, this);
        RecyclerView rvCategory = (RecyclerView) findViewCached(ViewIds.rvCategory);
        rvCategory.setAdapter(categoryAdapter);

        itemAdapter = new StickerAdapter(context, stickerItems, this);
        RecyclerView rvItems = (RecyclerView) findViewCached(ViewIds.rvItems);
        rvItems.setAdapter(itemAdapter);

        ((AppCompatImageView) findViewCached(ViewIds.ivClose)).setOnClickListener(v -> {
            // A null check is needed because the listener is only set through setListener, which
            // may not have been called yet.
            if (listener != null)
                listener.onCloseClicked();
        });
        ((ImageView) findViewCached(ViewIds.ivAddSticker)).setOnClickListener(v -> {
            if (listener != null)
                listener.onAddStickerClicked();
        });
    }

    @Override
    public void onCategorySelected(@NotNull ItemSticker itemSticker) {
        // For IMAGE, the grid's adapter and stickerItems are left as they were, so they still hold
        // the last category that was shown.
        if (itemSticker.stickerType == StickerType.IMAGE) {
            RecyclerView rvItem = (RecyclerView) findViewCached(ViewIds.rvItems);
            rvItem.setVisibility(View.GONE);
            ImageView ivAdd = (ImageView) findViewCached(ViewIds.ivAddSticker);
            ivAdd.setVisibility(View.VISIBLE);
        } else {
            ImageView ivAdd = (ImageView) findViewCached(ViewIds.ivAddSticker);
            ivAdd.setVisibility(View.GONE);
            RecyclerView rvItem = (RecyclerView) findViewCached(ViewIds.rvItems);
            rvItem.setVisibility(View.VISIBLE);
            // Each switch builds a new adapter instead of updating the old one, and both fields
            // are reassigned so that they point at the list now on screen.
            stickerItems = StickerCatalog.stickersOfType(itemSticker.stickerType);
            itemAdapter = new StickerAdapter(getContext(), stickerItems, this);
            rvItem.setAdapter(itemAdapter);
        }
    }

    @Override
    public void onStickerSelected(@NotNull ItemSticker itemSticker) {
        if (listener != null)
            listener.onStickerSelected(itemSticker);
    }

    public final void setListener(@NotNull StickerListener listener) {
        this.listener = listener;
    }

    public interface StickerListener {
        void onAddStickerClicked();

        void onCloseClicked();

        void onStickerSelected(@NotNull ItemSticker itemSticker);
    }

    /**
     * A raw map from a boxed int view id to the View found for it; it is created on first use.
     */
    public HashMap viewCache;

    /**
     * On a miss, the view is looked up with findViewById and stored. A null result is stored too,
     * but it reads back as a miss, so an id that is absent is looked up again on every call.
     */
    public View findViewCached(int resourceId) {
        if (viewCache == null)
            viewCache = new HashMap();

        View cachedView = (View) viewCache.get(resourceId);
        if (cachedView == null) {
            View view = findViewById(resourceId);
            viewCache.put(resourceId, view);
            return view;
        }

        return cachedView;
    }
}
