package app.pick.adapter;

import android.view.View;

/**
 * Row click for the camera tile at position 0.
 */
public final class CameraClickListener implements View.OnClickListener {

    public final PhotoGridAdapter adapter;

    public CameraClickListener(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Only forwards to the callback. Unlike a photo click, the grid is not refreshed here.
        adapter.callback.onCameraClick();
    }
}
