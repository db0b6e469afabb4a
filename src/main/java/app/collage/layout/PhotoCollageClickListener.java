/*
 * Dispatches clicks in the photo collage editor to one of six actions, chosen by the integer given
 * at construction, so one listener class can serve several buttons of one PhotoCollageActivity.
 * Each action works on the activity's shared state: its cached views, its selected sticker and
 * text sticker, its zoom progress and its save task. Saving checks free storage, takes both
 * stickers out of edit mode, captures the collage as a bitmap and hands it to a SaveImageTask that
 * runs in the background. The two zoom actions close the zoom panel, show the editor panel again
 * and rescale the selected image.
 */
package app.collage.layout;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import app.effect.SaveImageTask;
import com.obmerix.photocollage.view.collage.PhotoCollageActivity;
import com.obmerix.photocollage.view.customview.collage.ImageCollageTouch;
import com.obmerix.photocollage.view.customview.collage.TemplateView;
import com.obmerix.photocollage.view.customview.sticker.StickerViewEdit;
import com.obmerix.photocollage.view.customview.sticker.TextStickerViewEdit;
import com.obmerix.photocollage.view.drawlib.FreeView;
import com.mshoaib.photocollage.R;

import java.io.File;
import java.io.FileNotFoundException;

public final class PhotoCollageClickListener implements View.OnClickListener {
    public final PhotoCollageActivity activity;
    public final int action;

    @Override
    public final void onClick(View view) {
        View foundView;
        int i = 0;
        switch (this.action) {
            case 0:
                this.activity.onBackPressed();
                return;
            case 1:
                // Leaves draw mode first, then asks the collage FreeView to save its paths, so the
                // paths are saved after the editor is shown again.
                PhotoCollageActivity.hideDrawAndShowEditor(this.activity);
                ((FreeView) this.activity._$_findCachedViewById(R.id.freeViewCollage)).savePaths();
                return;
            case 2:
                // Either sticker may be null when nothing is selected; the return inside the text
                // branch has the same effect as the return after it.
                StickerViewEdit stickerViewEdit = this.activity.selectedSticker;
                if (stickerViewEdit != null) {
                    stickerViewEdit.setInEdit(false);
                }
                TextStickerViewEdit textStickerViewEdit = this.activity.selectedTextSticker;
                if (textStickerViewEdit != null) {
                    textStickerViewEdit.setInEdit(false);
                    return;
                }
                return;
            case 3:
                PhotoCollageActivity photoCollageActivity = this.activity;
                // i acts as a flag: 1 lets the save go ahead and 0 stops it, and it is cleared for
                // a null activity or too little space.
                i = 1;
                // Saving needs more than 100 MB of free external storage.
                if (photoCollageActivity != null) {
                    File externalStorageDirectory = Environment.getExternalStorageDirectory();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(externalStorageDirectory, "Environment.getExternalStorageDirectory()");
                    // Because the test is <=, exactly 104857600 free bytes still counts as too
                    // little and only shows a short toast.
                    if (externalStorageDirectory.getFreeSpace() <= 104857600) {
                        Toast.makeText(photoCollageActivity, R.string.msg_not_enough_memory, Toast.LENGTH_SHORT).show();
                        i = 0;
                    }
                } else {
                    i = 0;
                }
                // Long clicks on the template view are turned off before the capture, and this
                // listener never turns them back on.
                if (i != 0) {
                    ((TemplateView) this.activity._$_findCachedViewById(R.id.templateView)).setLongClickEnable(false);
                    try {
                        if (this.activity.selectedSticker != null) {
                            StickerViewEdit stickerViewEdit2 = this.activity.selectedSticker;
                            if (stickerViewEdit2 == null) {
                                kotlin.jvm.internal.Intrinsics.throwNpe();
                            }
                            stickerViewEdit2.setInEdit(false);
                        }
                        if (this.activity.selectedTextSticker != null) {
                            TextStickerViewEdit textStickerViewEdit2 = this.activity.selectedTextSticker;
                            if (textStickerViewEdit2 == null) {
                                kotlin.jvm.internal.Intrinsics.throwNpe();
                            }
                            textStickerViewEdit2.setInEdit(false);
                        }
                        // The stickers leave edit mode before captureFlMain runs, so the bitmap is
                        // taken after that change; execute then runs the task's work off the main
                        // thread.
                        Bitmap captureFlMain = PhotoCollageActivity.captureFlMain(this.activity);
                        this.activity.saveTask = new SaveImageTask(this.activity, captureFlMain);
                        AsyncTask saveTask = this.activity.saveTask;
                        if (saveTask != null) {
                            saveTask.execute(new Void[0]);
                            return;
                        }
                        return;
                    } catch (FileNotFoundException e) {
                        // The exception is only printed: no message is shown, no save task runs,
                        // and long clicks stay off.
                        e.printStackTrace();
                    }
                }
                return;
            case 4:
                foundView = this.activity._$_findCachedViewById(R.id.view_zoom);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(foundView, "view_zoom");
                foundView.setVisibility(View.GONE);
                foundView = this.activity._$_findCachedViewById(R.id.viewEditorCollage);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(foundView, "viewEditorCollage");
                foundView.setVisibility(View.VISIBLE);
                TemplateView templateView2 = (TemplateView) this.activity._$_findCachedViewById(R.id.templateView);
                ImageCollageTouch imageCollageTouch = templateView2.imageSelected;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageCollageTouch, "templateView.mImageSelected");
                foundView = this.activity._$_findCachedViewById(R.id.sbZoom);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(foundView, "sbZoom");
                // Each seek bar step adds 0.03 to a base scale of 1, so progress 0 gives 1.0 and
                // progress 50 gives 1.5 + 1 = 2.5.
                float progress = ((float) ((SeekBar) foundView).getProgress()) * 0.03f;
                imageCollageTouch.setScale(progress + 1);
                return;
            case 5:
                foundView = this.activity._$_findCachedViewById(R.id.view_zoom);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(foundView, "view_zoom");
                foundView.setVisibility(View.GONE);
                foundView = this.activity._$_findCachedViewById(R.id.viewEditorCollage);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(foundView, "viewEditorCollage");
                foundView.setVisibility(View.VISIBLE);
                TemplateView templateView = (TemplateView) this.activity._$_findCachedViewById(R.id.templateView);
                // Unlike action 4, this reads no seek bar; it passes the zoom progress stored on
                // the activity to the template view.
                templateView.scaleSelectedImage(this.activity.zoomProgress);
                return;
            default:
                // throw null raises a NullPointerException, so an action code outside 0 to 5 fails
                // on the first click rather than at construction.
                throw null;
        }
    }

    public PhotoCollageClickListener(int action, PhotoCollageActivity activity) {
        this.action = action;
        this.activity = activity;
    }
}
