/*
 * Passes a clicked image to its owner adapter's callback. Actions 0 and 1 both invoke it with the
 * image given at construction, and any other action throws NullPointerException on click.
 */
package app.pick.adapter;

import android.view.View;

import com.obmerix.photocollage.model.Image;

// Forwards a click to the owner's image callback; both actions do the same.
public final class ImageActionClickListener implements View.OnClickListener {
    public ImageActionClickListener(int action, SelectedPhotosAdapter owner, Image image) {
        this.action = action;
        this.owner = owner;
        this.image = image;
    }

    public final int action;
    public final Image image;
    public final SelectedPhotosAdapter owner;

    @Override
    public final void onClick(View v) {

        switch(this.action) {

            case 0:
                // The callback is read from the owner at click time, so whichever callback the
                // owner holds then is the one invoked.
                owner.callback.invoke(this.image);
                return;
            case 1:
                owner.callback.invoke(this.image);
                return;
            default:
                throw null;
        }

    }
}
