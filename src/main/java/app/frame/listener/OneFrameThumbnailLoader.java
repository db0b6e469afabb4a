/*
 * Kotlin one-argument function object that applies the frame at a given index of
 * activity.filteredFrames. It copies that frame's thumb, temp and numberFrame into the activity
 * and loads its temp image into ivFrame with Glide.
 */
package app.frame.listener;

import android.widget.ImageView;

import app.ui.ids.ViewIds;
import com.obmerix.photocollage.model.IFrame;
import com.obmerix.photocollage.view.frame.OneFrameActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OneFrameThumbnailLoader extends Lambda<Unit> implements Function1<Integer, Unit> {

    private final OneFrameActivity activity;

    public OneFrameThumbnailLoader(OneFrameActivity activity) {
        // Arity 1 for the Kotlin Lambda base, matching Function1.
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Integer obj) {
        // The boxed entry point unboxes and delegates; a null Integer would throw here.
        invoke(obj.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int i) {
        // The chosen frame is the one that save keeps.
        IFrame frame = activity.filteredFrames.get(i);
        activity.thumbUrl = frame.thumb;
        activity.setTempUrl(frame.temp);
        activity.setFrameNumber(frame.numberFrame);
        // Glide loads asynchronously and scopes the request to the activity's lifecycle.
        com.bumptech.glide.Glide.with(activity).load(frame.temp).into((ImageView) activity.findViewCached(ViewIds.ivFrame));
    }
}
