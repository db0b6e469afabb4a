/*
 * Runnable for the photo editor that renders the activity's workingBitmap through the
 * EffectRenderer, shows the result in ivEditor and records the FilterItem on that view. The
 * renderer is released at the end.
 */
package photo.editor.listeners;

import app.filter.FilterItem;
import app.frame.util.EffectRenderer;
import app.ui.ids.ViewIds;
import com.obmerix.photocollage.view.customview.ImageViewTouchFrame;
import com.obmerix.photocollage.view.editor.PhotoEditorActivity;

/**
 * EditorFilterRunnable – applies a FilterItem filter to the editor image.
 */
public final class EditorFilterRunnable implements Runnable {

    private final PhotoEditorActivity activity;
    private final EffectRenderer processor;
    private final FilterItem filterModel;

    public EditorFilterRunnable(PhotoEditorActivity activity, EffectRenderer processor, FilterItem filterModel) {
        this.activity = activity;
        this.processor = processor;
        this.filterModel = filterModel;
    }

    @Override
    public void run() {
        ImageViewTouchFrame ivEditor = (ImageViewTouchFrame) activity.findViewCached(ViewIds.ivEditor);
        // The source is always activity.workingBitmap, not the view's current content, and there
        // is no null check on the looked-up view.
        ivEditor.setImageBitmapKeepstate(processor.renderBitmap(activity.workingBitmap));
        ImageViewTouchFrame ivEditor2 = (ImageViewTouchFrame) activity.findViewCached(ViewIds.ivEditor);
        ivEditor2.setFilterModel(filterModel);
        // release() runs last, after the rendered bitmap has been handed to the view.
        processor.release();
    }
}
