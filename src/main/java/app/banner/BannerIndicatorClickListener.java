/*
 * Moves the activity's image slider to the page whose indicator dot was tapped, fetching the
 * slider by ViewIds.imageSlider through activity.findCachedView on every click. If that lookup
 * returns null, the Kotlin null check throws instead of skipping the page change.
 */
package app.banner;

import app.ui.ids.ViewIds;
import com.obmerix.photocollage.view.main.MainActivity;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderView;

/**
 * Shows the banner page whose indicator dot was tapped.
 */
public final class BannerIndicatorClickListener implements DrawController.ClickListener {

    public final MainActivity activity;

    public BannerIndicatorClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onIndicatorClicked(int position) {
        SliderView imageSlider = (SliderView) activity.findCachedView(ViewIds.imageSlider);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue((Object) imageSlider, "imageSlider");
        imageSlider.setCurrentPagePosition(position);
    }
}
