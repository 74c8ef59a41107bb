/*
 * Pages content shown under an AppBarLayout. A refresh gesture clears the cursor and asks the
 * PageLoadListener for the first page with null. A load-more callback asks for the stored cursor.
 * The caller passes each result's cursor to loadPage, which ends the refresh indicator and stores
 * it. The app bar's latest vertical offset, recorded by onOffsetChanged, is what checkCanDoRefresh
 * tests.
 */
package com.syrator.planet.presenter;

import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;

import com.eldabex.base.log.Logger;
import com.eldabex.base.ui.widget.ptr.lib.PtrFrameLayout;
import com.eldabex.base.ui.widget.ptr.lib.PtrHandler;
import com.eldabex.base.ui.widget.ptr.lib.PtrScrollChecker;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreContainer;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreHandler;

/**
 * Pull-to-refresh and load-more paging for a screen with an AppBarLayout;
 * refreshing is only allowed while the app bar is fully expanded.
 */

public class CoordinatorLayoutPresenter implements PtrHandler, AppBarLayout.OnOffsetChangedListener,
        LoadMoreHandler {

    protected String nextPage;
    protected PtrFrameLayout ptrLayout;
    protected AppBarLayout appBarLayout;
    protected PageLoadListener listener;
    /**
     * Latest offset reported by the app bar. It starts at 0, so refresh is allowed before the
     * first report.
     */
    private int verticalOffset;

    /**
     * Registers only the refresh handler and the offset listener. onLoadMore fires only if the
     * caller gives this presenter to a LoadMoreContainer.
     */
    public CoordinatorLayoutPresenter(AppBarLayout appBarLayout,
                                      PtrFrameLayout ptrLayout) {
        this.appBarLayout = appBarLayout;
        this.ptrLayout = ptrLayout;
        if (this.ptrLayout != null) {
            this.ptrLayout.setPtrHandler(this);
        }
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
    }

    public void setListener(PageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        if (listener != null) {
            listener.onPageChanged(nextPage);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // With no listener the cursor is left as it was and nothing is requested.
        if (listener != null) {
            nextPage = "";
            listener.onPageChanged(null);
        }
    }

    public void loadPage(String next) {
        isPageValid(next);
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }

        // Stored unconditionally, so an empty or null cursor replaces the previous one and is what
        // the next onLoadMore passes on.
        nextPage = next;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        return verticalOffset == 0 && PtrScrollChecker.canPullDown(content);
    }

    /**
     * Positive numbers and non-empty non-numeric strings count as valid, while "0", null and "" do
     * not.
     */
    private boolean isPageValid(String nextPage) {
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

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        this.verticalOffset = verticalOffset;
        Logger.debug("appbaroffset %d", verticalOffset);
    }

    public interface PageLoadListener {
        void onPageChanged(String nextPage);
    }
}
