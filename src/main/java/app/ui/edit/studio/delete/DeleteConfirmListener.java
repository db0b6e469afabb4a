/*
 * Dialog button handler that deletes the given images from storage and then brings the album list
 * back in line. Each file that is actually removed is announced to the media scanner, dropped from
 * the adapter's selection and image list, and confirmed with a toast. After that, the action mode
 * ends and every date section header is recounted, and headers that no longer cover any image are
 * removed. The selection listener and a full redraw run last.
 */
package app.ui.edit.studio.delete;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.obmerix.photocollage.model.Image;
import com.mshoaib.photocollage.R;

import app.frame.util.BitmapLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final AlbumAdapter owner;
    public final List<Image> images;

    public DeleteConfirmListener(AlbumAdapter albumAdapter, List<Image> list) {
        this.owner = albumAdapter;
        this.images = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AlbumAdapter albumAdapter = this.owner;
        List<Image> list = this.images;
        String str;
        for (Image image : list) {
            File file = image.file;
            if (file != null) {
                str = file.getAbsolutePath();
            } else {
                str = null;
            }
            // Images with no file or an empty path are skipped, and section headers are never
            // deleted. The list changes only when delete() returns true.
            if (!TextUtils.isEmpty(str)) {
                File file2 = new File(str);
                if (!image.isSection && file2.delete()) {
                    albumAdapter.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(str))));
                    // The index is looked up before the image is removed; after removal indexOf
                    // would return -1.
                    albumAdapter.removeSelectionAt(albumAdapter.imageList.indexOf(image));
                    albumAdapter.imageList.remove(image);
                    Toast.makeText(albumAdapter.activity, R.string.msg_delete_successfully, Toast.LENGTH_SHORT).show();
                }
            }
        }
        androidx.appcompat.view.ActionMode actionMode = albumAdapter.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
        ArrayList arrayList = new ArrayList();
        for (Object next : albumAdapter.imageList) {
            if (next instanceof Image) {
                Image image2 = (Image) next;
                if (image2.isSection) {
                    // Counts are reset so the recount below starts from zero.
                    image2.numberSection = 0;
                    arrayList.add(next);
                }
            }
        }
        // recount the images of each section and drop sections left empty
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Image image = (Image) it.next();
            for (Object next2 : albumAdapter.imageList) {
                if (next2 instanceof Image) {
                    Image other = (Image) next2;
                    // An image counts toward a header when both have a date and
                    // BitmapLoader.isDifferentDay says they fall on the same day; an image without
                    // a date counts toward no header.
                    if (!(other.isSection || other.lastModified == null || image.lastModified == null || BitmapLoader.isDifferentDay(other.lastModified, image.lastModified))) {
                        image.numberSection++;
                    }
                }
            }
            if (image.numberSection == 0) {
                // For example, a header whose two photos were both deleted counts 0 and is removed
                // here, at the same index from both the list and the selection.
                int indexOf = albumAdapter.imageList.indexOf(image);
                albumAdapter.imageList.remove(indexOf);
                albumAdapter.removeSelectionAt(indexOf);
                albumAdapter.notifyItemRangeChanged(indexOf, albumAdapter.imageList.size());
            }
        }
        albumAdapter.listener.onSelectionChanged();
        albumAdapter.notifyDataSetChanged();
    }
}
