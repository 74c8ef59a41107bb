package com.eldabex.base.ui.widget.ptr.loadmore;

/**
 * A list that asks its {@link LoadMoreHandler} for the next page when it is scrolled to the end.
 */
public interface LoadMoreContainer {

    void setLoadMoreHandler(LoadMoreHandler handler);

    /**
     * Whether the footer shows its loading state for the first page too.
     */
    void setShowLoadingForFirstPage(boolean showLoading);

    /**
     * Whether reaching the end of the list asks for the next page by itself.
     */
    void setAutoLoadMore(boolean autoLoadMore);

    /**
     * The page asked for has arrived. emptyResult: the list is empty; hasMore: there is another
     * page to ask for.
     */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    /**
     * The page asked for failed; the next scroll to the end asks again.
     */
    void loadMoreError(int errorCode, String errorMessage);
}
