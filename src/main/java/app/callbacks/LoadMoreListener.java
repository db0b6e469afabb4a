package app.callbacks;

/**
 * Told when a list is scrolled to its end, so the next page can be loaded.
 */
public interface LoadMoreListener {
    /**
     * No page number is passed, so the implementer keeps track of which page comes next.
     */
    void onLoadMore();
}
