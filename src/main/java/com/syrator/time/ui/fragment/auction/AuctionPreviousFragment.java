/*
 * Shows a paged list of previous auctions fetched through ExchangeApi.getAuctionPrevious.
 * onCreateView binds the views, and onActivityCreated builds the adapter and a BaseListPresenter
 * that holds the recycler, pull-to-refresh and load-more views. onResume shows loading and
 * requests the first page with an empty startId. Each response either replaces or appends the
 * adapter's rows and hands response.data.next to the presenter, or shows the empty view instead.
 * onActivityCreated must run before onResume and before any callback, because they use the adapter
 * and presenter it creates.
 */
package com.syrator.time.ui.fragment.auction;

import android.content.Context;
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
import com.syrator.time.ui.adapter.AuctionListAdapter;
import com.syrator.time.ui.widget.DisplayStatusViewLayout;

/**
 * Lists previous auctions. The startId passed to onPageChanged works as a page cursor: an empty
 * startId loads the first page, and any other value loads a following page.
 */
public class AuctionPreviousFragment extends BaseFragment implements BaseListPresenter.PageRequestListener {

    @BindView(R.id.display_status_layout)
    DisplayStatusViewLayout mStatusViewLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLayoutLoadmore;

    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;

    /**
     * Created in onActivityCreated; onSuccess and onNoInternetRetry dereference it, so neither may
     * run before that point.
     */
    private BaseListPresenter presenter;
    protected AuctionListAdapter adapter;
    protected String startId;

    public static AuctionPreviousFragment newInstance() {
        return new AuctionPreviousFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is shared with AuctionUnderwayFragment; binding here fills the four @BindView
        // fields that onActivityCreated then uses.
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
        // The presenter gets the recycler, pull-to-refresh and load-more views, and setListener
        // registers this fragment as its PageRequestListener, the interface onPageChanged
        // implements.
        presenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        presenter.setListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoading();
        // Every resume restarts from the first page, so returning to the fragment replaces the
        // list through setData instead of appending to it.
        onPageChanged("");
    }

    @Override
    public void onPageChanged(final String startId) {
        // onResult reads this field, the startId of the most recent call; onSuccess reads the key
        // of its own request.
        this.startId = startId;
        HttpClient.getInstance().create(ExchangeApi.class).getAuctionPrevious(startId)
                .enqueue(new ResultCallback<AuctionStartedResponse>() {
            @Override
            public void onSuccess(AuctionStartedResponse response) {
                mStatusViewLayout.hideNoNetwork();
                // A non-empty startId keeps the list visible even when this page adds nothing,
                // because earlier pages are already shown.
                if ((response.data != null && response.data.list != null && !response.data.list.isEmpty())
                        || !TextUtils.isEmpty(startId)) {
                    mStatusViewLayout.hideEmptyView();
                    // Null data reaches this point only when startId is non-empty; the method then
                    // returns after hiding the empty view, keeping the rows and skipping
                    // presenter.loadPage.
                    if (response.data == null) {
                        return;
                    }
                    // An empty startId marks a first page or a refresh, so old rows are replaced;
                    // any other startId appends the page after the rows already shown.
                    if (TextUtils.isEmpty(startId)) {
                        adapter.setData(response.data.list);
                    } else {
                        adapter.addData(response.data.list);
                    }
                    presenter.loadPage(response.data.next);
                } else {
                    // Only a first page with a null or empty list lands here; an empty list still
                    // goes to setData so rows from an earlier load are cleared, while a null list
                    // leaves the adapter unchanged.
                    mStatusViewLayout.showEmptyView(R.drawable.empty_view_auction, getEmptyTextRes());
                    if (response.data != null && response.data.list != null) {
                        adapter.setData(response.data.list);
                    }
                }
            }

            @Override
            public boolean onResult(int status, @Nullable AuctionStartedResponse response, @Nullable Throwable throwable) {
                if (status == -1) {
                    // The no-network view appears only when the latest request was for the first
                    // page and the adapter holds no rows; a failed later page keeps the rows
                    // already shown.
                    if (TextUtils.isEmpty(AuctionPreviousFragment.this.startId) && adapter.getDataCount() <= 0) {
                        mStatusViewLayout.showNoNetworkWithMargin(R.dimen.top_margin_no_internet_search_fragment
                                , new CallbackRelativeLayout.Listener() {
                            @Override
                            public void onAction() {
                                AuctionPreviousFragment.this.showLoading();
                                // Retry always starts over from the first page, with the loading
                                // state shown again.
                                AuctionPreviousFragment.this.onPageChanged("");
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


    @Override
    protected void onNoInternetRetry() {
        super.onNoInternetRetry();
        // Runs the base retry handling first, then clears the presenter's paging through
        // resetPaging.
        presenter.resetPaging();
    }

    /**
     * Supplies the empty-view text used in onSuccess; a subclass can override it to change that
     * text.
     */
    protected int getEmptyTextRes() {
        return R.string.auction_empty_previous;
    }
}
