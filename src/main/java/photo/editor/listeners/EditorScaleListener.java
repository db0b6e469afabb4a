/*
 * Zoom callback that copies the editor image view's latest scale factor into the activity's
 * zoomScale field, overwriting the previous value on every change.
 */
package photo.editor.listeners;

import com.obmerix.photocollage.view.customview.ImageViewTouchFrame;
import com.obmerix.photocollage.view.editor.PhotoEditorActivity;

public final class EditorScaleListener implements ImageViewTouchFrame.ScaleListener {

    private final PhotoEditorActivity activity;

    public EditorScaleListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScaleChanged(float zoom) {
        activity.zoomScale = zoom;
    }
}
