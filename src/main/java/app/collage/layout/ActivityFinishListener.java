/*
 * Dialog button handler that closes the collage activity when a button is clicked, whichever
 * button was pressed.
 */
package app.collage.layout;

import android.content.DialogInterface;

import com.obmerix.photocollage.view.collage.PhotoCollageActivity;

public final class ActivityFinishListener implements DialogInterface.OnClickListener {
    public final PhotoCollageActivity activity;

    public ActivityFinishListener(PhotoCollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        activity.finish();
    }
}
