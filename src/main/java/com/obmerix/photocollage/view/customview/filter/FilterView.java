/*
 * A filter picker bar inflates a shared layout into itself, builds a fixed list of filter entries
 * and shows them in a horizontal RecyclerView through FilterAdapter, which reports taps back to
 * this view as its FilterListener. A first tap on a row hides the list and opens a strength panel
 * whose seek bar and label start at the filter's startSize; a reselection forwards the filter to
 * the outside Listener instead. showCommonList switches back to the list. Each tap first resets
 * every other entry through clearOthers. Child views are found through findCachedView, which keeps
 * its own id-to-view map.
 */
package com.obmerix.photocollage.view.customview.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.mshoaib.photocollage.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.ids.StyleableRes;
import app.ui.ids.ViewIds;
import app.filter.FilterType;
import app.filter.FilterItem;
import app.collage.ui.FilterAdapter;
import app.filter.ui.ValueSeekListener;
import app.filter.ui.FilterViewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Receives row taps from the FilterAdapter built in init, which is handed this instance as its
 * listener.
 */
public final class FilterView extends AppBarLayout implements FilterAdapter.FilterListener {

    public Context context;
    /**
     * True while the strength panel is showing instead of the list; onFilterClicked sets it and
     * showCommonList clears it.
     */
    public boolean isEditor;
    /**
     * Comes from the second styled attribute in init, or from setType later.
     */
    public String type;
    public String title;

    public FilterAdapter adapter;

    /**
     * lastFilter is the entry most recently tapped or reselected; selectedFilter is only written
     * by setSelectedFilter.
     */
    public FilterItem lastFilter, selectedFilter;

    /**
     * Of these three callbacks, code in this file calls only onFilterApplied, from
     * onFilterReselected.
     */
    public interface Listener {
        void onFilterSelected(FilterItem model);
        void onFilterApplied(FilterItem model);

        void onFilterPreview(FilterItem model);
    }

    /**
     * May stay null; the one call site in this file checks for that first.
     */
    public Listener listener;

    public final void setListener(@NotNull Listener listener) {
        this.listener = listener;
    }

    /**
     * With no attribute set, init leaves both title and type null.
     */
    public FilterView(@NotNull Context context) {
        super(context);
        init(context, null);
    }

    public FilterView(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        this.context = context;
        String str;
        if (attrs != null) {
            // Indexes 0 and 1 are positions in the StyleableRes.FilterView array, read as title
            // and type; recycle returns the TypedArray to the framework once both strings are
            // copied out.
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.FilterView);

            title = ta.getString(0);
            str = ta.getString(1);
            ta.recycle();

        } else {
            title = null;
            str = null;
        }
        type = str;
        // attachToRoot is true, so the layout's views become children of this AppBarLayout and
        // findViewById on this view can reach them.
        LayoutInflater.from(context).inflate(R.layout.common_view, (ViewGroup) this, true);
        TextView txtTitle = (TextView) findCachedView(ViewIds.txtTitle);
        // A null title leaves the text empty.
        txtTitle.setText(this.title);
        ArrayList<FilterItem> filters = new ArrayList<>();
        // The order added here is the order shown in the horizontal list. "None" and the entries
        // without a strength argument use the FilterItem defaults, and Hue starts at 0.
        filters.add(new FilterItem("None", FilterType.NONE));
        filters.add(new FilterItem("Lookup 1", FilterType.LOOKUP_1, 80));
        filters.add(new FilterItem("Lookup 2", FilterType.LOOKUP_2, 80));
        filters.add(new FilterItem("Lookup 3", FilterType.LOOKUP_3, 80));
        filters.add(new FilterItem("Lookup 4", FilterType.LOOKUP_4, 80));
        filters.add(new FilterItem("Lookup 5", FilterType.LOOKUP_5, 80));
        filters.add(new FilterItem("Lookup 6", FilterType.LOOKUP_6, 80));
        filters.add(new FilterItem("Lookup 7", FilterType.LOOKUP_7, 80));
        filters.add(new FilterItem("Lookup 8", FilterType.LOOKUP_8, 80));
        filters.add(new FilterItem("Lookup 9", FilterType.LOOKUP_9, 80));
        filters.add(new FilterItem("Lookup 10", FilterType.LOOKUP_10, 80));
        filters.add(new FilterItem("Lookup 11", FilterType.LOOKUP_11, 80));
        filters.add(new FilterItem("Lookup 12", FilterType.LOOKUP_12, 80));
        filters.add(new FilterItem("Lookup 13", FilterType.LOOKUP_13, 80));
        filters.add(new FilterItem("Lookup 14", FilterType.LOOKUP_14, 80));
        filters.add(new FilterItem("Lookup 15", FilterType.LOOKUP_15, 80));
        filters.add(new FilterItem("Lookup 16", FilterType.LOOKUP_16, 80));
        filters.add(new FilterItem("Lookup 17", FilterType.LOOKUP_17, 80));
        filters.add(new FilterItem("Lookup 18", FilterType.LOOKUP_18, 80));
        filters.add(new FilterItem("Lookup 19", FilterType.LOOKUP_19, 80));
        filters.add(new FilterItem("Lookup 20", FilterType.LOOKUP_20, 80));
        filters.add(new FilterItem("Lookup 21", FilterType.LOOKUP_21, 80));
        filters.add(new FilterItem("Lookup 22", FilterType.LOOKUP_22, 80));
        filters.add(new FilterItem("Contrast", FilterType.CONTRAST));
        filters.add(new FilterItem("Hue", FilterType.HUE, 0));
        filters.add(new FilterItem("Gamma", FilterType.GAMMA));
        filters.add(new FilterItem("Brightness", FilterType.BRIGHTNESS));
        filters.add(new FilterItem("Sepia tone", FilterType.SEPIA_TONE));
        filters.add(new FilterItem("Sharpness", FilterType.SHARPEN));
        filters.add(new FilterItem("Posterize", FilterType.POSTERIZE));
        filters.add(new FilterItem("Saturation", FilterType.SATURATION));
        filters.add(new FilterItem("Highlight shadow", FilterType.HIGHLIGHT_SHADOW));
        filters.add(new FilterItem("Monochrome", FilterType.MONOCHROME));
        filters.add(new FilterItem("RGB", FilterType.RGB));
        filters.add(new FilterItem("White balance", FilterType.WHITE_BALANCE));
        filters.add(new FilterItem("Gaussian blur", FilterType.GAUSSIAN_BLUR));
        filters.add(new FilterItem("Color balance", FilterType.COLOR_BALANCE));
        filters.add(new FilterItem("Levels Min (Mid Adjust)", FilterType.LEVELS_FILTER_MIN));
        filters.add(new FilterItem("Bilateral blur", FilterType.BILATERAL_BLUR));
        filters.add(new FilterItem("Solarize", FilterType.SOLARIZE));
        filters.add(new FilterItem("Vibrance", FilterType.VIBRANCE));
        filters.add(new FilterItem("Invert", FilterType.INVERT));
        filters.add(new FilterItem("Gray scale", FilterType.GRAY_SCALE));
        filters.add(new FilterItem("Tone curve", FilterType.TONE_CURVE));
        filters.add(new FilterItem("Luminance", FilterType.LUMINANCE));
        filters.add(new FilterItem("Box blur", FilterType.BOX_BLUR));
        filters.add(new FilterItem("Dilation", FilterType.DILATION));
        filters.add(new FilterItem("Kuwahara", FilterType.KUWAHARA));
        filters.add(new FilterItem("RGB dilation", FilterType.RGB_DILATION));
        filters.add(new FilterItem("False color", FilterType.FALSE_COLOR));

        // Passing this makes the adapter call back into onFilterClicked and onFilterReselected.
        FilterAdapter filterAdapter = new FilterAdapter(getContext(), filters, this);
        this.adapter = filterAdapter;
        // Stable ids must be set before the adapter is attached, since RecyclerView refuses the
        // change once the adapter has registered observers.
        filterAdapter.setHasStableIds(true);
        RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rvCommon);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        ((RecyclerView) findCachedView(ViewIds.rvCommon)).setHasFixedSize(true);
        RecyclerView commonList = (RecyclerView) findCachedView(ViewIds.rvCommon);
        commonList.setAdapter(adapter);
        ((ImageView) findCachedView(ViewIds.ivDone)).setOnClickListener(new FilterViewClickListener(0, this));
        ((ImageView) findCachedView(ViewIds.ivBack)).setOnClickListener(new FilterViewClickListener(1, this));
        ((SeekBar) findCachedView(ViewIds.sbFilter)).setOnSeekBarChangeListener(new ValueSeekListener(this));
    }



    /**
     * Reverses onFilterClicked: the list comes back and the strength panel is removed from layout.
     * The refresh lets rows show any strengths that clearOthers reset while the panel was open.
     */
    public final void showCommonList() {
        isEditor = false;
        RecyclerView rvCommon = (RecyclerView) findCachedView(ViewIds.rvCommon);
        rvCommon.setVisibility(View.VISIBLE);
        LinearLayout llOpacity = (LinearLayout) findCachedView(ViewIds.llOpacity);
        llOpacity.setVisibility(View.GONE);
        FilterAdapter filterAdapter = this.adapter;
        if (filterAdapter != null) {
            filterAdapter.notifyDataSetChanged();
        }
    }

    public final void setEditor(boolean editor) {
        isEditor = editor;
    }

    public final void setType(@NotNull String type) {
        this.type = type;
    }

    // Switches from the filter list to the strength editor for the given filter.
    @Override
    public void onFilterClicked(@NotNull FilterItem model) {
        // Other entries are reset before this one becomes lastFilter, so the list returned to
        // later shows only this filter with a changed strength.
        clearOthers(model);
        lastFilter = model;
        RecyclerView rvCommon = (RecyclerView) findCachedView(ViewIds.rvCommon);
        rvCommon.setVisibility(View.GONE);
        LinearLayout llOpacity = (LinearLayout) findCachedView(ViewIds.llOpacity);
        llOpacity.setVisibility(View.VISIBLE);
        isEditor = true;
        TextView txtTitle = (TextView) findCachedView(ViewIds.txtTitle);
        txtTitle.setText(model.text);
        SeekBar sbFilter = (SeekBar) findCachedView(ViewIds.sbFilter);
        // startSize is unboxed here, so a null startSize throws before the value label is written.
        sbFilter.setProgress(model.startSize);
        TextView valueFilter = (TextView) findCachedView(ViewIds.valueFilter);
        valueFilter.setText(String.valueOf(model.startSize));
    }

    @Override
    public void onFilterReselected(@NotNull FilterItem model) {
        // Unlike onFilterClicked, the list stays visible and the panel is not opened.
        clearOthers(model);
        lastFilter = model;
        // The field is copied to a local so the null check and the call use the same listener;
        // nothing is sent when no listener is set. A tap on a row renders that filter.
        Listener listener = this.listener;
        if (listener != null) {
            listener.onFilterApplied(model);
        }
    }

    // Resets every filter other than the given one to the default strength.
    public final void clearOthers(FilterItem model) {
        FilterAdapter filterAdapter = this.adapter;
        if (filterAdapter != null) {
            // Comparison uses Objects.equals, so how equality is defined on FilterItem decides which
            // entry is spared; if several entries compare equal to the model, all of them keep
            // their strength.
            for (FilterItem filter : filterAdapter.filterList) {
                if (!Objects.equals(filter, model)) {
                    // maxSize keeps the strength each filter was created with in init().
                    filter.startSize = filter.maxSize;
                    filter.currentSize = filter.maxSize;
                }
            }
            // A single full refresh after the loop redraws every row at once.
            filterAdapter.notifyDataSetChanged();
        }
    }


    /**
     * A null argument only clears the adapter's selection and leaves the selectedFilter field
     * unchanged.
     */
    public final void setSelectedFilter(@Nullable FilterItem selectedFilter) {
        if (selectedFilter != null) {
            FilterAdapter filterAdapter = this.adapter;
            if (filterAdapter != null) {
                // The old highlight is cleared before the new filter is recorded, so at most this
                // one stays selected in the adapter.
                filterAdapter.clearSelection();
            }
            // This field is written before the startSize check below, so when that check throws,
            // the field already points at the new filter.
            this.selectedFilter = selectedFilter;
            // A null startSize is turned into an explicit NullPointerException here, before
            // currentSize is written, so a bad filter never leaves a half-updated selection
            // behind.
            Integer startSize = selectedFilter.startSize;
            if (startSize == null) {
                throw new NullPointerException();
            }
            // Any live value in currentSize is dropped in favour of startSize.
            selectedFilter.currentSize = startSize;
            FilterAdapter filterAdapter2 = this.adapter;
            if (filterAdapter2 != null) {
                filterAdapter2.setSelectedFilter(selectedFilter);
                return;
            }
            return;
        }
        FilterAdapter filterAdapter3 = this.adapter;
        if (filterAdapter3 != null) {
            filterAdapter3.clearSelection();
        }
    }

    // Looks up a child view by id, caching the result.
    public View findCachedView(int id) {
        // Created on first use; every entry stays until the view itself is discarded.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The int id is boxed to an Integer key, matching the put below.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            // A missing id stores null, so the next call for it searches the hierarchy again. A
            // found view is returned from the map on later calls without checking that it is still
            // attached.
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Raw map from boxed view id to View, filled by findCachedView.
     */
    public HashMap viewCache;
}
