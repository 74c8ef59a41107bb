/*
 * Drives cursor-based paging for a RecyclerView with pull-to-refresh and load-more containers.
 * Refresh and load-more gestures call the PageRequestListener with a cursor: null for the first
 * page, or the stored nextPage for later ones. The caller fetches that page and hands the result
 * back through appendData or loadPage. appendData puts the items into the SimpleRecyclerAdapter,
 * appending while a cursor is held and replacing otherwise. loadPage then ends the refresh, tells
 * the load-more container whether another page exists, and stores a non-empty cursor. The nextPage
 * field is the state these steps share, and resetPaging clears it so the next result replaces the
 * list.
 */
package com.syrator.planet.presenter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.eldabex.base.ui.widget.ptr.lib.PtrFrameLayout;
import com.eldabex.base.ui.widget.ptr.lib.PtrHandler;
import com.eldabex.base.ui.widget.ptr.lib.PtrScrollChecker;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreContainer;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreHandler;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.time.model.IDataList;

public class BaseListPresenter implements PtrHandler, LoadMoreHandler {

    protected PageRequestListener listener;
    /**
     * Cursor for the following page. resetPaging sets it to empty, and loadPage only overwrites it
     * with a non-empty value.
     */
    protected String nextPage;
    protected LoadMoreContainer loadMoreLayout;
    protected PtrFrameLayout ptrLayout;
    protected RecyclerView recyclerView;
    protected SimpleRecyclerAdapter adapter;

    public BaseListPresenter(RecyclerView recyclerView, PtrFrameLayout ptrLayout, LoadMoreContainer loadMoreLayout) {
        this.recyclerView = recyclerView;
        this.ptrLayout = ptrLayout;
        this.ptrLayout.disableWhenHorizontalMove(true);
        this.loadMoreLayout = loadMoreLayout;
        if (this.ptrLayout != null) {
            this.ptrLayout.setPtrHandler(this);
        }
        if (this.loadMoreLayout != null) {
            this.loadMoreLayout.setLoadMoreHandler(this);
        }
    }

    public void setListener(PageRequestListener listener) {
        this.listener = listener;
    }

    /** Same as {@link #setListener}. */
    public void setPageRequestListener(PageRequestListener listener) {
        setListener(listener);
    }

    public void setAdapter(SimpleRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Null data is ignored entirely, so neither the refresh indicator nor the load-more state is
     * finished for it.
     */
    public void appendData(IDataList data) {
        if (data != null) {
            String nextPage = data.getNext();
            if (adapter != null) {
                // a later page is appended, the first page replaces the items
                if (hasNextPage()) {
                    adapter.addItems(data.getList());
                } else {
                    adapter.setItems(data.getList());
                }
            }

            // Runs after the items are placed, so loadPage counts items after this page was added
            // (when the RecyclerView shows this adapter).
            loadPage(nextPage);
        }
    }

    public boolean isAdapterEmpty() {
        return adapter == null || adapter.getDataCount() == 0;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        if (listener != null) {
            listener.onPageChanged(nextPage);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        resetPaging();
    }

    public void resetPaging() {
        // Empty rather than null, so hasNextPage reports false and the next appendData replaces
        // the items. The listener gets null to mean the first page.
        nextPage = "";
        if (listener != null) {
            listener.onPageChanged(null);
        }
    }

    /**
     * Ends a page request: it stops the pull-to-refresh indicator, then tells the load-more
     * container whether the RecyclerView has no items and whether isPageValid accepts the cursor.
     */
    public void loadPage(String nextPage) {
        boolean isPageValid = isPageValid(nextPage);
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }
        if (loadMoreLayout != null) {
            loadMoreLayout.setShowLoadingForFirstPage(isPageValid);
            loadMoreLayout.loadMoreFinish(recyclerView.getAdapter().getItemCount() == 0, isPageValid);
        }
        // An empty or null cursor leaves the stored one unchanged.
        if (!TextUtils.isEmpty(nextPage)) {
            this.nextPage = nextPage;
        }
    }

    /**
     * A page request ended (next is its cursor, or empty after a failure): same as
     * {@link #loadPage(String)}.
     */
    public void setNextPage(String next) {
        loadPage(next);
    }

    /** Same as {@link #loadPage(String)}. */
    public void onLoadFinished(String next) {
        loadPage(next);
    }

    /**
     * Whether the page being loaded follows an earlier one (a cursor is held), as opposed to the
     * first page.
     */
    public boolean isLoadingMore() {
        return hasNextPage();
    }

    public void loadFirstPage() {
        loadPage(null);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        return PtrScrollChecker.canPullDown(content);
    }

    public boolean hasNextPage() {
        // True for any non-empty cursor, including "0", which isPageValid treats as having no
        // further page.
        return !TextUtils.isEmpty(nextPage) || "0".equals(nextPage);
    }

    /**
     * Numeric cursors count only when positive: "5" gives true and "0" gives false. A non-numeric
     * one such as "abc" counts when non-empty. Null and "" make parseLong throw and then fail the
     * empty check, giving false.
     */
    protected boolean isPageValid(String nextPage) {
        long pageInt = -1;
        try {
            pageInt = Long.parseLong(nextPage);
        } catch (NumberFormatException e) {
        }
        if (pageInt != -1) {
            return pageInt > 0;
        } else {
            return !TextUtils.isEmpty(nextPage);
        }
    }

    public boolean isCurrentPageValid() {
        return isPageValid(nextPage);
    }

    public interface PageRequestListener {
        void onPageChanged(String nextPage);
    }
}
