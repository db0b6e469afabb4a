package app.pick.adapter;

import android.view.View;

import app.pick.model.PhotoDirectory;

public final class DirectoryClickListener implements View.OnClickListener {

    public final DirectoryAdapter adapter;
    public final PhotoDirectory directory;

    public DirectoryClickListener(DirectoryAdapter adapter, PhotoDirectory directory) {
        this.adapter = adapter;
        this.directory = directory;
    }

    @Override
    public final void onClick(View view) {
        // The callback runs first and then the whole list is refreshed, so changes the callback
        // makes to directories are shown.
        adapter.callback.onDirectoryClick(directory);
        adapter.mObservable.notifyChanged();
    }
}
