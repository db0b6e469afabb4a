package app.collage.layout;

import android.graphics.Bitmap;

import com.obmerix.photocollage.view.collage.PhotoCollageActivity;

import app.photo.collage.model.CollageItem;
import app.photo.collage.ui.layout.model.FailedPathItem;
import app.collage.model.FilePathItem;
import app.frame.util.BitmapLoadCallback;

import java.util.List;

/**
 * Per-image load result that updates progress and checks for completion on the UI thread.
 */
public final class ImageLoadCallback implements BitmapLoadCallback {
    public final PhotoCollageActivity activity;
    /**
     * Shared success counter across the batch; only successes change it, failures are counted
     * through failedItems.
     */
    public final kotlin.jvm.internal.Ref counter;
    public final boolean fromTemplate;
    public final int index;
    public final List resultList;
    public final List sourceItems;
    public final int total;

    public ImageLoadCallback(PhotoCollageActivity photoCollageActivity, kotlin.jvm.internal.Ref dVar, int i2, List list, List list2, int i3, boolean z) {
        this.activity = photoCollageActivity;
        this.counter = dVar;
        this.index = i2;
        this.resultList = list;
        this.sourceItems = list2;
        this.total = i3;
        this.fromTemplate = z;
    }

    @Override
    public void onLoadFailed() {
        // Work is moved to the UI thread because the shared lists and views are changed here.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.failedItems.add(new FailedPathItem(((FilePathItem) sourceItems.get(index)).path, false));
                int loaded = counter.b;
                // Progress counts failures plus successes, so it reaches the total even when some
                // images fail.
                activity.updateLoadingProgress(activity.failedItems.size() + loaded);
                // Called after every result, failure or success, so completion can be detected
                // whichever image finishes last.
                PhotoCollageActivity.checkFetchCompleted(activity, counter.b, total, fromTemplate, resultList, activity.loadedBitmaps, sourceItems);
            }
        });
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                activity.loadedCount++;
                counter.b++;
                // Results are stored by index, so the bitmap order matches the source order
                // whatever order the loads finish in.
                activity.loadedBitmaps.set(index, bitmap);
                // Both lists must already be at least index + 1 long, because set does not grow a
                // list.
                resultList.set(index, new CollageItem(2001, ((FilePathItem) sourceItems.get(index)).path));
                int loaded = activity.loadedCount;
                activity.updateLoadingProgress(activity.failedItems.size() + loaded);
                PhotoCollageActivity.checkFetchCompleted(activity, counter.b, total, fromTemplate, resultList, activity.loadedBitmaps, sourceItems);
            }
        });
    }
}
