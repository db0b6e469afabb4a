/*
 * Forwards a folder row tap to the owning adapter's DirectoryCallback with that row's entry, then
 * calls notifyDataSetChanged so every row of that adapter rebinds.
 */
package app.pick.adapter;

import android.view.View;

import app.text.model.TextStyle;

public final class DirectoryClickListener implements View.OnClickListener {

    public final DirectoryAdapter adapter;
    public final TextStyle directory;

    public DirectoryClickListener(DirectoryAdapter adapter, TextStyle directory) {
        this.adapter = adapter;
        this.directory = directory;
    }

    @Override
    public final void onClick(View view) {
        adapter.callback.onDirectoryClick(directory);
        adapter.notifyDataSetChanged();
    }
}
