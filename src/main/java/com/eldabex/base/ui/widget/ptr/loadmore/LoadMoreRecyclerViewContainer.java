package com.eldabex.base.ui.widget.ptr.loadmore;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldabex.base.R;

/**
 * Load-more for a RecyclerView: when the list is scrolled to its end and another page exists, the
 * {@link LoadMoreHandler} is asked for it, and the footer shows a loading state until
 * {@link #loadMoreFinish(boolean, boolean)}.
 * <p>
 * The RecyclerView is the first one inside this container, or else the first one beside it in
 * its parent; {@link #setRecyclerView(RecyclerView)} names it directly.
 */
public class LoadMoreRecyclerViewContainer extends LinearLayout implements LoadMoreContainer {

    private RecyclerView recyclerView;
    private LoadMoreHandler loadMoreHandler;
    private View footerView;

    private boolean autoLoadMore = true;
    private boolean showLoadingForFirstPage = false;
    private boolean loading;
    private boolean hasMore = true;
    /** Whether the list was empty at the last finished load (its next load is the first page). */
    private boolean listEmpty = true;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (dy > 0 || (dx == 0 && dy == 0)) {
                checkReachEnd();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                checkReachEnd();
            }
        }
    };

    public LoadMoreRecyclerViewContainer(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    /**
     * Adds the default footer: a small progress wheel with a loading text, shown while a page is
     * loading.
     */
    public void useDefaultFooter() {
        if (footerView != null) {
            return;
        }
        LinearLayout footer = new LinearLayout(getContext());
        footer.setOrientation(HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        ProgressBar progress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        footer.addView(progress);
        TextView text = new TextView(getContext());
        text.setText(R.string.loading);
        text.setPadding(padding, 0, 0, 0);
        footer.addView(text);
        setLoadMoreView(footer);
    }

    /**
     * Same as {@link #useDefaultFooter()}.
     */
    public void setup() {
        useDefaultFooter();
    }

    /**
     * Same as {@link #useDefaultFooter()}.
     */
    public void setupLoadMore() {
        useDefaultFooter();
    }

    /**
     * Same as {@link #useDefaultFooter()}.
     */
    public void init() {
        useDefaultFooter();
    }

    /**
     * Same as {@link #useDefaultFooter()}.
     */
    public void initFooter() {
        useDefaultFooter();
    }

    /**
     * Same as {@link #useDefaultFooter()}.
     */
    public void initLoadMore() {
        useDefaultFooter();
    }

    /**
     * The view shown at the bottom while a page is loading.
     */
    public void setLoadMoreView(View view) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = view;
        if (view != null) {
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            updateFooter();
        }
    }

    public void setRecyclerView(RecyclerView view) {
        if (recyclerView == view) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView = view;
        if (view != null) {
            view.addOnScrollListener(scrollListener);
        }
    }

    public RecyclerView getRecyclerView() {
        if (recyclerView == null) {
            setRecyclerView(findRecyclerView());
        }
        return recyclerView;
    }

    private RecyclerView findRecyclerView() {
        RecyclerView found = findIn(this);
        if (found == null) {
            ViewParent parent = getParent();
            if (parent instanceof ViewGroup) {
                found = findIn((ViewGroup) parent);
            }
        }
        return found;
    }

    private static RecyclerView findIn(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup && !(child instanceof LoadMoreRecyclerViewContainer)) {
                RecyclerView found = findIn((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getRecyclerView();
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.loadMoreHandler = handler;
        getRecyclerView();
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        this.showLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasMore() {
        return hasMore;
    }

    private void checkReachEnd() {
        if (!autoLoadMore || loading || !hasMore || recyclerView == null || recyclerView.getAdapter() == null
                || recyclerView.getAdapter().getItemCount() == 0) {
            return;
        }
        if (!recyclerView.canScrollVertically(1)) {
            performLoadMore();
        }
    }

    /**
     * Asks the handler for the next page now (unless one is already loading or none is left).
     */
    public void performLoadMore() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        updateFooter();
        if (loadMoreHandler != null) {
            loadMoreHandler.onLoadMore(this);
        }
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        this.loading = false;
        this.hasMore = hasMore;
        this.listEmpty = emptyResult;
        updateFooter();
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        this.loading = false;
        updateFooter();
    }

    private void updateFooter() {
        if (footerView == null) {
            return;
        }
        boolean show = loading && (!listEmpty || showLoadingForFirstPage);
        footerView.setVisibility(show ? VISIBLE : GONE);
    }
}
