/*
 * Connects a pull-to-refresh frame and a RecyclerView to the paging state kept by
 * BaseListPresenter. When the frame begins a refresh, the presenter passes the current nextPage to
 * the listener. A pull may start only when that page is valid and the content view can be pulled
 * down. The page state, listener and validity check all come from the base class.
 */
package com.syrator.time.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eldabex.base.ui.widget.ptr.lib.PtrFrameLayout;
import com.eldabex.base.ui.widget.ptr.lib.PtrHandler;
import com.eldabex.base.ui.widget.ptr.lib.PtrScrollChecker;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreHandler;
import com.syrator.planet.presenter.BaseListPresenter;

/**
 * 下拉刷新、加载分页
 */

public class RefreshLoadMorePresenter extends BaseListPresenter implements PtrHandler, LoadMoreHandler {

    public RefreshLoadMorePresenter(RecyclerView recyclerView, PtrFrameLayout ptrFrameLayout) {
        super(recyclerView, ptrFrameLayout, null);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // With no listener set, the refresh begins but nothing is told which page to load.
        if (listener != null) {
            listener.onPageChanged(nextPage);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when nextPage passes isPageValid and
        // PtrScrollChecker.canPullDown accepts the content view.
        return isPageValid(nextPage) && PtrScrollChecker.canPullDown(content);
    }
}
