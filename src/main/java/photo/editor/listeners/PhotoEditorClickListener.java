/*
 * Handles two editor controls chosen by mode: mode 0 leaves freehand drawing and restores the
 * normal editing screen, and mode 1 saves the edited photo. Saving first checks free space on
 * external storage and clears edit state on any open sticker or text sticker. It then captures the
 * editor as a bitmap through PhotoEditorActivity.captureEditorBitmap and hands the bitmap to a
 * SaveImageTask that runs in the background. Leaving draw mode turns drawing off in both the
 * activity flag and the FreeView and swaps the drawing controls back for the title bar, bottom bar
 * and ad container. It then clears the bottom bar's selection and calls savePaths on the FreeView.
 */
package photo.editor.listeners;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obmerix.photocollage.view.customview.BottomView;
import com.obmerix.photocollage.view.customview.draw.DrawView;
import com.obmerix.photocollage.view.customview.sticker.StickerViewEdit;
import com.obmerix.photocollage.view.customview.sticker.TextStickerViewEdit;
import com.obmerix.photocollage.view.drawlib.FreeView;
import com.obmerix.photocollage.view.editor.PhotoEditorActivity;
import com.mshoaib.photocollage.R;

import app.ui.ids.ViewIds;
import app.effect.SaveImageTask;

import java.io.File;
import java.io.FileNotFoundException;

public final class PhotoEditorClickListener implements View.OnClickListener {
    public final int mode;
    public final PhotoEditorActivity target;

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        // Stays 0 unless the free space check passes, so a null target or a full disk skips the
        // save, with at most a toast.
        int canSave = 0;
        if (mode != 0) {
            if (mode == 1) {
                PhotoEditorActivity photoEditorActivity = this.target;
                if (photoEditorActivity != null) {
                    File externalStorageDirectory = Environment.getExternalStorageDirectory();
                    // saving needs more than 100 MB of free storage
                    if (externalStorageDirectory.getFreeSpace() <= 104857600) {
                        Toast.makeText(photoEditorActivity, R.string.msg_not_enough_memory, Toast.LENGTH_SHORT).show();
                    } else {
                        canSave = 1;
                    }
                }
                if (canSave != 0) {
                    try {
                        // Edit state is switched off on both sticker kinds before
                        // captureEditorBitmap runs, so the capture happens with no sticker in edit
                        // state.
                        if (this.target.stickerEdit != null) {
                            StickerViewEdit stickerViewEdit = this.target.stickerEdit;
                            if (stickerViewEdit != null) {
                                stickerViewEdit.setInEdit(false);
                            } else {
                                throw null;
                            }
                        }
                        if (this.target.textStickerEdit != null) {
                            TextStickerViewEdit textStickerViewEdit = this.target.textStickerEdit;
                            if (textStickerViewEdit != null) {
                                textStickerViewEdit.setInEdit(false);
                            } else {
                                throw null;
                            }
                        }
                        Bitmap bitmap = PhotoEditorActivity.captureEditorBitmap(this.target);
                        PhotoEditorActivity photoEditorActivity2 = this.target;
                        PhotoEditorActivity photoEditorActivity3 = this.target;
                        // A new SaveImageTask is built on every save click and stored in saveTask,
                        // since an AsyncTask instance can be executed only once.
                        photoEditorActivity2.saveTask = new SaveImageTask(photoEditorActivity3, bitmap);
                        AsyncTask<Void, ?, ?> asyncTask = this.target.saveTask;
                        if (asyncTask != null) {
                            asyncTask.execute(new Void[0]);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Any mode other than 0 or 1 throws a NullPointerException at click time.
                throw null;
            }
        } else {
            // The activity flag and the FreeView are both taken out of draw mode before the views
            // are swapped back.
            this.target.drawMode = false;
            ((FreeView) this.target.findViewCached(ViewIds.freeView)).setDrawMode(false);
            TextView textView = (TextView) this.target.findViewCached(ViewIds.txt_save);
            textView.setVisibility(View.VISIBLE);
            TextView textView2 = (TextView) this.target.findViewCached(ViewIds.txt_title);
            textView2.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) this.target.findViewCached(ViewIds.iv_back);
            imageView.setVisibility(View.VISIBLE);
            BottomView bottomView = (BottomView) this.target.findViewCached(ViewIds.bottomView);
            bottomView.setVisibility(View.VISIBLE);
            ImageView imageView2 = (ImageView) this.target.findViewCached(ViewIds.ivClose);
            imageView2.setVisibility(View.GONE);
            ImageView imageView3 = (ImageView) this.target.findViewCached(ViewIds.ivDoneBrush);
            imageView3.setVisibility(View.GONE);
            FrameLayout frameLayout = (FrameLayout) this.target.findViewCached(ViewIds.adViewEditor);
            frameLayout.setVisibility(View.VISIBLE);
            DrawView drawView = (DrawView) this.target.findViewCached(ViewIds.drawView);
            drawView.setVisibility(View.GONE);
            TextView textView3 = (TextView) this.target.findViewCached(ViewIds.txt_title);
            textView3.setText(this.target.getString(R.string.title_edit_photo));
            ((BottomView) this.target.findViewCached(ViewIds.bottomView)).clearSelection();
            ((FreeView) this.target.findViewCached(ViewIds.freeView)).savePaths();
        }
    }

    /**
     * The mode must be 0 or 1.
     */
    public PhotoEditorClickListener(int mode, PhotoEditorActivity target) {
        this.mode = mode;
        this.target = target;
    }
}
