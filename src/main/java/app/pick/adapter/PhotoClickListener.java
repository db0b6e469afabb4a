/*
 * Handles a tap on a photo tile: it first marks every row of the grid adapter for rebinding, then
 * passes the tapped Image to the adapter's PhotoGridCallback.
 */
package app.pick.adapter;

import android.view.View;

import com.obmerix.photocollage.model.Image;

/**
 * Row click for a photo thumbnail.
 */
public final class PhotoClickListener implements View.OnClickListener {

    public final PhotoGridAdapter adapter;
    public final Image image;

    public PhotoClickListener(PhotoGridAdapter adapter, Image image) {
        this.adapter = adapter;
        this.image = image;
    }

    @Override
    public final void onClick(View view) {
        adapter.notifyDataSetChanged();
        adapter.callback.onPhotoSelected(image);
    }
}
