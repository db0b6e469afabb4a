/*
 * Connects a filter seek bar to a FilterView. Each progress change shows the value in the
 * valueFilter text view and stores it as the last filter's startSize. On the photo_editor screen
 * the filter is re-applied on every change; on photo_collage it is applied once, when the user
 * releases the bar. Either way it is applied only when the view has both a last filter and a
 * listener.
 */
package app.filter.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import app.ui.ids.ViewIds;

import com.obmerix.photocollage.view.customview.filter.FilterView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lắng nghe progress thay đổi của seek bar
 */
public final class ValueSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FilterView filterView;

    public ValueSeekListener(FilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The view must be found: checkNotNullExpressionValue throws if the lookup returns null.
        TextView valueFilter = (TextView) filterView.findCachedView(ViewIds.valueFilter);
        Intrinsics.checkNotNullExpressionValue((Object) valueFilter, "valueFilter");
        valueFilter.setText(String.valueOf(progress));
        if (filterView.lastFilter != null) {
            // The value is stored even when the filter isn't applied yet, so a later apply on
            // release uses the latest progress.
            filterView.lastFilter.startSize = progress;
        }
        //nếu đang ở màn editor thì apply luôn
        if (Intrinsics.areEqual((Object) filterView.type, (Object) "photo_editor")) {
            if (filterView.lastFilter != null && filterView.listener != null) {
                filterView.listener.onFilterApplied(filterView.lastFilter);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //nếu đang ở màn collage thì xong mới apply
        if (Intrinsics.areEqual((Object) filterView.type, (Object) "photo_collage")) {
            if (filterView.lastFilter != null && filterView.listener != null) {
                filterView.listener.onFilterApplied(filterView.lastFilter);
            }
        }
    }

}
