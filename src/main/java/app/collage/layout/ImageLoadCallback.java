/*
 * Callback for one image in a batch load, which fills slot index out of total, while counter is
 * shared by all callbacks of the batch. Both results are posted with runOnUiThread, where they
 * update the activity's progress dialog and then pass the batch's success count to onPhotosLoaded.
 * A success stores the bitmap in photoBitmaps and a BackgroundItem for its path in resultList,
 * both at the same slot. A failure records the path in failedItems instead.
 */
package app.collage.layout;

import android.graphics.Bitmap;

import com.obmerix.photocollage.view.collage.PhotoCollageActivity;

import app.frame.model.BackgroundItem;
import app.collage.model.AssetPathItem;
import app.collage.model.FilePathItem;
import app.frame.util.BitmapLoadCallback;

import java.util.List;

public final class ImageLoadCallback implements BitmapLoadCallback {
    public final PhotoCollageActivity activity;
    public final kotlin.jvm.internal.Ref.IntRef counter;
    public final boolean fromTemplate;
    public final int index;
    public final List resultList;
    public final List sourceItems;
    public final int total;

    public ImageLoadCallback(PhotoCollageActivity activity, kotlin.jvm.internal.Ref.IntRef counter, int index, List resultList, List sourceItems, int total, boolean fromTemplate) {
        this.activity = activity;
        this.counter = counter;
        this.index = index;
        this.resultList = resultList;
        this.sourceItems = sourceItems;
        this.total = total;
        this.fromTemplate = fromTemplate;
    }

    @Override
    public void onLoadFailed() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The failed path is added to failedItems with its flag false, and counter is not
                // raised, so the count passed on holds successes only.
                activity.failedItems.add(new AssetPathItem(((FilePathItem) sourceItems.get(index)).path, false));
                int loaded = counter.element;
                // Progress is failures plus loads, so 2 loaded and 1 failed gives 3. Here the
                // batch counter supplies the loaded part.
                activity.updateProgressDialog(activity.failedItems.size() + loaded);
                activity.onPhotosLoaded(counter.element, total, fromTemplate, resultList, activity.photoBitmaps, sourceItems);
            }
        });
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // imageCount runs across the whole activity, while counter counts only this batch.
                // The progress update below uses imageCount.
                activity.imageCount++;
                counter.element++;
                activity.photoBitmaps.set(index, bitmap);
                resultList.set(index, new BackgroundItem(2001, ((FilePathItem) sourceItems.get(index)).path));
                int loaded = activity.imageCount;
                activity.updateProgressDialog(activity.failedItems.size() + loaded);
                activity.onPhotosLoaded(counter.element, total, fromTemplate, resultList, activity.photoBitmaps, sourceItems);
            }
        });
    }
}
