/*
 * Load callback for the photo editor that may be invoked off the UI thread, so both outcomes hop
 * to it with runOnUiThread. On success, the bitmap becomes the original, working and crop source
 * in the activity. A square crop of it is blurred with BlurHelper at the activity's blurProgress
 * radius and shown as the background. On failure, only a short toast appears and no activity field
 * changes.
 */
package photo.editor.listeners;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.Toast;

import app.frame.util.BitmapLoadCallback;
import app.ui.ids.ViewIds;
import app.view.blur.BlurHelper;
import com.obmerix.photocollage.view.customview.ImageViewTouchFrame;
import com.obmerix.photocollage.view.editor.PhotoEditorActivity;
import com.mshoaib.photocollage.R;

/**
 * EditorImageCallback – shows a loaded bitmap in PhotoEditorActivity together
 * with a blurred background, or reports a failed load.
 */
public final class EditorImageCallback implements BitmapLoadCallback {

    private final PhotoEditorActivity activity;

    public EditorImageCallback(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(final Bitmap bmp) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The three fields share the same Bitmap instance; nothing here copies it.
                activity.originalBitmap = bmp;
                activity.workingBitmap = bmp;
                activity.cropSourceBitmap = bmp;

                // Square crop from the top-left corner, sized by the shorter side.
                Bitmap tag;
                // Worked example: 4000x3000 takes this branch and yields 3000x3000 from (0,0),
                // while 3000x4000 and a 2000x2000 square both fall to the else branch and yield
                // widths of 3000 and 2000.
                if (bmp.getHeight() < bmp.getWidth()) {
                    int h = bmp.getHeight();
                    tag = Bitmap.createBitmap(bmp, 0, 0, h, h);
                } else {
                    int w = bmp.getWidth();
                    tag = Bitmap.createBitmap(bmp, 0, 0, w, w);
                }
                activity.blurSourceBitmap = tag;

                ImageViewTouchFrame ivEditor = (ImageViewTouchFrame) activity.findViewCached(ViewIds.ivEditor);
                // The foreground shows the uncropped original; only the background uses the square
                // crop.
                ivEditor.setImageBitmapKeepstate(activity.originalBitmap);

                BlurHelper blurHelper = new BlurHelper(activity);
                // The radius must be set before blur() is called, since blur reads it from the
                // helper.
                blurHelper.blurRadius = activity.blurProgress;
                activity.backgroundBitmap = blurHelper.blur(activity.blurSourceBitmap);

                ImageView ivBgEditor = (ImageView) activity.findViewCached(ViewIds.ivBgEditor);
                ivBgEditor.setImageBitmap(activity.backgroundBitmap);
            }
        });
    }

    @Override
    public void onLoadFailed() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the string resource msg_photo_has_problem briefly.
                Toast.makeText(activity, R.string.msg_photo_has_problem, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
