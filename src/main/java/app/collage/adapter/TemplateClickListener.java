/*
 * Handles a tap on one template tile: it moves the adapter's selection to this tile's item,
 * redraws the list and reports the item to the adapter's listener.
 */
package app.collage.adapter;

import android.view.View;

import app.collage.model.TemplateItem;

public final class TemplateClickListener implements View.OnClickListener {
    public final TemplateAdapter adapter;

    public final TemplateItem template;

    @Override
    public final void onClick(View view) {
        // The old flag is cleared before the new one is set, so tapping the already selected item
        // leaves it selected.
        TemplateItem templateItem = this.adapter.selectedTemplate;
        if (templateItem != null) {
            templateItem.selected = false;
        }
        this.template.selected = true;
        this.adapter.selectedTemplate = this.template;
        // Rebinds every row so both the old and the new tile update their selected state before
        // the callback runs.
        this.adapter.notifyDataSetChanged();
        this.adapter.listener.onTemplateSelected(this.template);
    }

    public TemplateClickListener(TemplateAdapter adapter, TemplateItem template) {
        this.adapter = adapter;
        this.template = template;
    }
}
