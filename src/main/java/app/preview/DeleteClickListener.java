/*
 * Dialog click handler that deletes the activity's preview file and then leaves the screen.
 */
package app.preview;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obmerix.photocollage.view.preview.PreviewActivity;

import java.io.File;

public final class DeleteClickListener implements DialogInterface.OnClickListener {
    public final PreviewActivity activity;

    public DeleteClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreviewActivity activity = this.activity;
        // With an empty preview path nothing happens: no file is touched and the activity stays
        // open.
        if (!TextUtils.isEmpty(activity.previewPath)) {
            boolean delete = new File(activity.previewPath).delete();
            // The media scanner is told about the path only when deletion succeeded, so it can
            // drop the removed file. A failed delete still goes back.
            if (delete) {
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(activity.previewPath))));
            }
            activity.onBackPressed();

        }
    }
}
