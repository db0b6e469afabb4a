/*
 * Gives grid span 3 to any position whose entry in the adapter's items list is null or that the
 * adapter reports as an ad, and span 1 to every other frame.
 */
package app.collage.online.frame;

import androidx.recyclerview.widget.GridLayoutManager;

import app.frame.model.Frame;

public final class OnlineSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final OnlineFrameFragment fragment;

    public OnlineSpanSizeLookup(OnlineFrameFragment onlineFrameFragment) {
        fragment = onlineFrameFragment;
    }

    @Override
    public int getSpanSize(int position) {
        Frame frame = (Frame) OnlineFrameFragment.getFrameAdapter(fragment).items.get(position);
        return frame == null || OnlineFrameFragment.getFrameAdapter(fragment).isAdsItem(position) ? 3 : 1;
    }
}
