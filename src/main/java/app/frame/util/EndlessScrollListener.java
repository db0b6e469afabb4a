/*
 * Starts paging in a RecyclerView. On each scroll event it compares the last visible position with
 * the item count and calls loadMoreListener once the end is within the threshold. The loading flag
 * latches to true after a request, so no further request fires until the owner resets it.
 */
package app.frame.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.LoadMoreListener;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public int visibleThreshold = 9;
    public int lastVisiblePosition;
    public boolean loading;
    public RecyclerView.LayoutManager layoutManager;
    public LoadMoreListener loadMoreListener;

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // The threshold counts rows, not items: with 3 spans it becomes 9 * 3 = 27 items from the
        // end.
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        int totalItemCount = layoutManager.getItemCount();

        if (layoutManager instanceof GridLayoutManager)
            lastVisiblePosition = ((GridLayoutManager)layoutManager).findLastVisibleItemPosition();
        else if (layoutManager instanceof LinearLayoutManager)
            lastVisiblePosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();

        // For example, with 100 items, last visible position 73 and threshold 27, the check 100 <=
        // 100 holds and a load starts.
        if (!loading && totalItemCount <= (lastVisiblePosition + visibleThreshold)) {
            if (loadMoreListener != null)
                loadMoreListener.onLoadMore();
            loading = true;
        }
    }
}
