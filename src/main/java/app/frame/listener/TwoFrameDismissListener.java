/*
 * Dialog button handler that just dismisses its dialog; it holds no state, so one shared instance
 * suffices.
 */
package app.frame.listener;

import android.content.DialogInterface;

public final class TwoFrameDismissListener implements DialogInterface.OnClickListener {
    public static final TwoFrameDismissListener DISMISS_LISTENER = new TwoFrameDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
