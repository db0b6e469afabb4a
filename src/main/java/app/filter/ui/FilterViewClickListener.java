/*
 * Handles two buttons of a filter panel by reading and writing state held on the host FilterView:
 * its editor flag, the selected and last FilterItem, the filter list adapter, the intensity
 * SeekBar and an optional listener. Both actions first reset the title, then branch on whether the
 * editor is open. When the editor is open they close it and bring the filter list back. Otherwise
 * they report a filter to the listener. Action 0 previews or reselects a filter, action 1 syncs or
 * stores a strength value, and any other action throws NullPointerException on click.
 */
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
    public FilterViewClickListener(int action, FilterView host) {
        this.action = action;
        this.host = host;
    }

    /**
     * Selects the branch taken in onClick: 0 or 1, with any other value making onClick throw
     * NullPointerException.
     */
    public final int action;
    public final FilterView host;

    @Override
    public final void onClick(View v) {

        switch(this.action) {

            case 0:
                // Both actions start by restoring the panel title; with no Context the title is
                // set to null.
                TextView txtTitle = (TextView) this.host.findCachedView(ViewIds.txtTitle);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) txtTitle, "txtTitle");
                Context context = this.host.context;
                txtTitle.setText(context != null ? context.getString(R.string.action_filter) : null);
                // Outside the editor, setEditor(false) is still called before the listener is
                // told. A held lastFilter takes priority, so onFilterPreview fires for it and the
                // selection path is skipped.
                if (!this.host.isEditor) {
                    this.host.setEditor(false);
                    FilterItem last = this.host.lastFilter;
                    if (last != null) {
                        FilterView.Listener listener = this.host.listener;
                        if (listener != null) {
                            listener.onFilterPreview(last);
                        }
                    } else {
                        // With no lastFilter, the other entries are cleared around selectedFilter
                        // and it is reported through onFilterSelected, which receives null when
                        // nothing is selected.
                        this.host.clearOthers(this.host.selectedFilter);
                        FilterView.Listener listener2 = this.host.listener;
                        if (listener2 != null) {
                            listener2.onFilterSelected(this.host.selectedFilter);
                        }
                    }
                } else {
                    // Inside the editor, closing it only restores the list view and refreshes the
                    // adapter; no listener callback fires on this path.
                    this.host.setEditor(false);
                    RecyclerView rvCommon = (RecyclerView) this.host.findCachedView(ViewIds.rvCommon);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) rvCommon, "rvCommon");
                    // The list and the opacity panel never show together.
                    rvCommon.setVisibility(View.VISIBLE);
                    LinearLayout llOpacity = (LinearLayout) this.host.findCachedView(ViewIds.llOpacity);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) llOpacity, "llOpacity");
                    llOpacity.setVisibility(View.GONE);
                    RecyclerView.Adapter adapter = this.host.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                TextView txtTitle2 = (TextView) this.host.findCachedView(ViewIds.txtTitle);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) txtTitle2, "txtTitle");
                Context context2 = this.host.context;
                txtTitle2.setText(context2 != null ? context2.getString(R.string.action_filter) : null);
                if (!this.host.isEditor) {
                    // Outside the editor with a selection, the SeekBar moves to that filter's
                    // currentSize, which must be non-null or throwNpe raises NullPointerException.
                    // The adapter's selection is cleared before setSelectedFilter, so only this
                    // filter stays marked.
                    if (this.host.selectedFilter != null) {
                        SeekBar sbFilter = (SeekBar) this.host.findCachedView(ViewIds.sbFilter);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) sbFilter, "sbFilter");
                        FilterItem filter = this.host.selectedFilter;
                        Integer currentSize = filter != null ? filter.currentSize : null;
                        if (currentSize != null) {
                            sbFilter.setProgress(currentSize.intValue());
                            FilterAdapter adapter2 = this.host.adapter;
                            if (adapter2 != null) {
                                adapter2.clearSelection();
                            }
                            FilterAdapter adapter3 = this.host.adapter;
                            if (adapter3 != null) {
                                FilterItem filter2 = this.host.selectedFilter;
                                if (filter2 != null) {
                                    adapter3.setSelectedFilter(filter2);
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
                        // With no selection, the last filter's startSize and the SeekBar are both
                        // set to 80, so a later read of startSize matches the bar; the adapter
                        // also loses its selection.
                        FilterItem filter3 = this.host.lastFilter;
                        if (filter3 != null) {
                            filter3.startSize = 80;
                        }
                        SeekBar sbFilter2 = (SeekBar) this.host.findCachedView(ViewIds.sbFilter);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) sbFilter2, "sbFilter");
                        sbFilter2.setProgress(80);
                        FilterAdapter adapter4 = this.host.adapter;
                        if (adapter4 != null) {
                            adapter4.clearSelection();
                        }
                    }
                    // Reached from both sub-branches above, so onFilterSelected receives null in
                    // the no-selection case.
                    FilterView.Listener listener3 = this.host.listener;
                    if (listener3 != null) {
                        listener3.onFilterSelected(this.host.selectedFilter);
                        return;
                    }
                    return;
                }
                // The editor flag is written directly here rather than through setEditor(false) as
                // action 0 does, so only the field changes before the views are switched back.
                this.host.isEditor = false;
                RecyclerView rvCommon2 = (RecyclerView) this.host.findCachedView(ViewIds.rvCommon);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) rvCommon2, "rvCommon");
                rvCommon2.setVisibility(View.VISIBLE);
                LinearLayout llOpacity2 = (LinearLayout) this.host.findCachedView(ViewIds.llOpacity);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) llOpacity2, "llOpacity");
                llOpacity2.setVisibility(View.GONE);
                // With a selection, closing the editor only syncs the SeekBar to its currentSize
                // and returns, so no listener is told and lastFilter is left as it was.
                if (this.host.selectedFilter != null) {
                    SeekBar sbFilter3 = (SeekBar) this.host.findCachedView(ViewIds.sbFilter);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) sbFilter3, "sbFilter");
                    FilterItem filter4 = this.host.selectedFilter;
                    Integer currentSize2 = filter4 != null ? filter4.currentSize : null;
                    if (currentSize2 != null) {
                        sbFilter3.setProgress(currentSize2.intValue());
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                    throw null;
                }
                // Without a selection, the last filter's currentSize is copied into startSize,
                // reported through onFilterApplied and echoed to the SeekBar; for example,
                // currentSize 45 leaves startSize 45 and the bar at 45. A null currentSize throws
                // NullPointerException before anything is stored.
                FilterItem filter5 = this.host.lastFilter;
                if (filter5 != null) {
                    Integer num = filter5.currentSize;
                    if (num != null) {
                        filter5.startSize = num;
                        FilterItem filter6 = this.host.lastFilter;
                        if (filter6 != null) {
                            FilterView.Listener listener4 = this.host.listener;
                            if (listener4 != null) {
                                listener4.onFilterApplied(filter6);
                            }
                        }
                        SeekBar sbFilter4 = (SeekBar) this.host.findCachedView(ViewIds.sbFilter);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) sbFilter4, "sbFilter");
                        FilterItem filter7 = this.host.lastFilter;
                        Integer currentSize3 = filter7 != null ? filter7.currentSize : null;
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
                // With neither a selection nor a last filter, only the view switch done above
                // takes effect.
                return;
            default:
                throw null;
        }
    }
}
