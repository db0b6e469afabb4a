package app.collage.ui;

import android.view.View;

import app.filter.FilterItem;

public final class FilterClickListener implements View.OnClickListener {
	public final FilterAdapter adapter;
	public final FilterItem filter;

    public FilterClickListener(FilterAdapter adapter, FilterItem sticker) {
        this.adapter = adapter;
        this.filter = sticker;
    }

	@Override
	public final void onClick(View v) {
		FilterItem filterX = this.filter;
		// A tap on a non-adjustable filter, or on an adjustable one not yet selected, selects it.
		// Tapping the adjustable filter that is already selected reports a click instead.
		if (filterX.visible) {
			if (!filterX.selected) {
				this.adapter.selectFilter(filterX);
				FilterAdapter.FilterListener listener = this.adapter.listener;
				listener.onFilterReselected(this.filter);
			} else {
				FilterAdapter.FilterListener listener = this.adapter.listener;
				listener.onFilterClicked(filterX);
			}
		} else {
			this.adapter.selectFilter(filterX);
			FilterAdapter.FilterListener listener = this.adapter.listener;
			listener.onFilterReselected(this.filter);
		}

	}
}
