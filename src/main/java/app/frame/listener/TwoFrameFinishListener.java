/*
 * Dialog button handler that closes the whole two-frame editor screen by finishing its activity,
 * whichever button index was pressed.
 */
package app.frame.listener;

import android.content.DialogInterface;

import com.obmerix.photocollage.view.frame.TwoFrameActivity;

public final class TwoFrameFinishListener implements DialogInterface.OnClickListener {

    private final TwoFrameActivity activity;

    public TwoFrameFinishListener(TwoFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
