package app.pick.adapter;

import android.view.View;

import com.obmerix.photocollage.model.Image;

// Forwards a click to the owner's image callback; both actions do the same.
public final class ImageActionClickListener implements View.OnClickListener {
    /**
     * Actions 0 and 1 call the same callback with the bound image; any other action throws.
     */
    public ImageActionClickListener(int i, Object obj, Object obj2) {
        this.action = i;
        this.owner = obj;
        this.image = obj2;
    }

    public final int action;
    public final Object image;
    public final Object owner;

    @Override
    public final void onClick(View v) {

        switch(this.action) {

            case 0:
                ((SelectedPhotosAdapter) owner).callback.invoke(((Image)this.image));
                return;
            case 1:
                ((SelectedPhotosAdapter) owner).callback.invoke((Image)this.image);
                return;
            default:
                throw null;
        }

    }
}
