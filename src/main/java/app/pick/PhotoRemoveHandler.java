package app.pick;

import androidx.recyclerview.widget.RecyclerView;

import app.pick.adapter.PhotoGridAdapter;
import com.obmerix.photocollage.model.Image;
import com.obmerix.photocollage.view.pick.PickPhotoActivity;

import s.e_2;
import s.h.b.c;

/**
 * Removes a photo from the selection and refreshes the selected-photos strip.
 */
public final class PhotoRemoveHandler extends c implements s.h.a.a<Image, e_2> {

    public final PickPhotoActivity activity;

    public PhotoRemoveHandler(PickPhotoActivity activity) {
        super(1);
        this.activity = activity;
    }

    /**
     * Called with the image to drop. A null image is rejected before any state changes.
     */
    @Override
    public e_2 invoke(Image image) {
        if (image == null) {
            s.h.b.b.a("it");
            throw null;
        }
        // Grid deselection, list removal, strip refresh and count update run in this order. A
        // failure is printed and swallowed, and steps that already ran are not rolled back.
        try {
            PhotoGridAdapter photoAdapter = activity.photoAdapter;
            if (photoAdapter != null) {
                photoAdapter.deselectImage(image);
            }
            activity.selectedImages.remove(image);
            RecyclerView.Adapter selectedAdapter = activity.selectedAdapter;
            if (selectedAdapter != null) {
                selectedAdapter.mObservable.notifyChanged();
            }
            activity.updateCountText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return e_2.a;
    }
}
