/*
 * Handles the buttons of a photo picker screen, switching on the action fixed at construction.
 * Each branch acts on the host activity's album flag, its selected and displayed image lists and
 * two adapters. Action 0 goes back, 1 toggles the album list, 2 passes the selected paths to the
 * collage screen and 3 clears the selection. Any other action throws NullPointerException on
 * click.
 */
package app.pick;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.ViewIds;
import app.pick.adapter.PhotoGridAdapter;
import com.obmerix.photocollage.model.Image;
import com.obmerix.photocollage.view.collage.PhotoCollageActivity;
import com.obmerix.photocollage.view.pick.PickPhotoActivity;
import com.mshoaib.photocollage.R;

import java.util.ArrayList;
import java.util.Iterator;

// Click handler shared by buttons of PickPhotoActivity; the action value selects which behaviour runs.
public final class PickPhotoClickListener implements View.OnClickListener {
    public final int action;
    public final PickPhotoActivity host;

    public PickPhotoClickListener(int action, PickPhotoActivity host) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {

        switch(this.action) {

        case 0:
            host.onBackPressed();
            return;
        case 1:
            PickPhotoActivity pickPhotoActivity = host;
            // Opening sets isAlbumShowing and shows the list here; closing is left to
            // hideAlbumList.
            if (!pickPhotoActivity.isAlbumShowing) {
                pickPhotoActivity.isAlbumShowing = true;
                RecyclerView rvAlbum = (RecyclerView)pickPhotoActivity.findCachedView(ViewIds.rvAlbum);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)rvAlbum, "rvAlbum");
                rvAlbum.setVisibility(View.VISIBLE);
                ((ImageView)pickPhotoActivity.findCachedView(ViewIds.ivType)).setImageResource(R.drawable.ic_arrow_drop_down);
            } else {
                pickPhotoActivity.hideAlbumList();
            }

            return;
        case 2:
            PickPhotoActivity activity = this.host;
            if (activity.selectedImages.size()==0){
                Toast.makeText(this.host, R.string.msg_min_photo, Toast.LENGTH_SHORT).show();
            } else {
                // Images whose path is null are skipped, so the list passed under "list_path" can
                // be shorter than the selection, or even empty.
                final ArrayList arrayList = new ArrayList();
                final Iterator iterator = this.host.selectedImages.iterator();
                while(iterator.hasNext()) {
                    final Image image = (Image)iterator.next();
                    if (image.path != null) {
                        arrayList.add(image.path);
                    }
                }

                final Intent intent = new Intent(this.host, PhotoCollageActivity.class);
                intent.putStringArrayListExtra("list_path", arrayList);
                this.host.startActivity(intent);
            }
            return;
        case 3:
            // Each selected image is deselected in the grid once for every displayed image with
            // the same path, compared null-safely by areEqual; the selected Image itself is
            // passed, not the displayed one. This loop must run before selectedImages.clear(),
            // which empties the list being walked.
            for(final Image image : host.selectedImages) {
                for(final Image image2 : host.displayedImages) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual((Object)image.path, (Object)image2.path)) {
                        PhotoGridAdapter adapter =  host.photoAdapter;
                        if (adapter != null) {
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)image, "image");
                            adapter.deselectImage(image);
                        }
                    }
                }
            }

            // After the list is cleared, the selected-photos adapter is refreshed and the count
            // text is updated, so both show the empty selection.
            host.selectedImages.clear();
            RecyclerView.Adapter adapter2 = host.selectedAdapter;
            if(adapter2 != null) {
                adapter2.notifyDataSetChanged();

            }
            host.updateCountText();
            return;
        default:
            throw null;
        }
    }
}
