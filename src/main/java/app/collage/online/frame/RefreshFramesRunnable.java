/*
 * Started on a background thread by OfflineFrameFragment, it posts a reload to the UI thread.
 * There loadFrames reads the frame directories, and the result replaces the adapter's frames.
 * requireActivity throws if the fragment is no longer attached when the thread runs.
 */
package app.collage.online.frame;

import com.obmerix.photocollage.view.frame.adapter.IFrameAdapter;

public final class RefreshFramesRunnable implements Runnable {
    public final OfflineFrameFragment fragment;

    public RefreshFramesRunnable(OfflineFrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.requireActivity().runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                IFrameAdapter frameAdapter = fragment.frameAdapter;
                if (frameAdapter != null) {
                    frameAdapter.setFrames(OfflineFrameFragment.loadFrames(fragment));
                }
            }
        });
    }
}
