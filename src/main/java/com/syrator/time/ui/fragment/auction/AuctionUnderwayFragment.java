/*
 * Shows a paged list of auctions under way from ExchangeApi.getAuctionUnderway, with the same
 * binding, presenter wiring, first-page load on resume and no-network handling as the
 * previous-auction list. Each successful load that shows rows also calls startRefreshTimer. Its
 * first call starts a one-second Timer that redraws the adapter and fetches the server time, and
 * later calls only refetch the server time and turn the countdown on. The Timer spans many
 * requests and is cancelled in onDetach. onActivityCreated must run first, since the callbacks and
 * the timer use the adapter and presenter it creates.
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

public class AuctionUnderwayFragment extends BaseFragment implements BaseListPresenter.PageRequestListener {

    @BindView(R.id.display_status_layout)
    DisplayStatusViewLayout mStatusViewLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLayoutLoadmore;

    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;

    private BaseListPresenter presenter;
    protected AuctionListAdapter adapter;
    /**
     * Set to the key of the latest onPageChanged call; onResult reads this field, while onSuccess
     * reads the key captured by its own request.
     */
    protected String startId;
    /**
     * Created on the first startRefreshTimer call; whether it is null picks the branch there, and
     * onDetach cancels it.
     */
    private Timer refreshTimer;

    public static AuctionUnderwayFragment newInstance() {
        return new AuctionUnderwayFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auction_notice, container, false);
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
        mLayoutLoadmore.setup();
        // The presenter gets the recycler, pull-to-refresh and load-more views and routes its page
        // requests to onPageChanged through setListener.
        presenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        presenter.setListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        onPageChanged("");
    }

    @Override
    public void onPageChanged(final String startId) {
        this.startId = startId;
        HttpClient.getInstance().create(ExchangeApi.class).getAuctionUnderway(startId)
                .enqueue(new ResultCallback<AuctionStartedResponse>() {
            @Override
            public void onSuccess(AuctionStartedResponse response) {
                mStatusViewLayout.hideNoNetwork();
                // Null data on a later page returns before the empty view is hidden or any rows
                // change. Null data with an empty startId instead fails the next test and shows
                // the empty view.
                if (response.data == null && !TextUtils.isEmpty(startId)) {
                    return;
                }
                if ((response.data != null && response.data.list != null && !response.data.list.isEmpty())
                        || !TextUtils.isEmpty(startId)) {
                    mStatusViewLayout.hideEmptyView();
                    // response.data is non-null here: null data with an empty startId fails the
                    // test above, and with a non-empty startId it already returned.
                    if (TextUtils.isEmpty(startId)) {
                        adapter.setData(response.data.list);
                    } else {
                        adapter.addData(response.data.list);
                    }
                    presenter.loadPage(response.data.next);
                    // Called after every successful first page with rows and after every later
                    // page, so each such load refetches the server time.
                    startRefreshTimer();
                } else {
                    mStatusViewLayout.showEmptyView(R.drawable.empty_view_auction, getEmptyTextRes());
                    if (response.data != null && response.data.list != null) {
                        adapter.setData(response.data.list);
                    }
                }
            }

            @Override
            public boolean onResult(int status, @Nullable AuctionStartedResponse response, @Nullable Throwable throwable) {
                if (status == -1) {
                    // The no-network view appears only for a failed first page with an empty
                    // adapter; its retry reloads from the first page.
                    if (TextUtils.isEmpty(AuctionUnderwayFragment.this.startId) && adapter.getDataCount() <= 0) {
                        mStatusViewLayout.showNoNetworkWithMargin(R.dimen.top_margin_no_internet_search_fragment
                                , new CallbackRelativeLayout.Listener() {
                            @Override
                            public void onAction() {
                                AuctionUnderwayFragment.this.showLoading();
                                AuctionUnderwayFragment.this.onPageChanged("");
                            }
                        });
                    }
                }
                return false;
            }

            @Override
            public void onStart() {
                hideProgressDialog();
                mLayoutPtr.refreshComplete();
            }
        });
    }

    // Ticks the countdown once a second and syncs the adapter with the server clock.
    private void startRefreshTimer() {
        // The first call schedules the ticks with no delay and a 1000 ms period, then fetches the
        // server time once.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so the adapter changes are
                    // handed to postToHandler rather than made there.
                    postToHandler(new Runnable() {
                        @Override
                        public void run() {
                            // Each tick turns the countdown flag off and redraws every row.
                            adapter.setShowCountDown(false);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }, 0, 1000);

            HttpClient.getInstance().create(ExchangeApi.class).getServerTime()
                    .enqueue(new ResultCallback<ServerTimeResponse>() {
                @Override
                public void onSuccess(ServerTimeResponse response) {
                    if(response != null){
                        // The first fetch only stores the server time; the countdown flag stays as
                        // the ticks set it.
                        adapter.setServerTimeMillis(response.data.timestamp);
                    }
                }

                @Override
                public boolean onResult(int status, @Nullable ServerTimeResponse response, @Nullable Throwable throwable) {
                    return false;
                }
            });
        } else {
            HttpClient.getInstance().create(ExchangeApi.class).getServerTime()
                    .enqueue(new ResultCallback<ServerTimeResponse>() {
                @Override
                public void onSuccess(ServerTimeResponse response) {
                    if(response != null){
                        adapter.setServerTimeMillis(response.data.timestamp);
                        // On later loads the countdown is turned on with the new server time,
                        // until the next tick, at most 1000 ms later, turns it off again.
                        adapter.setShowCountDown(true);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public boolean onResult(int status, @Nullable ServerTimeResponse response, @Nullable Throwable throwable) {
                    return false;
                }
            });
        }
    }

    @Override
    protected void onNoInternetRetry() {
        super.onNoInternetRetry();
        // Clears the presenter's paging after the base retry handling.
        presenter.resetPaging();
    }

    /**
     * Empty-view text for this list, read in onSuccess; a subclass can override it.
     */
    protected int getEmptyTextRes() {
        return R.string.auction_empty_notice;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the once-a-second ticks so no more adapter redraws are posted after detach.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }
}
