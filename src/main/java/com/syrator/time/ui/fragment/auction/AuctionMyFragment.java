/*
 * Shows the user's own auctions as a paged, pull-to-refresh list whose items carry countdowns. The
 * view is inflated and bound first. Then onActivityCreated builds the adapter and a
 * BaseListPresenter, which calls back into onPageChanged with a start id for each page. Every
 * onResume reloads from the first page with an empty start id. Each successful non-empty page
 * replaces or extends the adapter data, hands the next id to the presenter and starts or refreshes
 * a one-second timer that redraws the list using the server time; onDetach cancels that timer.
 */
package com.syrator.time.ui.fragment.auction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.planet.ui.widget.CallbackRelativeLayout;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.response.AuctionStartedResponse;
import com.syrator.time.net.http.response.ServerTimeResponse;
import com.syrator.time.ui.adapter.AuctionListAdapter;
import com.syrator.time.ui.widget.DisplayStatusViewLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的竞拍
 *
 */
public class AuctionMyFragment extends BaseFragment implements BaseListPresenter.PageRequestListener {

    /**
     * Switches the screen between the list, the empty view and the no-network view with its retry
     * action.
     */
    @BindView(R.id.display_status_layout) DisplayStatusViewLayout mStatusViewLayout;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.layout_loadmore) LoadMoreRecyclerViewContainer mLayoutLoadmore;
    @BindView(R.id.layout_ptr) SPtrFrameLayout mLayoutPtr;

    /**
     * Start id of the most recently requested page; an empty value means the first page. onResult
     * reads this field rather than the callback's parameter, so it sees the newest request.
     */
    protected String startId;
    private BaseListPresenter presenter;
    /**
     * Holds the loaded auctions and the server time used by the countdowns. The page callbacks and
     * the timer both use it.
     */
    protected AuctionListAdapter adapter;
    /**
     * Created by the first startRefreshTimer call and reused by every later call.
     */
    private Timer refreshTimer;

    public static AuctionMyFragment newInstance() {
        return new AuctionMyFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auction_notice, container, false);
        // Must run before onActivityCreated, which reads the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new AuctionListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mLayoutLoadmore.useDefaultFooter();
        // Ties together the list, the pull-to-refresh frame and the load-more container. With this
        // fragment as its listener, the presenter requests later pages through onPageChanged.
        presenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        presenter.setListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        // Runs on every resume, not only the first, so returning to the screen reloads page one
        // and replaces the list.
        onPageChanged("");
    }

    @Override
    public void onPageChanged(final String startId) {
        this.startId = startId;
        HttpClient.getInstance().create(ExchangeApi.class).getMyAuctions(startId).enqueue(new ResultCallback<AuctionStartedResponse>() {

            @Override
            public void onSuccess(AuctionStartedResponse response) {
                mStatusViewLayout.hideNoNetwork();
                // Example: a first page with three items takes this branch, and so does any later
                // page, even an empty one. A first page whose data or list is null or empty goes
                // to the empty view instead.
                if ((null != response.data && null != response.data.list && !response.data.list.isEmpty()) || !TextUtils.isEmpty(startId)) {
                    mStatusViewLayout.hideEmptyView();
                    // Reached only for a later page with null data. The empty view stays hidden,
                    // and neither the adapter nor the paging changes.
                    if (null == response.data) {
                        return;
                    }
                    // An empty start id means a fresh first page, so the old items are replaced
                    // rather than appended.
                    if (TextUtils.isEmpty(startId)) {
                        adapter.setData(response.data.list);
                    } else {
                        adapter.addData(response.data.list);
                    }
                    // Passes the next cursor back so the presenter can request the following page.
                    presenter.loadPage(response.data.next);
                    startRefreshTimer();
                } else {
                    mStatusViewLayout.showEmptyView(R.drawable.empty_view_auction, getEmptyMessageRes());
                    // Clears old items when the first page returns an empty list. A null list
                    // leaves the adapter unchanged.
                    if (null != response.data && null != response.data.list) {
                        adapter.setData(response.data.list);
                    }
                }
            }

            @Override
            public boolean onResult(int code, @Nullable AuctionStartedResponse response, @Nullable Throwable e) {
                // Code -1 shows the no-network view only when the latest request was for the first
                // page and nothing is on screen. A failed later page keeps the items already
                // loaded.
                if (-1 == code && TextUtils.isEmpty(AuctionMyFragment.this.startId) && adapter.getDataCount() <= 0) {
                    mStatusViewLayout.showNoNetworkWithMargin(R.dimen.top_margin_no_internet_search_fragment, new CallbackRelativeLayout.Listener() {
                        @Override
                        public void onAction() {
                            // Retry repeats the first-page request, just as onResume does.
                            showLoading();
                            onPageChanged("");
                        }
                    });
                }
                return false;
            }

            @Override
            public void onStart() {
                // Removes the progress dialog and ends the pull-to-refresh animation for this
                // request.
                hideProgressDialog();
                mLayoutPtr.refreshComplete();
            }
        });
    }

    /**
     * Called after every non-empty load. The first call starts a 1000 ms tick with no initial
     * delay and fetches server time once. Later calls only refetch server time, then redraw at
     * once with setShowCountDown(true).
     */
    private void startRefreshTimer() {
        if (refreshTimer == null) {
            // java.util.Timer runs its tasks on a background thread, so the adapter work below is
            // posted through postToHandler instead of being done in run().
            refreshTimer = new Timer();
            // ticks the countdowns once per second on the main thread
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    postToHandler(new Runnable() {
                        @Override
                        public void run() {
                            // Each tick redraws with setShowCountDown(false). This differs from
                            // the immediate redraw after a server-time refetch, which passes true.
                            adapter.setShowCountDown(false);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }, 0, 1000);

            // The first fetch only stores the time. The next tick, at most a second later, redraws
            // the list with it.
            HttpClient.getInstance().create(ExchangeApi.class).getServerTime().enqueue(new ResultCallback<ServerTimeResponse>() {
                @Override
                public void onSuccess(ServerTimeResponse response) {
                    if (response != null) {
                        adapter.setServerTimeMillis(response.data.timestamp);
                    }
                }

                @Override
                public boolean onResult(int code, @Nullable ServerTimeResponse response, @Nullable Throwable e) {
                    return false;
                }
            });

        } else {
            // Refetched after each later non-empty page, so the countdowns are re-based on a fresh
            // server timestamp.
            HttpClient.getInstance().create(ExchangeApi.class).getServerTime().enqueue(new ResultCallback<ServerTimeResponse>() {
                @Override
                public void onSuccess(ServerTimeResponse response) {
                    if (response != null) {
                        adapter.setServerTimeMillis(response.data.timestamp);
                        adapter.setShowCountDown(true);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public boolean onResult(int code, @Nullable ServerTimeResponse response, @Nullable Throwable e) {
                    return false;
                }
            });
        }
    }

    @Override
    protected void onNoInternetRetry() {
        super.onNoInternetRetry();

        // After the base retry handling, the presenter's paging state is reset so loading starts
        // again from its initial state.
        presenter.resetPaging();
    }

    /**
     * Text resource shown with the empty view; subclasses can override it. Here it is the message
     * for the user's own auctions.
     */
    protected int getEmptyMessageRes(){
        return R.string.auction_empty_my;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (refreshTimer != null) {
            // Stops the tick, so redraws are no longer posted for a detached fragment. A cancelled
            // Timer accepts no new tasks.
            refreshTimer.cancel();
        }
    }
}
