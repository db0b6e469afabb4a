package app.filter.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.ViewIds;
import app.filter.FilterItem;
import app.collage.ui.FilterAdapter;
import com.obmerix.photocollage.view.customview.filter.FilterView;
import com.mshoaib.photocollage.R;

// Click handler shared by buttons of a FilterView; the action value selects which behaviour runs.
public final class FilterViewClickListener implements View.OnClickListener {
    /**
     * The action is fixed at construction; only 0 and 1 are handled and any other value throws
     * from onClick.
     */
    public FilterViewClickListener(int i, Object obj) {
        this.action = i;
        this.host = obj;
    }

    public final int action;
    public final Object host;

    @Override
    public final void onClick(View v) {

        switch(this.action) {

            case 0:
                TextView txtTitle = (TextView) ((FilterView) this.host).findCachedView(ViewIds.txtTitle);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) txtTitle, "txtTitle");
                Context context = ((FilterView) this.host).context;
                txtTitle.setText(context != null ? context.getString(R.string.action_filter) : null);
                // When not editing, action 0 previews the last filter if one exists, otherwise it
                // re-selects the current filter and clears the others.
                if (!((FilterView) this.host).isEditor) {
                    ((FilterView) this.host).setEditor(false);
                    FilterItem last = ((FilterView) this.host).lastFilter;
                    if (last != null) {
                        FilterView.Listener listener = ((FilterView) this.host).listener;
                        if (listener != null) {
                            listener.onFilterPreview(last);
                        }
                    } else {
                        ((FilterView) this.host).clearOthers(((FilterView) this.host).selectedFilter);
                        FilterView.Listener listener2 = ((FilterView) this.host).listener;
                        if (listener2 != null) {
                            listener2.onFilterSelected(((FilterView) this.host).selectedFilter);
                        }
                    }
                } else {
                    ((FilterView) this.host).setEditor(false);
                    RecyclerView rvCommon = (RecyclerView) ((FilterView) this.host).findCachedView(ViewIds.rvCommon);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) rvCommon, "rvCommon");
                    // 0 is View.VISIBLE and 8 is View.GONE, so the list and the opacity panel
                    // never show together.
                    rvCommon.setVisibility(0);
                    LinearLayout llOpacity = (LinearLayout) ((FilterView) this.host).findCachedView(ViewIds.llOpacity);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) llOpacity, "llOpacity");
                    llOpacity.setVisibility(8);
                    RecyclerView.Adapter adapter = ((FilterView) this.host).adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                TextView txtTitle2 = (TextView) ((FilterView) this.host).findCachedView(ViewIds.txtTitle);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) txtTitle2, "txtTitle");
                Context context2 = ((FilterView) this.host).context;
                txtTitle2.setText(context2 != null ? context2.getString(R.string.action_filter) : null);
                // Outside editor mode, action 1 syncs the seek bar to the chosen filter and
                // highlights it, or resets to the default strength of 80 when nothing is selected.
                if (!((FilterView) this.host).isEditor) {
                    if (((FilterView) this.host).selectedFilter != null) {
                        SeekBar sbFilter = (SeekBar) ((FilterView) this.host).findCachedView(ViewIds.sbFilter);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) sbFilter, "sbFilter");
                        FilterItem sticker = ((FilterView) this.host).selectedFilter;
                        Integer currentSize = sticker != null ? sticker.currentSize : null;
                        // A selected filter with no currentSize fails here rather than leaving the
                        // seek bar at a stale value.
                        if (currentSize != null) {
                            sbFilter.setProgress(currentSize.intValue());
                            FilterAdapter adapter2 = ((FilterView) this.host).adapter;
                            if (adapter2 != null) {
                                // The selection is cleared before highlighting so that only the
                                // current filter stays marked.
                                adapter2.clearSelection();
                            }
                            FilterAdapter adapter3 = ((FilterView) this.host).adapter;
                            if (adapter3 != null) {
                                FilterItem sticker2 = ((FilterView) this.host).selectedFilter;
                                if (sticker2 != null) {
                                    adapter3.setSelectedFilter(sticker2);
                                } else {
                                    kotlin.jvm.internal.Intrinsics.throwNpe();
                                    throw null;
                                }
                            }
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        FilterItem sticker3 = ((FilterView) this.host).lastFilter;
                        if (sticker3 != null) {
                            // The default of 80 is written both to lastFilter's startSize and to
                            // the seek bar so that they agree.
                            sticker3.startSize = 80;
                        }
                        SeekBar sbFilter2 = (SeekBar) ((FilterView) this.host).findCachedView(ViewIds.sbFilter);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) sbFilter2, "sbFilter");
                        sbFilter2.setProgress(80);
                        FilterAdapter adapter4 = ((FilterView) this.host).adapter;
                        if (adapter4 != null) {
                            adapter4.clearSelection();
                        }
                    }
                    // The listener hears the selection even when it is null, after the seek bar
                    // has been reset.
                    FilterView.Listener listener3 = ((FilterView) this.host).listener;
                    if (listener3 != null) {
                        listener3.onFilterSelected(((FilterView) this.host).selectedFilter);
                        return;
                    }
                    return;
                }
                ((FilterView) this.host).isEditor = false;
                RecyclerView rvCommon2 = (RecyclerView) ((FilterView) this.host).findCachedView(ViewIds.rvCommon);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) rvCommon2, "rvCommon");
                rvCommon2.setVisibility(0);
                LinearLayout llOpacity2 = (LinearLayout) ((FilterView) this.host).findCachedView(ViewIds.llOpacity);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) llOpacity2, "llOpacity");
                llOpacity2.setVisibility(8);
                if (((FilterView) this.host).selectedFilter != null) {
                    SeekBar sbFilter3 = (SeekBar) ((FilterView) this.host).findCachedView(ViewIds.sbFilter);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) sbFilter3, "sbFilter");
                    FilterItem sticker4 = ((FilterView) this.host).selectedFilter;
                    Integer currentSize2 = sticker4 != null ? sticker4.currentSize : null;
                    if (currentSize2 != null) {
                        sbFilter3.setProgress(currentSize2.intValue());
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                // With no selected filter, lastFilter's currentSize becomes its new startSize and
                // is applied before the seek bar shows it; a null currentSize throws.
                FilterItem sticker5 = ((FilterView) this.host).lastFilter;
                if (sticker5 != null) {
                    Integer num = sticker5.currentSize;
                    if (num != null) {
                        sticker5.startSize = num;
                        FilterItem sticker6 = ((FilterView) this.host).lastFilter;
                        if (sticker6 != null) {
                            FilterView.Listener listener4 = ((FilterView) this.host).listener;
                            if (listener4 != null) {
                                listener4.onFilterApplied(sticker6);
                            }
                        }
                        SeekBar sbFilter4 = (SeekBar) ((FilterView) this.host).findCachedView(ViewIds.sbFilter);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) sbFilter4, "sbFilter");
                        FilterItem sticker7 = ((FilterView) this.host).lastFilter;
                        Integer currentSize3 = sticker7 != null ? sticker7.currentSize : null;
                        if (currentSize3 != null) {
                            sbFilter4.setProgress(currentSize3.intValue());
                            return;
                        }
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                return;
            default:
                throw null;
        }
    }
}
