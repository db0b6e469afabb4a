/*
 * Routes a tap on a filter row. An adjustable item (visible set) is selected on its first tap, and
 * a later tap reports onFilterClicked without changing the selection.
 */
package app.collage.ui;

import android.view.View;

import app.filter.FilterItem;

public final class FilterClickListener implements View.OnClickListener {
	public final FilterAdapter adapter;
	public final FilterItem filter;

    public FilterClickListener(FilterAdapter adapter, FilterItem filter) {
        this.adapter = adapter;
        this.filter = filter;
    }

	@Override
	public final void onClick(View v) {
		FilterItem item = this.filter;
		if (item.visible) {
			if (!item.selected) {
				this.adapter.selectFilter(item);
				FilterAdapter.FilterListener listener = this.adapter.listener;
				listener.onFilterReselected(this.filter);
			} else {
				FilterAdapter.FilterListener listener = this.adapter.listener;
				listener.onFilterClicked(item);
			}
		} else {
			// A non-adjustable item is reselected on every tap, even when it is already the
			// selection.
			this.adapter.selectFilter(item);
			FilterAdapter.FilterListener listener = this.adapter.listener;
			listener.onFilterReselected(this.filter);
		}

	}
}
