/*
 * Dialog button handler that just dismisses its dialog; it holds no state, so one shared instance
 * suffices.
 */
package photo.editor.listeners;

import android.content.DialogInterface;

public final class EditorDismissListener implements DialogInterface.OnClickListener {
    public static final EditorDismissListener DISMISS_LISTENER = new EditorDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
