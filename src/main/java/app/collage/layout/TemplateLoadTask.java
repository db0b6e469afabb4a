/*
 * Runnable that applies the template chosen in TemplateLibView to TemplateView at canvasHeight by
 * canvasWidth, then fills the image slots from bitmaps. After that it folds the list of new path
 * items into the activity's photoItems. In resourceMode the whole bitmap list is handed to
 * TemplateView. Otherwise the bitmaps fill slots that follow the photos already present. Items
 * whose paths match entries in failedItems are dropped before the rest are appended.
 */
package app.collage.layout;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.obmerix.photocollage.view.collage.PhotoCollageActivity;
import com.obmerix.photocollage.view.customview.collage.TemplateLibView;
import com.obmerix.photocollage.view.customview.collage.TemplateView;

import app.ui.ids.ViewIds;
import app.collage.model.AssetPathItem;
import app.collage.model.FilePathItem;
import app.collage.model.TemplateItem;

import java.util.Iterator;
import java.util.List;

public final class TemplateLoadTask implements Runnable {
    public final PhotoCollageActivity activity;
    public final boolean resourceMode;
    public final List bitmaps;
    public final List stickers;

    public TemplateLoadTask(PhotoCollageActivity activity2, boolean z, List list, List list2) {
        this.activity = activity2;
        this.resourceMode = z;
        this.bitmaps = list;
        this.stickers = list2;
    }

    @Override
    public final void run() {
        TemplateView templateView = (TemplateView) this.activity.findCachedView(ViewIds.templateView);
        TemplateItem templateRes = ((TemplateLibView) this.activity.findCachedView(ViewIds.templateLibView)).getTemplateRes();
        PhotoCollageActivity activity2 = this.activity;
        templateView.setCollageStyle(templateRes, (int) activity2.canvasHeight, (int) activity2.canvasWidth);
        // In resourceMode the list is given to TemplateView as both its resource list and its
        // image list, without the slot offset used below.
        if (resourceMode) {
            ((TemplateView) this.activity.findCachedView(ViewIds.templateView)).setBitmapResourceList(this.bitmaps);
            ((TemplateView) this.activity.findCachedView(ViewIds.templateView)).setCollageImageList(this.bitmaps, true);
        } else {
            TemplateView resourceView = (TemplateView) this.activity.findCachedView(ViewIds.templateView);
            List bitmapList = this.bitmaps;
            // Slots start after the existing photos. With 3 photos and bitmaps [x, null, y], x
            // goes to slot 3 and y to slot 4, because a null neither fills nor uses up a slot. The
            // offset is read here, before photoItems grows at the end of run.
            int offset = this.activity.photoItems.size();
            if (resourceView == null) {
                throw null;
            }
            int count = 0;
            for (Bitmap bitmap : (List<Bitmap>) bitmapList) {
                int position = offset + count;
                if (bitmap != null) {
                    // Only a slot that is already visible (0 is View.VISIBLE) gets the resource
                    // here. The next loop is the one that shows the slots.
                    if (resourceView.imageTouchArray[position].getVisibility() == 0) {
                        resourceView.imageTouchArray[position].setBitmapResource(bitmap);
                    }
                    count++;
                }
            }
            TemplateView touchView = (TemplateView) this.activity.findCachedView(ViewIds.templateView);
            List bitmapList2 = this.bitmaps;
            int offset2 = this.activity.photoItems.size();
            if (touchView == null) {
                throw null;
            }
            int added = 0;
            for (Bitmap bitmap : (List<Bitmap>) bitmapList2) {
                int position = offset2 + added;
                if (bitmap != null) {
                    // Each filled slot is shown, then tagged and indexed with the same position
                    // the loop above used.
                    touchView.imageTouchArray[position].setVisibility(View.VISIBLE);
                    touchView.imageTouchArray[position].setTag(Integer.valueOf(position));
                    touchView.imageTouchArray[position].setIndex(position);
                    touchView.imageTouchArray[position].setImageBitmap(bitmap, true, null, 4.0F);
                    touchView.imageTouchArray[position].setIsLongclick(false);
                    added++;
                }
            }
        }
        this.activity.applyBorderSettings();
        PhotoCollageActivity collageActivity = this.activity;
        List newItems = this.stickers;
        if (collageActivity == null) {
            throw null;
        }
        // Pair each new item with a not yet matched failed path of the same value
        for (FilePathItem item : (List<FilePathItem>) newItems) {
            for (AssetPathItem failedItem : collageActivity.failedItems) {
                // The visible flag marks a match on both sides, so each failed entry removes at
                // most one item. For example, items [a, b, a] checked against failed [a] leave [b,
                // a].
                if (!item.visible && !failedItem.visible && TextUtils.equals(item.path, failedItem.path)) {
                    item.visible = true;
                    failedItem.visible = true;
                }
            }
        }
        // Drop the items that failed to load, keep the rest as photos
        Iterator iterator = newItems.iterator();
        // Removal goes through the iterator, so the list can shrink during the walk without a
        // ConcurrentModificationException.
        while (iterator.hasNext()) {
            if (((FilePathItem) iterator.next()).visible) {
                iterator.remove();
            }
        }
        for (FilePathItem item : (List<FilePathItem>) newItems) {
            if (!item.visible) {
                collageActivity.photoItems.add(item);
            }
        }
    }
}
