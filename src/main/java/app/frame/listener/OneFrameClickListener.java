/*
 * Routes clicks in the single-frame editor to one of five actions, chosen by the integer given at
 * construction, all acting on one OneFrameActivity and its cached views. Action 2 leaves draw
 * mode: it restores the title, save button, bottom bar and ad view, clears the bottom bar
 * selection and then saves the drawn paths. Action 4 saves the framed photo. It needs a bitmap in
 * the photo view and more than 100 MB of free storage, clears edit selection, captures the canvas
 * and starts a background SaveImageTask. Depending on the frame database's thumbnail list, it may
 * then start the activity's DownloadFrameTask.
 */
package app.frame.listener;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.frame.model.FrameDatabase;
import app.effect.SaveImageTask;
import com.obmerix.photocollage.view.customview.BottomView;
import com.obmerix.photocollage.view.customview.ImageViewTouchFrame;
import com.obmerix.photocollage.view.drawlib.FreeView;
import com.obmerix.photocollage.view.frame.OneFrameActivity;
import com.mshoaib.photocollage.R;

import java.io.File;
import java.io.FileNotFoundException;

public final class OneFrameClickListener implements View.OnClickListener {
    public final OneFrameActivity activity;
    public final int action;

    @Override
    public final void onClick(View view) {
        View foundView;
        int i = 0;
        switch (this.action) {
            case 0:
                // Actions 0 and 1 only call static helpers of the activity, passing it in.
                OneFrameActivity.openPhotoPicker(this.activity);
                return;
            case 1:
                OneFrameActivity.deselectEdits(this.activity);
                return;
            case 2:
                // When the activity is not drawing, this action does nothing. Otherwise isDrawing
                // is cleared before the FreeView leaves draw mode, and the paths are saved last,
                // after every view is back in editor state.
                if (this.activity.isDrawing) {
                    foundView = this.activity._$_findCachedViewById(R.id.txtTitleFrame);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(foundView, "txtTitleFrame");
                    ((TextView) foundView).setText(this.activity.getString(R.string.title_edit_frame));
                    OneFrameActivity oneFrameActivity = this.activity;
                    oneFrameActivity.isDrawing = false;
                    ((FreeView) oneFrameActivity._$_findCachedViewById(R.id.freeViewFrame)).setDrawMode(false);
                    foundView = oneFrameActivity._$_findCachedViewById(R.id.ivDoneFrame);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(foundView, "ivDoneFrame");
                    foundView.setVisibility(View.GONE);
                    foundView = oneFrameActivity._$_findCachedViewById(R.id.drawViewFrame);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(foundView, "drawViewFrame");
                    foundView.setVisibility(View.GONE);
                    foundView = oneFrameActivity._$_findCachedViewById(R.id.txtSaveFrame);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(foundView, "txtSaveFrame");
                    foundView.setVisibility(View.VISIBLE);
                    foundView = oneFrameActivity._$_findCachedViewById(R.id.txtTitleFrame);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(foundView, "txtTitleFrame");
                    foundView.setVisibility(View.VISIBLE);
                    ((ImageView) oneFrameActivity._$_findCachedViewById(R.id.ivBackFrame)).setImageResource(R.drawable.ic_back);
                    foundView = oneFrameActivity._$_findCachedViewById(R.id.txtTitleFrame);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(foundView, "txtTitleFrame");
                    foundView.setVisibility(View.VISIBLE);
                    BottomView bottomView = (BottomView) oneFrameActivity._$_findCachedViewById(R.id.bottomViewFrame);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bottomView, "bottomViewFrame");
                    bottomView.setVisibility(View.VISIBLE);
                    foundView = oneFrameActivity._$_findCachedViewById(R.id.adViewOne);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(foundView, "adViewOne");
                    foundView.setVisibility(View.VISIBLE);
                    ((BottomView) oneFrameActivity._$_findCachedViewById(R.id.bottomViewFrame)).clearSelection();
                    ((FreeView) this.activity._$_findCachedViewById(R.id.freeViewFrame)).savePaths();
                    return;
                }
                return;
            case 3:
                this.activity.onBackPressed();
                return;
            case 4:
                foundView = this.activity._$_findCachedViewById(R.id.photoView);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(foundView, "photoView");
                // A null bitmap skips the whole save path and falls through to the fill_image
                // toast at the end.
                Bitmap currentBitmap = ((ImageViewTouchFrame) foundView).getCurrentBitmap();
                if (currentBitmap != null) {
                    OneFrameActivity oneFrameActivity2 = this.activity;
                    // i acts as a flag set to 1 here; it is cleared for a null activity or too
                    // little space, and only a value of 1 lets the save go ahead.
                    i = 1;
                    // Saving needs more than 100 MB of free external storage.
                    if (oneFrameActivity2 != null) {
                        File externalStorageDirectory = Environment.getExternalStorageDirectory();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(externalStorageDirectory, "Environment.getExternalStorageDirectory()");
                        // Because the test is <=, exactly 104857600 free bytes is still refused.
                        if (externalStorageDirectory.getFreeSpace() <= 104857600) {
                            Toast.makeText(oneFrameActivity2, R.string.msg_not_enough_memory, Toast.LENGTH_SHORT).show();
                            i = 0;
                        }
                    } else {
                        i = 0;
                    }
                    if (i != 0) {
                        try {
                            // Edit selection is cleared and the in-edit marker hidden before
                            // captureCanvasBitmap runs, so the capture is taken after those view
                            // changes; this listener does not show the marker again.
                            OneFrameActivity.deselectEdits(this.activity);
                            ImageView imageView = (ImageView) this.activity._$_findCachedViewById(R.id.ivInEditPhoto);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "ivInEditPhoto");
                            imageView.setVisibility(View.GONE);
                            // The local variable is reused, so the save task receives the captured
                            // canvas rather than the photo view's own bitmap.
                            currentBitmap = OneFrameActivity.captureCanvasBitmap(this.activity);
                            this.activity.saveTask = new SaveImageTask(this.activity, currentBitmap);
                            AsyncTask saveTask = this.activity.saveTask;
                            if (saveTask != null) {
                                saveTask.execute(new Void[0]);
                            }
                            // With a non-empty list, the frame task only runs for a known URL not yet in it.
                            FrameDatabase frameDownloader = this.activity.frameDownloader;
                            if (frameDownloader == null) {
                                // A null frameDownloader throws here, after the save task has
                                // already been started.
                                kotlin.jvm.internal.Intrinsics.throwNpe();
                            }
                            // With an empty thumbnail list both checks below are skipped, so the
                            // download task starts even when thumbUrl is null.
                            if (frameDownloader.listThumbnails().size() > 0) {
                                if (this.activity.thumbUrl == null) {
                                    return;
                                }
                                FrameDatabase frameDownloader2 = this.activity.frameDownloader;
                                if (frameDownloader2 == null) {
                                    kotlin.jvm.internal.Intrinsics.throwNpe();
                                }
                                if (frameDownloader2.listThumbnails().contains(this.activity.thumbUrl)) {
                                    return;
                                }
                            }
                            // DownloadFrameTask is an inner class of the activity, so it is
                            // created through the activity instance, and it is given no string
                            // arguments.
                            this.activity.new DownloadFrameTask().execute(new String[0]);
                            return;
                        } catch (FileNotFoundException e) {
                            // Whether capture or task creation threw, neither the save nor the
                            // frame download starts, and the exception is only printed.
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                // Reached only when the photo view returned no bitmap.
                Toast.makeText(this.activity, this.activity.getString(R.string.fill_image), Toast.LENGTH_SHORT).show();
                return;
            default:
                // Action codes outside 0 to 4 end in a NullPointerException on click.
                throw null;
        }
    }

    public OneFrameClickListener(int action, OneFrameActivity activity) {
        this.action = action;
        this.activity = activity;
    }
}
