package app.ui.edit;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.obmerix.photocollage.view.BeautyActivity;

import app.ui.ids.ViewIds;

import s.e_2;
import s.h.a.a;
import s.h.b.c;

public final class BeautyBitmapHandler extends c implements a<Bitmap, e_2> {
    public final BeautyActivity activity;

    public BeautyBitmapHandler(BeautyActivity beautyActivity) {
        super(1);
        this.activity = beautyActivity;
    }

    @Override
    public e_2 invoke(Bitmap bitmap) {
        // Stores the bitmap on the activity before displaying it, so later edits start from the
        // image the user now sees.
        this.activity.currentBitmap = bitmap;
        ((ImageView) this.activity.findCachedViewById(ViewIds.ivBeauty)).setImageBitmap(this.activity.currentBitmap);
        // The result carries no value; callers get the shared unit instance.
        return e_2.a;
    }
}
