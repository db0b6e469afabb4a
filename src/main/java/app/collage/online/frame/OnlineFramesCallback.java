/*
 * Handles the reply to an online frame request. Whatever the outcome, it hides the progress bar
 * and refreshes the fragment's network views. On a successful reply with a body, each Frame
 * becomes an IFrame and both lists are appended to the fragment's frame adapter. Unlike
 * LoadMoreFramesRunnable, it touches neither a loading placeholder nor the scroll listener's
 * loading flag.
 */
package app.collage.online.frame;

import android.view.View;
import android.widget.ProgressBar;

import com.obmerix.photocollage.model.IFrame;

import app.ui.ids.ViewIds;
import app.frame.model.Frame;
import app.frame.model.MoreFrameResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class OnlineFramesCallback implements Callback<MoreFrameResponse> {
    public final OnlineFrameFragment fragment;

    public OnlineFramesCallback(OnlineFrameFragment onlineFrameFragment) {
        fragment = onlineFrameFragment;
    }

    @Override
    public void onFailure(Call<MoreFrameResponse> call, Throwable th) {
        if (call == null) {
            Intrinsics.throwJavaNpe("call");
            throw null;
        }
        if (th == null) {
            Intrinsics.throwJavaNpe("t");
            throw null;
        }

        // The null check lets a reply arrive when there is no progress bar view to hide.
        ProgressBar progressBar = (ProgressBar) fragment.findCachedView(ViewIds.progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        OnlineFrameFragment.updateNetworkViews(fragment);
    }

    @Override
    public void onResponse(Call<MoreFrameResponse> call, Response<MoreFrameResponse> response) {
        if (call == null) {
            Intrinsics.throwJavaNpe("call");
            throw null;
        }
        if (response == null) {
            Intrinsics.throwJavaNpe("response");
            throw null;
        }

        ProgressBar progressBar = (ProgressBar) fragment.findCachedView(ViewIds.progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // A body with an unsuccessful status gets the same handling as a failure: the progress bar
        // is hidden and only the network views are refreshed.
        if (response.body() != null && response.isSuccessful()) {
            OnlineFrameFragment.updateNetworkViews(fragment);
            Object body = response.body();
            if (body == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            List<Frame> flowers = ((MoreFrameResponse) body).frameList;
            // An empty list leaves the adapter untouched. Otherwise the thumb URL, full URL and
            // frame number are copied in server order, so iFrames lines up index by index with
            // flowers.
            if (!flowers.isEmpty()) {
                ArrayList<IFrame> iFrames = new ArrayList<>();
                Iterator it = flowers.iterator();
                while (it.hasNext()) {
                    Frame frame = (Frame) it.next();

                    String imageThumb = frame.imgThumb;
                    Intrinsics.checkNotNullExpressionValue(imageThumb, "moreFrame.imgThumb");
                    String imageBig = frame.imgUrl;
                    Intrinsics.checkNotNullExpressionValue(imageBig, "moreFrame.imgUrl");
                    iFrames.add(new IFrame(imageThumb, imageBig, frame.numberFrame));
                }
                OnlineFrameFragment.getFrameAdapter(fragment).addItems(flowers, iFrames);
            }
        } else {
            OnlineFrameFragment.updateNetworkViews(fragment);
        }
    }
}
