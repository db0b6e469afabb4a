/*
 * Reacts to the end-of-list signal by adding a loading item to the online frame adapter. Half a
 * second later it runs LoadMoreFramesRunnable with the item count taken before that item was
 * added.
 */
package app.collage.online.frame;

import android.os.Handler;

import com.obmerix.photocollage.view.frame.adapter.MoreFrameAdapter;

import app.callbacks.LoadMoreListener;

import kotlin.jvm.internal.Intrinsics;

public final class MoreFrameLoadListener implements LoadMoreListener {
    public final OnlineFrameFragment fragment;

    public MoreFrameLoadListener(OnlineFrameFragment onlineFrameFragment) {
        fragment = onlineFrameFragment;
    }

    @Override
    public final void onLoadMore() {
        int itemCount = OnlineFrameFragment.getFrameAdapter(fragment).getItemCount();
        MoreFrameAdapter moreFrameAdapter = fragment.frameAdapter;
        if (moreFrameAdapter != null) {
            // Both Handlers bind to the calling thread's looper, so the placeholder post runs
            // first and the request follows 500 ms later.
            new Handler().post(() -> moreFrameAdapter.addLoadingItem());
            new Handler().postDelayed(new LoadMoreFramesRunnable(fragment, itemCount), 500);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mMoreFrameAdapter");
        throw null;
    }
}
