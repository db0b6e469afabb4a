/*
 * Dialog button handler that closes the photo editor screen by finishing its activity, whichever
 * button index was pressed.
 */
package photo.editor.listeners;

import android.content.DialogInterface;

import com.obmerix.photocollage.view.editor.PhotoEditorActivity;

public final class EditorFinishListener implements DialogInterface.OnClickListener {

    private final PhotoEditorActivity activity;

    public EditorFinishListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
