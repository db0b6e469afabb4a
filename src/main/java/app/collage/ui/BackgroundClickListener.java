/*
 * Click handler for one background row; it makes that row's option the adapter's single selection
 * and reports it.
 */
package app.collage.ui;

import android.view.View;

import app.frame.model.BackgroundOption;

public final class BackgroundClickListener implements View.OnClickListener {
    public final BackgroundAdapter adapter;
    public final BackgroundOption background;

    public BackgroundClickListener(BackgroundAdapter backgroundAdapter, BackgroundOption backgroundOption) {
        this.adapter = backgroundAdapter;
        this.background = backgroundOption;
    }

    @Override
    public final void onClick(View view) {
        BackgroundOption previous = this.adapter.selected;
        if (previous != null) {
            previous.isSelected = false;
        }
        this.background.isSelected = true;
        this.adapter.selected = this.background;
        // The old option is unflagged before the new one is flagged, so at most one option carries
        // the flag. callback is called without a null check, so it must be set.
        this.adapter.notifyDataSetChanged();
        this.adapter.callback.onBackgroundSelected(this.background);
    }
}
