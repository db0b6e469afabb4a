package app.banner;

import app.ui.ids.ViewIds;
import com.obmerix.photocollage.view.main.MainActivity;
import com.smarteist.autoimageslider.SliderView;

/**
 * Page change callback for the banner slider.
 */
public final class BannerPageChangeListener implements e.f.a.c.d.b.b.a {

    public final MainActivity activity;

    public BannerPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int position) {
        // The slider is looked up on every call, so this listener holds only the activity and
        // never a view reference.
        SliderView imageSlider = (SliderView) activity.findCachedView(ViewIds.imageSlider);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) imageSlider, "imageSlider");
        imageSlider.setCurrentPagePosition(position);
    }
}
