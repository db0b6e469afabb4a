/*
 * Fetches the next page of online frames for the fragment's selected category and appends it to
 * the frame adapter. MoreFrameLoadListener runs it after a delay, and it enqueues an asynchronous
 * request. The callback refreshes the network views, removes the loading placeholder and, where
 * shown, clears the scroll listener's loading flag. Each returned Frame becomes an IFrame, and
 * both lists go to the adapter together.
 */
package app.collage.online.frame;

import com.obmerix.photocollage.model.IFrame;

import app.frame.model.Frame;
import app.frame.model.MoreFrameResponse;
import app.network.ApiService;
import app.network.RetrofitClient;
import app.frame.util.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;

public final class LoadMoreFramesRunnable implements Runnable {
    public final OnlineFrameFragment fragment;
    /**
     * This is the adapter's item count when loading was triggered. run sends page - 1 to the
     * server, so with 20 items the request carries 19.
     */
    public final int page;

    public LoadMoreFramesRunnable(OnlineFrameFragment onlineFrameFragment, int i) {
        fragment = onlineFrameFragment;
        page = i;
    }

    @Override
    public final void run() {
        // apiService must be set on the fragment before a load runs; otherwise run stops with an
        // uninitialized-property exception before any request is made.
        ApiService apiService = fragment.apiService;
        if (apiService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mApiInterface");
            throw null;
        }
        // The category id is read when run executes, through categoryPosition. A category change
        // during the 500 ms delay therefore makes this request fetch the newly selected category.
        apiService.getFlowers(RetrofitClient.applicationId, String.valueOf(fragment.categories.get(fragment.categoryPosition).id), page - 1).enqueue(new Callback<MoreFrameResponse>() {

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

                OnlineFrameFragment.updateNetworkViews(fragment);
                OnlineFrameFragment.getFrameAdapter(fragment).removeLoadingItem();
                fragment.scrollListener.loading = false;
                th.printStackTrace();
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

                if (!response.isSuccessful() || response.body() == null) {
                    OnlineFrameFragment.updateNetworkViews(fragment);
                    // The loading placeholder is removed on a failed response, and loading is
                    // cleared so that scrolling asks for the page again.
                    OnlineFrameFragment.getFrameAdapter(fragment).removeLoadingItem();
                    fragment.scrollListener.loading = false;
                    return;
                }
                OnlineFrameFragment.updateNetworkViews(fragment);
                OnlineFrameFragment.getFrameAdapter(fragment).removeLoadingItem();

                MoreFrameResponse body = response.body();
                if (body != null) {
                    List<Frame> frames = body.frameList;
                    ArrayList<IFrame> iFrames = new ArrayList<>();
                    // An empty page appends nothing and leaves the loading flag set, unlike the
                    // failure paths, which clear it.
                    if (!frames.isEmpty()) {
                        for (Frame frame : frames) {

                            String imageThumb = frame.imgThumb;
                            Intrinsics.checkNotNullExpressionValue(imageThumb, "moreFrame.imgThumb");

                            String imageBig = frame.imgUrl;
                            Intrinsics.checkNotNullExpressionValue(imageBig, "moreFrame.imgUrl");

                            // The thumb URL, full image URL and frame number are copied in the
                            // order the server listed them, which keeps iFrames index-aligned with
                            // frames for addItems.
                            iFrames.add(new IFrame(imageThumb, imageBig, frame.numberFrame));
                        }
                        OnlineFrameFragment.getFrameAdapter(fragment).addItems(frames, iFrames);
                        EndlessScrollListener scrollListener = fragment.scrollListener;
                        if (scrollListener != null) {
                            scrollListener.loading = false;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mScrollListener");
                            throw null;
                        }
                    }
                }
            }
        });
    }
}
