/*
 * Handles the buttons of a two-photo frame editor through one class whose action value, fixed at
 * construction, picks the branch. Every branch acts on the host activity's fields and cached
 * views. Actions 0 and 1 mark which photo slot the picker serves, 2 clears editing state, 3 leaves
 * drawing mode and 4 goes back. Action 5 saves: it checks that both slots hold a bitmap and that
 * there is enough free space, captures the frame, starts SaveImageTask and may then start a frame
 * download. Any other action throws NullPointerException on click.
 */
package app.frame.listener;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.ids.ViewIds;
import app.effect.SaveImageTask;
import com.obmerix.photocollage.view.customview.BottomView;
import com.obmerix.photocollage.view.customview.ImageViewTouchFrame;
import com.obmerix.photocollage.view.customview.draw.DrawView;
import com.obmerix.photocollage.view.drawlib.FreeView;
import com.obmerix.photocollage.view.frame.TwoFrameActivity;
import com.mshoaib.photocollage.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

// Click handler shared by buttons of TwoFrameActivity; the action value selects which behaviour runs.
public final class TwoFrameClickListener implements View.OnClickListener {

    public TwoFrameClickListener(int action, TwoFrameActivity host) {
        this.action = action;
        this.host = host;
    }

    public final int action;
    public final TwoFrameActivity host;

    @Override
    public final void onClick(View v) {
        // Used in action 5 as the go-ahead flag: it starts true and becomes false when free space
        // is short or the host is null, which skips the capture and save.
        boolean deletePhotoDialog = true;
        switch(this.action) {

            case 0:
                // selectedPhoto is written before openPhotoPicker runs, marking slot 1 for this
                // pick; action 1 marks slot 2 the same way.
                this.host.selectedPhoto = 1;
                this.host.openPhotoPicker();
                return;
            case 1:
                this.host.selectedPhoto = 2;
                this.host.openPhotoPicker();
                return;
            case 2:
                TwoFrameActivity.clearEditStateOf(this.host);
                return;
            case 3:
                TwoFrameActivity twoFrameActivity = this.host;
                // Nothing happens unless draw mode is on, so this button is ignored outside
                // drawing.
                if (twoFrameActivity.drawMode){
                    TextView txtTitleFrameTwo = (TextView)twoFrameActivity.findCachedView(ViewIds.txtTitleFrameTwo);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)txtTitleFrameTwo, "txtTitleFrameTwo");
                    txtTitleFrameTwo.setText(twoFrameActivity.getString(R.string.title_edit_frame));
                    // The host flag and the FreeView draw mode are both turned off, so the field
                    // and the view agree.
                    twoFrameActivity.drawMode = false;
                    ((FreeView)twoFrameActivity.findCachedView(ViewIds.freeViewFrameTwo)).setDrawMode(false);
                    ImageView ivDoneFrameTwo = (ImageView)twoFrameActivity.findCachedView(ViewIds.ivDoneFrameTwo);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)ivDoneFrameTwo, "ivDoneFrameTwo");
                    // The draw controls are hidden and the title, save button, bottom bar and ad
                    // container come back.
                    ivDoneFrameTwo.setVisibility(View.GONE);
                    DrawView drawViewFrameTwo = (DrawView)twoFrameActivity.findCachedView(ViewIds.drawViewFrameTwo);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)drawViewFrameTwo, "drawViewFrameTwo");
                    drawViewFrameTwo.setVisibility(View.GONE);
                    TextView txtDoneFrameTwo = (TextView)twoFrameActivity.findCachedView(ViewIds.txtSaveFrameTwo);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)txtDoneFrameTwo, "txtSaveFrameTwo");
                    txtDoneFrameTwo.setVisibility(View.VISIBLE);
                    TextView txtTitleFrameTwo1 = (TextView)twoFrameActivity.findCachedView(ViewIds.txtTitleFrameTwo);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)txtTitleFrameTwo1, "txtTitleFrameTwo");
                    txtTitleFrameTwo1.setVisibility(View.VISIBLE);
                    ImageView ivBackFrameTwo = (ImageView)twoFrameActivity.findCachedView(ViewIds.ivBackFrameTwo);
                    ivBackFrameTwo.setImageResource(R.drawable.ic_back);
                    TextView txtTitleFrameTwo2 = (TextView)twoFrameActivity.findCachedView(ViewIds.txtTitleFrameTwo);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)txtTitleFrameTwo2, "txtTitleFrameTwo");
                    txtTitleFrameTwo2.setVisibility(View.VISIBLE);
                    BottomView bottomViewFrameTwo = (BottomView)twoFrameActivity.findCachedView(ViewIds.bottomViewFrameTwo);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)bottomViewFrameTwo, "bottomViewFrameTwo");
                    bottomViewFrameTwo.setVisibility(View.VISIBLE);
                    FrameLayout adViewTwo = (FrameLayout)twoFrameActivity.findCachedView(ViewIds.adViewTwo);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)adViewTwo, "adViewTwo");
                    adViewTwo.setVisibility(View.VISIBLE);
                    ((BottomView)twoFrameActivity.findCachedView(ViewIds.bottomViewFrameTwo)).clearSelection();
                    ((FreeView)host.findCachedView(ViewIds.freeViewFrameTwo)).savePaths();
                }
                return;
            case 4:
                this.host.onBackPressed();
                return;
            case 5:
                ImageViewTouchFrame photoView1 = (ImageViewTouchFrame)this.host.findCachedView(ViewIds.photoView1);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)photoView1, "photoView1");
                // Saving needs both photo slots filled; if either has no bitmap, control falls
                // through to the fill_image toast below.
                if (photoView1.getCurrentBitmap() != null) {
                    photoView1 = (ImageViewTouchFrame)this.host.findCachedView(ViewIds.photoView2);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)photoView1, "photoView2");
                    if (photoView1.getCurrentBitmap() != null) {
                        TwoFrameActivity saveActivity = this.host;
                        // host is final, so this is null only if the listener was built with null;
                        // the save is then skipped without a toast.
                        if (saveActivity != null) {
                            // Saving needs more than 100 MB of free external storage
                            File dir = Environment.getExternalStorageDirectory();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object)dir, "Environment.getExternalStorageDirectory()");
                            // The comparison is strict: exactly 104,857,600 bytes free (100 × 1024
                            // × 1024) is not enough, while one byte more is.
                            deletePhotoDialog = dir.getFreeSpace() > 100 * 1024 * 1024;
                            if (!deletePhotoDialog){
                                Toast.makeText(saveActivity, R.string.msg_not_enough_memory, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            deletePhotoDialog = false;
                        }

                        if (deletePhotoDialog) {
                            try {
                                // The stickers leave edit state and resetSelectedPhoto runs before
                                // captureFrameBitmap, so the bitmap is taken after these calls
                                // have updated the views.
                                if(this.host.stickerView != null){
                                    this.host.stickerView.setInEdit(false);
                                }

                                if(this.host.textSticker != null){
                                    this.host.textSticker.setInEdit(false);
                                }

                                this.host.resetSelectedPhoto();
                                final Bitmap capturedBitmap = TwoFrameActivity.captureFrameBitmap(this.host);
                                // The task is stored on host.saveTask before execute, so the
                                // activity holds a reference to the running task; it is started
                                // with an empty argument array.
                                this.host.saveTask = new SaveImageTask(this.host, capturedBitmap);
                                final AsyncTask saveTask = this.host.saveTask;
                                if (saveTask != null) {
                                    saveTask.execute(new Void [] {});
                                }

                                // The thumbnail list decides whether DownloadFrameTask starts. An
                                // empty list always starts a download. A non-empty list starts one
                                // only when thumbUrl is set and not in the list, and
                                // listThumbnails is called a second time for that check.
                                ArrayList<String> thumbnailPaths = (ArrayList<String>) this.host.frameLoader.listThumbnails();

                                if(thumbnailPaths.size() > 0){
                                    if(this.host.thumbUrl != null){
                                        List<String> thumbnailUrls = this.host.frameLoader.listThumbnails();
                                        if(!thumbnailUrls.contains(this.host.thumbUrl)) {
                                            this.host.new DownloadFrameTask().execute(new String[0]);
                                        }
                                    }
                                } else {
                                    this.host.new DownloadFrameTask().execute(new String[0]);
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        // Returning here skips the fill_image toast, which is reached only when a
                        // photo slot is empty.
                        return;
                    }
                }
                Toast.makeText(this.host, this.host.getString(R.string.fill_image), Toast.LENGTH_SHORT).show();
                return;
            default:
                throw null;
        }
    }
}
