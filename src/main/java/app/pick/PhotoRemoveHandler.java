/*
 * Kotlin function object that takes an Image off the photo picker's selection. It first has the
 * photo grid adapter deselect the image, then removes it from the activity's selectedImages list.
 * Finally it rebinds the selected strip and refreshes the count text.
 */
package app.pick;

import androidx.recyclerview.widget.RecyclerView;

import app.pick.adapter.PhotoGridAdapter;
import com.obmerix.photocollage.model.Image;
import com.obmerix.photocollage.view.pick.PickPhotoActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Removes a photo from the selection and refreshes the selected-photos strip.
 */
public final class PhotoRemoveHandler extends Lambda<Unit> implements kotlin.jvm.functions.Function1<Image, Unit> {

    public final PickPhotoActivity activity;

    public PhotoRemoveHandler(PickPhotoActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Image image) {
        if (image == null) {
            kotlin.jvm.internal.Intrinsics.throwJavaNpe("it");
            throw null;
        }
        // Any exception is printed and swallowed, so steps done before the failure stay applied
        // and the caller still gets Unit.
        try {
            PhotoGridAdapter photoAdapter = activity.photoAdapter;
            if (photoAdapter != null) {
                photoAdapter.deselectImage(image);
            }
            // Removes only the first entry equal to image.
            activity.selectedImages.remove(image);
            RecyclerView.Adapter selectedAdapter = activity.selectedAdapter;
            if (selectedAdapter != null) {
                selectedAdapter.notifyDataSetChanged();
            }
            activity.updateCountText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
