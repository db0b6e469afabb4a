/*
 * Dialog button handler that closes the whole one-frame editor screen by finishing its activity,
 * whichever button index was pressed.
 */
package app.frame.listener;

import android.content.DialogInterface;

import com.obmerix.photocollage.view.frame.OneFrameActivity;

public final class OneFrameFinishListener implements DialogInterface.OnClickListener {

    private final OneFrameActivity activity;

    public OneFrameFinishListener(OneFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
