/*
 * A Kotlin one-argument function that takes a bitmap, stores it as the beauty screen's current
 * bitmap and shows it in the ivBeauty image view.
 */
package app.ui.edit;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.obmerix.photocollage.view.BeautyActivity;

import app.ui.ids.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BeautyBitmapHandler extends Lambda<Unit> implements Function1<Bitmap, Unit> {
    public final BeautyActivity activity;

    public BeautyBitmapHandler(BeautyActivity beautyActivity) {
        // Arity 1, which Kotlin's Lambda base class expects for a Function1.
        super(1);
        this.activity = beautyActivity;
    }

    @Override
    public Unit invoke(Bitmap bitmap) {
        // The bitmap is stored first so the view shows exactly the activity's current bitmap.
        this.activity.currentBitmap = bitmap;
        ((ImageView) this.activity.findCachedViewById(ViewIds.ivBeauty)).setImageBitmap(this.activity.currentBitmap);
        return Unit.INSTANCE;
    }
}
