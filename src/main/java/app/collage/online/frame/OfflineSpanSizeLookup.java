package app.collage.online.frame;

import androidx.recyclerview.widget.GridLayoutManager;

import com.obmerix.photocollage.view.frame.adapter.IFrameAdapter;

/**
 * Span sizes for the offline grid, which has three columns.
 */
public final class OfflineSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final OfflineFrameFragment fragment;

    public OfflineSpanSizeLookup(OfflineFrameFragment offlineFrameFragment) {
        fragment = offlineFrameFragment;
    }

    @Override
    public int getSpanSize(int position) {
        // An adapter that is still null gives a null result here, and this method then throws.
        IFrameAdapter frameAdapter = fragment.frameAdapter;
        Boolean isAds = frameAdapter != null ? frameAdapter.isAdsPosition(position) : null;
        if (isAds == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        // isAdsPosition is true for every row that is not the ad, so frames take one column and
        // the ad row the full width of three.
        return isAds ? 1 : 3;
    }
}
