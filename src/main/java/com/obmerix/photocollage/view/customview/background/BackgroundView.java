/*
 * Builds a two-level background picker for the collage: a row of background options and, for most
 * options, a row of sub-items that replaces it in the same RecyclerView. Clicking an option calls
 * onBackgroundSelected, which records it as pending and either notifies the listener at once (type
 * 2001) or refills childItems and swaps in childAdapter. Clicking a sub-item calls onItemSelected:
 * index 0 is the back entry that restores the option row, and any other index becomes the pending
 * child. Pending values are copied into the selected fields only by the Done button and only while
 * isChildren is true, so selected and pending state must stay in step through that flag.
 */
package com.obmerix.photocollage.view.customview.background;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.mshoaib.photocollage.R;

import app.ui.ids.StyleableRes;
import app.ui.ids.ViewIds;
import app.callbacks.ColorPickListener;
import app.callbacks.ViewHelper;
import app.frame.model.BackgroundItem;
import app.frame.model.BackgroundOption;
import app.collage.ui.BackgroundAdapter;
import app.collage.ui.BackgroundItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Background view contains settings for background layer of collage
 */
public final class BackgroundView extends AppBarLayout implements ColorPickListener,
        BackgroundAdapter.OnBackgroundSelectedListener,
        BackgroundItemAdapter.OnBackgroundSelectedListener {

    /**
     * Stays -1 unless the layout XML supplies the styled attribute read in init; the one-argument
     * constructor never changes it.
     */
    public int defaultType = -1;

    /**
     * Null until setListener is called; every callback in this class checks it first, so events
     * before then are dropped without error.
     */
    public BackgroundListener listener;

    /**
     * One mutable list shared by every sub-item category: each non-2001 branch of
     * onBackgroundSelected clears it and refills it before attaching childAdapter, which received
     * this same reference at construction.
     */
    public List<BackgroundItem> childItems = new ArrayList<>();

    /**
     * The committed option and sub-item that onDone reports; apart from the setters, only the Done
     * click changes them.
     */
    public BackgroundOption selectedBackgroundParent;
    public BackgroundItem selectedChildrenBackground;
    public BackgroundAdapter parentAdapter;
    public BackgroundItemAdapter childAdapter;

    /**
     * Written by each option or sub-item click and copied into the committed fields by Done when
     * isChildren is true. Selecting type 2001 changes pendingParentBackground but leaves
     * isChildren alone, so Done can then report the earlier committed option.
     */
    public BackgroundOption pendingParentBackground;
    public BackgroundItem pendingChildrenBackground;
    /**
     * True after a non-back sub-item click and false after the back entry or Done; it decides
     * whether Done commits the pending pair.
     */
    public boolean isChildren;

    /**
     * Passes null attributes, so init skips the styled-attribute read and defaultType stays -1.
     */
    public BackgroundView(Context context) {
        super(context);
        if (context == null) throw new NullPointerException("context");

        init(context, null);
    }

    /**
     * Inflation from XML goes through here; unlike init, it rejects null attrs.
     */
    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context == null) throw new NullPointerException("context");
        if (attrs == null) throw new NullPointerException("attrs");

        init(context, attrs);
    }

    /**
     * Must run before any other method, because it creates both adapters and wires the Done
     * button. It sets the initial committed option to the parent adapter's first list entry.
     */
    public final void init(final Context context, AttributeSet attrs) {
        if (attrs != null) {
            //extract style parameters
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.BackgroundView);
            // Reads index 1 of the styled array and keeps the current default (-1) when the
            // attribute is absent; the array is recycled at once because nothing else reads it.
            defaultType = typedArray.getInt(1, defaultType);
            typedArray.recycle();
        }

        //inflate xml layout for this layout
        LayoutInflater.from(context).inflate(R.layout.background_view, this, true);

        // Ten options in display order; each type code here is matched by a case in
        // onBackgroundSelected. Only the first is built with the extra true argument.
        List<BackgroundOption> backgroundOptions = new ArrayList<>();
        backgroundOptions.add(new BackgroundOption(2001, R.drawable.ic_bg_blur,true));
        backgroundOptions.add(new BackgroundOption(2002, R.drawable.ic_bg_color));
        backgroundOptions.add(new BackgroundOption(2003, R.drawable.ic_bg_gradient));
        backgroundOptions.add(new BackgroundOption(2004, R.drawable.ic_bg_pattern));
        backgroundOptions.add(new BackgroundOption(2005, R.drawable.ic_bg_texture));
        backgroundOptions.add(new BackgroundOption(2006, R.drawable.ic_bg_cute));
        backgroundOptions.add(new BackgroundOption(2007, R.drawable.ic_bg_wave));
        backgroundOptions.add(new BackgroundOption(2008, R.drawable.ic_bg_cup));
        backgroundOptions.add(new BackgroundOption(2009, R.drawable.ic_bg_uni));
        backgroundOptions.add(new BackgroundOption(20010, R.drawable.ic_bg_circle));
        // This view is the click callback, so option taps reach onBackgroundSelected.
        parentAdapter = new BackgroundAdapter(context, backgroundOptions, this);
        RecyclerView rvCommon = (RecyclerView) getCachedView(ViewIds.rvCommon);
        rvCommon.setAdapter(parentAdapter);
        // The adapter was created on the line above, so this always takes the first entry of its
        // list; Done can therefore report an option even if the user never taps one.
        selectedBackgroundParent = parentAdapter != null ? parentAdapter.mList.get(0) : null;

        // childAdapter is created here but not attached; onBackgroundSelected attaches it only
        // after filling childItems.
        childAdapter = new BackgroundItemAdapter(context, childItems, this);
        // Same id as rvCommon, so the view cache returns the same RecyclerView; the horizontal
        // layout manager applies to both the option row and every sub-item row shown in it.
        RecyclerView rvCommon2 = (RecyclerView) getCachedView(ViewIds.rvCommon);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        rvCommon2.setLayoutManager(linearLayoutManager);

        ((ImageView) getCachedView(ViewIds.ivDone)).setOnClickListener(view -> {
            // Commits the pending pair only after a real sub-item was picked. For example,
            // choosing a gradient then tapping gradient 5 sets isChildren, so Done commits both;
            // tapping the back entry afterwards clears the flag, and Done keeps the old pair.
            if (isChildren) {
                selectedBackgroundParent = pendingParentBackground;
                selectedChildrenBackground = pendingChildrenBackground;
                isChildren = false;
            }

            // Done is reported even when nothing was committed, using whatever the selected fields
            // already hold.
            if (listener != null) {
                listener.onDone(selectedBackgroundParent, selectedChildrenBackground);
            }


        });

    }

    /**
     * Shows the parent background list again, re-selecting the selected parent item
     * when a parent or child background is set.
     */
    public final void refreshAdapters(){
        // In effect this tests only whether both committed fields are null. Both null: the
        // highlight is just cleared. Otherwise the highlight is cleared and the committed option
        // is reselected, and a null option with a non-null sub-item throws at the check below.
        if ( (selectedChildrenBackground == null) && (selectedBackgroundParent == null) && (selectedBackgroundParent == null || selectedBackgroundParent.typeBackground != 2001)) {
            if (parentAdapter != null) {
                parentAdapter.clearSelection();
            }
        }else{
            if (parentAdapter!= null) {
                parentAdapter.clearSelection();
            }
            if (parentAdapter != null) {
                if (selectedBackgroundParent == null) throw new NullPointerException();
                parentAdapter.selectItem(selectedBackgroundParent);
            }

        }
        // The option row is attached again on every call, so the back entry always returns the
        // user to the top-level list.
        RecyclerView rvCommon = (RecyclerView) getCachedView(ViewIds.rvCommon);
        rvCommon.setAdapter(parentAdapter);

    }

    /**
     * Lets a caller decide whether the next Done commits the pending pair; it changes neither the
     * pending nor the selected fields.
     */
    public final void setIsChildren(boolean isChildren) {
        this.isChildren = isChildren;
    }

    /**
     * Unlike the field's default, a null listener is refused here, so once one is set the view
     * cannot be detached through this method.
     */
    public final void setListener(BackgroundListener listener) {
        if (listener == null) throw new NullPointerException("listener");
        this.listener = listener;
    }

    /**
     * Sets the committed option directly, bypassing the pending field, and moves the option
     * highlight to it; clearSelection runs first so only this item stays highlighted.
     */
    public final void setSelectedBackgroundParent(BackgroundOption bgParentItem) {
        if (bgParentItem == null) throw new NullPointerException("bgParentItem");
        this.selectedBackgroundParent = bgParentItem;
        if (parentAdapter != null) {
            parentAdapter.clearSelection();
        }
        if (parentAdapter != null)
            parentAdapter.selectItem(bgParentItem);
    }

    /**
     * No null check: null is accepted and means no sub-item is highlighted when a sub-item list is
     * next shown, and Done reports null unless a pending sub-item is committed first.
     */
    public final void setSelectedChildrenBackground(BackgroundItem bgChildrenItem) {
        this.selectedChildrenBackground = bgChildrenItem;
    }

    @Override
    public void onBackgroundSelected(BackgroundOption backgroundItem) {
        if (backgroundItem == null) throw new NullPointerException("backgroundItem");
        pendingParentBackground = backgroundItem;

        switch (backgroundItem.typeBackground) {
            // Type 2001 has no sub-item list: the row stays on the options and the listener hears
            // of it at once through onParentChanged.
            case 2001:
                if (listener != null) {
                    listener.onParentChanged(backgroundItem);
                }
                break;
            case 2002:
                // Clearing before adding keeps only the current category's items in the shared
                // list; without it, switching categories would pile one list onto another.
                childItems.clear();

                List<BackgroundItem> items = new ArrayList<>();
                // Entry 0 is the back item. onItemSelected treats index 0 as returning to the
                // option row, so every list here must keep its back item first.
                items.add(new BackgroundItem(2002, R.drawable.ic_back_bg, true));
                items.add(new BackgroundItem(2002, R.color.color_white));
                items.add(new BackgroundItem(2002, R.color.color_background_1));
                items.add(new BackgroundItem(2002, R.color.color_background_4));
                items.add(new BackgroundItem(2002, R.color.color_background_5));
                items.add(new BackgroundItem(2002, R.color.color_background_6));
                items.add(new BackgroundItem(2002, R.color.color_background_7));
                items.add(new BackgroundItem(2002, R.color.color_background_8));
                items.add(new BackgroundItem(2002, R.color.color_background_10));
                items.add(new BackgroundItem(2002, R.color.color_background_11));
                items.add(new BackgroundItem(2002, R.color.color_background_12));
                items.add(new BackgroundItem(2002, R.color.color_background_13));
                items.add(new BackgroundItem(2002, R.color.color_background_14));
                items.add(new BackgroundItem(2002, R.color.color_background_15));
                items.add(new BackgroundItem(2002, R.color.color_background_18));
                items.add(new BackgroundItem(2002, R.color.color_background_19));
                items.add(new BackgroundItem(2002, R.color.color_background_20));
                items.add(new BackgroundItem(2002, R.color.color_background_22));
                items.add(new BackgroundItem(2002, R.color.color_background_24));
                items.add(new BackgroundItem(2002, R.color.color_background_25));
                items.add(new BackgroundItem(2002, R.color.color_background_26));
                items.add(new BackgroundItem(2002, R.color.color_background_27));
                items.add(new BackgroundItem(2002, R.color.color_background_28));
                items.add(new BackgroundItem(2002, R.color.color_background_29));
                items.add(new BackgroundItem(2002, R.color.color_background_30));
                items.add(new BackgroundItem(2002, R.color.color_background_33));
                items.add(new BackgroundItem(2002, R.color.color_background_34));
                items.add(new BackgroundItem(2002, R.color.color_background_35));
                items.add(new BackgroundItem(2002, R.color.color_background_38));
                items.add(new BackgroundItem(2002, R.color.color_background_39));
                items.add(new BackgroundItem(2002, R.color.color_background_40));
                items.add(new BackgroundItem(2002, R.color.color_background_41));
                items.add(new BackgroundItem(2002, R.color.color_background_42));
                items.add(new BackgroundItem(2002, R.color.color_background_43));
                items.add(new BackgroundItem(2002, R.color.color_background_45));
                items.add(new BackgroundItem(2002, R.color.color_background_45));
                items.add(new BackgroundItem(2002, R.color.color_background_48));
                items.add(new BackgroundItem(2002, R.color.color_background_49));
                items.add(new BackgroundItem(2002, R.color.color_background_50));

                // The shared list is filled before childAdapter is attached below, so the list
                // holds this category's items when the row is bound.
                this.childItems.addAll(items);

                // Swapping the adapter on the one RecyclerView is what replaces the option row
                // with the sub-item row.
                RecyclerView rvCommon = (RecyclerView) getCachedView(ViewIds.rvCommon);
                rvCommon.setAdapter(childAdapter);
                // Highlights the committed sub-item, not the pending one, so a choice that was
                // never confirmed with Done is not shown. The adapter decides whether that item
                // appears in the current category.
                if (selectedChildrenBackground != null){
                    if (childAdapter !=null) {
                        childAdapter.selectItem(selectedChildrenBackground);
                    }
                }

                break;
            case 2003:
                childItems.clear();
                List<BackgroundItem> gradItems = new ArrayList<>();
                // From this list on, the back item is built with the one-argument constructor,
                // with no type code and no flag, unlike the colour list above.
                gradItems.add(new BackgroundItem(R.drawable.ic_back_bg));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad1));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad2));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad3));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad4));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad5));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad6));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad7));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad8));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad9));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad10));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad11));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad12));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad13));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad14));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad15));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad16));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad17));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad18));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad19));
                gradItems.add(new BackgroundItem(2003, R.drawable.grad20));
                this.childItems.addAll(gradItems);
                RecyclerView rvCommon2 = (RecyclerView) getCachedView(ViewIds.rvCommon);
                rvCommon2.setAdapter(childAdapter);
                if (selectedChildrenBackground != null){
                    if (childAdapter !=null) {
                        childAdapter.selectItem(selectedChildrenBackground);
                    }
                }


                break;
            case 2004:
                childItems.clear();
                List<BackgroundItem> pattItems = new ArrayList<>();
                pattItems.add(new BackgroundItem(R.drawable.ic_back_bg));
                pattItems.add(new BackgroundItem(2004, R.drawable.pattern_1));
                pattItems.add(new BackgroundItem(2004, R.drawable.pattern_2));
                pattItems.add(new BackgroundItem(2004, R.drawable.pattern_3));
                pattItems.add(new BackgroundItem(2004, R.drawable.pattern_4));
                pattItems.add(new BackgroundItem(2004, R.drawable.pattern_5));
                pattItems.add(new BackgroundItem(2004, R.drawable.pattern_6));
                pattItems.add(new BackgroundItem(2004, R.drawable.pattern_7));
                pattItems.add(new BackgroundItem(2004, R.drawable.pattern_8));
                pattItems.add(new BackgroundItem(2004, R.drawable.pattern_9));
                pattItems.add(new BackgroundItem(2004, R.drawable.pattern_10));
                pattItems.add(new BackgroundItem(2004, R.drawable.pattern_11));
                pattItems.add(new BackgroundItem(2004, R.drawable.pattern_12));
                pattItems.add(new BackgroundItem(2004, R.drawable.pattern_13));
                pattItems.add(new BackgroundItem(2004, R.drawable.pattern_14));
                this.childItems.addAll(pattItems);
                RecyclerView rvCommon3 = (RecyclerView) getCachedView(ViewIds.rvCommon);
                rvCommon3.setAdapter(childAdapter);
                if (selectedChildrenBackground != null){
                    if (childAdapter !=null) {
                        childAdapter.selectItem(selectedChildrenBackground);
                    }
                }

                break;
            case 2005:
                childItems.clear();
                List<BackgroundItem> textureItems = new ArrayList<>();
                textureItems.add(new BackgroundItem(R.drawable.ic_back_bg));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_1));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_2));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_3));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_4));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_5));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_6));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_7));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_8));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_9));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_10));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_11));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_12));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_13));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_14));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_15));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_16));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_17));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_18));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_19));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_20));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_21));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_22));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_23));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_24));
                textureItems.add(new BackgroundItem(2005, R.drawable.texture_25));
                this.childItems.addAll(textureItems);

                RecyclerView rvCommon4 = (RecyclerView) getCachedView(ViewIds.rvCommon);
                rvCommon4.setAdapter(childAdapter);
                if (selectedChildrenBackground != null) {
                    if (childAdapter != null) {
                        childAdapter.selectItem(selectedChildrenBackground);
                    }
                }

                break;
            // Matches the 20010 code given to the last option in init.
            case 20010:
                childItems.clear();
                List<BackgroundItem> circleItems = new ArrayList<>();
                circleItems.add(new BackgroundItem(R.drawable.ic_back_bg));
                circleItems.add(new BackgroundItem(2005, R.drawable.circle1));
                circleItems.add(new BackgroundItem(2005, R.drawable.circle2));
                circleItems.add(new BackgroundItem(2005, R.drawable.circle3));
                circleItems.add(new BackgroundItem(2005, R.drawable.circle4));
                circleItems.add(new BackgroundItem(2005, R.drawable.circle5));
                circleItems.add(new BackgroundItem(2005, R.drawable.circle6));
                circleItems.add(new BackgroundItem(2005, R.drawable.circle7));
                circleItems.add(new BackgroundItem(2005, R.drawable.circle8));
                circleItems.add(new BackgroundItem(2005, R.drawable.circle9));
                circleItems.add(new BackgroundItem(2005, R.drawable.circle10));
                circleItems.add(new BackgroundItem(2005, R.drawable.circle11));
                circleItems.add(new BackgroundItem(2005, R.drawable.circle12));

                this.childItems.addAll(circleItems);

                RecyclerView rvCommon7 = (RecyclerView) getCachedView(ViewIds.rvCommon);
                rvCommon7.setAdapter(childAdapter);
                if (selectedChildrenBackground != null){
                    if (childAdapter !=null) {
                        childAdapter.selectItem(selectedChildrenBackground);
                    }
                }

                break;
            case 2006:
                childItems.clear();
                List<BackgroundItem> cuteItems = new ArrayList<>();
                cuteItems.add(new BackgroundItem(R.drawable.ic_back_bg));
                cuteItems.add(new BackgroundItem(2005, R.drawable.cute1));
                cuteItems.add(new BackgroundItem(2005, R.drawable.cute2));
                cuteItems.add(new BackgroundItem(2005, R.drawable.cute3));
                cuteItems.add(new BackgroundItem(2005, R.drawable.cute4));
                cuteItems.add(new BackgroundItem(2005, R.drawable.cute5));
                cuteItems.add(new BackgroundItem(2005, R.drawable.cute6));
                cuteItems.add(new BackgroundItem(2005, R.drawable.cute7));
                cuteItems.add(new BackgroundItem(2005, R.drawable.cute8));
                cuteItems.add(new BackgroundItem(2005, R.drawable.cute9));
                cuteItems.add(new BackgroundItem(2005, R.drawable.cute10));
                cuteItems.add(new BackgroundItem(2005, R.drawable.cute11));
                cuteItems.add(new BackgroundItem(2005, R.drawable.cute12));
                cuteItems.add(new BackgroundItem(2005, R.drawable.cute13));
                cuteItems.add(new BackgroundItem(2005, R.drawable.cute14));
                cuteItems.add(new BackgroundItem(2005, R.drawable.cute15));
                cuteItems.add(new BackgroundItem(2005, R.drawable.cute16));

                this.childItems.addAll(cuteItems);

                RecyclerView rvCommon5 = (RecyclerView) getCachedView(ViewIds.rvCommon);
                rvCommon5.setAdapter(childAdapter);
                if (selectedChildrenBackground != null){
                    if (childAdapter !=null) {
                        childAdapter.selectItem(selectedChildrenBackground);
                    }
                }

                break;
            case 2007:
                childItems.clear();
                List<BackgroundItem> waveItems = new ArrayList<>();
                waveItems.add(new BackgroundItem(R.drawable.ic_back_bg));
                waveItems.add(new BackgroundItem(2005, R.drawable.wave1));
                waveItems.add(new BackgroundItem(2005, R.drawable.wave2));
                waveItems.add(new BackgroundItem(2005, R.drawable.wave2));
                waveItems.add(new BackgroundItem(2005, R.drawable.wave3));
                waveItems.add(new BackgroundItem(2005, R.drawable.wave4));
                waveItems.add(new BackgroundItem(2005, R.drawable.wave5));
                waveItems.add(new BackgroundItem(2005, R.drawable.wave6));
                waveItems.add(new BackgroundItem(2005, R.drawable.wave7));
                waveItems.add(new BackgroundItem(2005, R.drawable.wave8));
                waveItems.add(new BackgroundItem(2005, R.drawable.wave9));
                waveItems.add(new BackgroundItem(2005, R.drawable.wave10));
                waveItems.add(new BackgroundItem(2005, R.drawable.wave11));

                this.childItems.addAll(waveItems);

                RecyclerView rvCommon6 = (RecyclerView) getCachedView(ViewIds.rvCommon);
                rvCommon6.setAdapter(childAdapter);
                if (selectedChildrenBackground != null){
                    if (childAdapter !=null) {
                        childAdapter.selectItem(selectedChildrenBackground);
                    }
                }

                break;
            case 2009:
                childItems.clear();
                List<BackgroundItem> uniItems = new ArrayList<>();
                uniItems.add(new BackgroundItem(R.drawable.ic_back_bg));
                uniItems.add(new BackgroundItem(2005, R.drawable.uni1));
                uniItems.add(new BackgroundItem(2005, R.drawable.uni2));
                uniItems.add(new BackgroundItem(2005, R.drawable.uni3));
                uniItems.add(new BackgroundItem(2005, R.drawable.uni4));
                uniItems.add(new BackgroundItem(2005, R.drawable.uni5));
                uniItems.add(new BackgroundItem(2005, R.drawable.uni6));
                uniItems.add(new BackgroundItem(2005, R.drawable.uni7));
                uniItems.add(new BackgroundItem(2005, R.drawable.uni8));
                uniItems.add(new BackgroundItem(2005, R.drawable.uni9));
                uniItems.add(new BackgroundItem(2005, R.drawable.uni10));
                uniItems.add(new BackgroundItem(2005, R.drawable.uni11));

                this.childItems.addAll(uniItems);

                RecyclerView rvCommon8 = (RecyclerView) getCachedView(ViewIds.rvCommon);
                rvCommon8.setAdapter(childAdapter);
                if (selectedChildrenBackground != null){
                    if (childAdapter !=null) {
                        childAdapter.selectItem(selectedChildrenBackground);
                    }
                }

                break;
            case 2008:
                childItems.clear();
                List<BackgroundItem> cupItems = new ArrayList<>();
                cupItems.add(new BackgroundItem(R.drawable.ic_back_bg));
                cupItems.add(new BackgroundItem(2005, R.drawable.cup1));
                cupItems.add(new BackgroundItem(2005, R.drawable.cup2));
                cupItems.add(new BackgroundItem(2005, R.drawable.cup3));
                cupItems.add(new BackgroundItem(2005, R.drawable.cup4));
                cupItems.add(new BackgroundItem(2005, R.drawable.cup5));
                cupItems.add(new BackgroundItem(2005, R.drawable.cup6));
                cupItems.add(new BackgroundItem(2005, R.drawable.cup7));
                cupItems.add(new BackgroundItem(2005, R.drawable.cup8));
                cupItems.add(new BackgroundItem(2005, R.drawable.cup9));
                cupItems.add(new BackgroundItem(2005, R.drawable.cup10));

                this.childItems.addAll(cupItems);

                RecyclerView rvCommon9 = (RecyclerView) getCachedView(ViewIds.rvCommon);
                rvCommon9.setAdapter(childAdapter);
                if (selectedChildrenBackground != null){
                    if (childAdapter !=null) {
                        childAdapter.selectItem(selectedChildrenBackground);
                    }
                }


                break;
            // None of the ten options built in init reach this branch; only a BackgroundOption
            // with another type code does.
            default:
                break;
        }

    }

    @Override
    public void onItemSelected(int index, BackgroundItem bgChildrenItem) {
        if (bgChildrenItem == null) throw new NullPointerException("bgChildrenItem");

        // For example, tapping the third colour (index 2) sets isChildren and
        // pendingChildrenBackground, so the next Done commits that colour together with
        // pendingParentBackground.
        if (index != 0) {
            isChildren = true;
            pendingChildrenBackground = bgChildrenItem;
            if (listener != null) {
                listener.onChildChanged(bgChildrenItem);
            }
        } else {
            // Clearing the flag means Done keeps the earlier committed pair, so any pending
            // sub-item is dropped.
            isChildren = false;
            // Reports the committed option, not the pending one, together with the back item that
            // was tapped, so the listener can return to the last confirmed state.
            if (selectedBackgroundParent != null) {
                if (listener != null) {
                    listener.onSelectionChanged(selectedBackgroundParent, bgChildrenItem);
                }
            }
            // Runs whether or not a listener exists; it re-attaches the option row and highlights
            // the committed option.
            refreshAdapters();
        }
    }


    /**
     * Colour picks are passed on to the shared helper, together with this view.
     */
    @Override
    public void onColorPicked(int position, int colorRes) {
        ViewHelper.notifyColorPicked(this, position, colorRes);
    }

    /**
     * Text colour picks are passed on to the shared helper in the same way.
     */
    @Override
    public void onTextColorPicked(int position, int colorRes) {
        ViewHelper.notifyTextColorPicked(this, position, colorRes);
    }


    /**
     * The owner receives every event from this view through these four methods; each call is
     * skipped while no listener is set.
     */
    public interface BackgroundListener {

        /**
         * Called on every Done click after the commit step, with the committed pair; the sub-item
         * is null if none was ever committed or set.
         */
        void onDone(BackgroundOption selectedBackgroundParent, BackgroundItem selectedChildrenBackground);

        /**
         * Called when the blur background type has been clicked
         *
         * @param bgParentItem background item
         */
        void onParentChanged(BackgroundOption bgParentItem);

        /**
         * Called when the back item of the sub items has been clicked
         *
         * @param bgParentItem   parent background
         * @param bgChildrenItem children background
         */
        void onSelectionChanged(BackgroundOption bgParentItem, BackgroundItem bgChildrenItem);

        /**
         * Called for each non-back sub-item tap, before Done, with the item that is now pending.
         */
        void onChildChanged(BackgroundItem bgChildrenItem);

    }

    /**
     * Looks up a child view by id once and then serves it from viewCache. Because findViewById
     * runs only on a cache miss, any id used here must be in the inflated layout before the first
     * call; init inflates before its first lookup.
     */
    public View getCachedView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A HashMap returns null both for an id never looked up and for one stored as null, so an
        // id that findViewById did not resolve is searched again on each call.
        View result = (View) viewCache.get(resId);

        if (result == null) {
            result = findViewById(resId);
            viewCache.put(resId, result);
        }

        return result;
    }

    /**
     * Created lazily by getCachedView on first use and keyed by view id; it is raw-typed, which is
     * why getCachedView casts the result.
     */
    public HashMap viewCache;
}
