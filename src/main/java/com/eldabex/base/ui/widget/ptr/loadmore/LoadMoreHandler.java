package com.eldabex.base.ui.widget.ptr.loadmore;

/**
 * Asked by a {@link LoadMoreContainer} for the next page once its list is scrolled to the end.
 * The handler loads it and then calls {@link LoadMoreContainer#loadMoreFinish(boolean, boolean)}.
 */
public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
