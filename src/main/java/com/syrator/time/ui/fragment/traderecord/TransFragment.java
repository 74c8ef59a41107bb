/*
 * Shows a list of past deal records in a RecyclerView, fetching one page at a time from TradeApi.
 * onActivityCreated builds the adapter and layout manager and hands the list, pull-to-refresh and
 * load-more views to a BaseListPresenter. It then requests the first page itself. The fragment
 * registers itself as the presenter's PageRequestListener, and each page arrives through
 * onPageChanged. Each response gives the presenter the next-page key and then either replaces or
 * appends rows. The shared adapter's row count decides whether the empty view is shown.
 */
package com.syrator.time.ui.fragment.traderecord;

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
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.net.http.api.TradeApi;
import com.syrator.time.net.http.response.DealRecordResponse;
import com.syrator.time.ui.adapter.DealRecordViewHolder;
import com.syrator.time.ui.fragment.market.MarketOrderFragment;
import com.syrator.time.ui.widget.DisplayStatusViewLayout;

public class TransFragment extends BaseFragment implements BaseListPresenter.PageRequestListener {

    /**
     * Passes no arguments; the fragment needs none.
     */
    public static TransFragment newInstance() {
        return new TransFragment();
    }

    @BindView(R.id.display_status_layout)
    DisplayStatusViewLayout mStatusViewLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLayoutLoadmore;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;

    /**
     * Created in onActivityCreated, so it stays null until the views are bound and the list is set
     * up.
     */
    private BaseListPresenter presenter;
    /**
     * Holds every row loaded so far; onPageChanged replaces its rows for the first page and
     * appends to them for later pages.
     */
    private SimpleRecyclerAdapter adapter;

    public TransFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_trans, container, false);
        // The annotated view fields can be used only after this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Every row uses a DealRecordViewHolder in the pastDeal tab mode, whatever viewType is
        // passed.
        adapter = new SimpleRecyclerAdapter() {
            @Override
            protected AbstractViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return createDealRecordViewHolder(parent, viewType);
            }

            protected DealRecordViewHolder createDealRecordViewHolder(ViewGroup parent, int viewType) {
                return new DealRecordViewHolder(parent, MarketOrderFragment.OrderTab.pastDeal);
            }
        };
        // 排列
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Load-more is initialised before the presenter takes over the container.
        mLayoutLoadmore.initLoadMore();
        //创建BaseListPresenter实例
        presenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        presenter.setListener(this);

        // Pull-to-refresh is turned off, so the list is filled only by this first call and by
        // later load-more pages.
        mLayoutPtr.setEnabled(false);
        // An empty key asks for the first page.
        onPageChanged("");
    }

    /**
     * The user's past deals in the time market, all of them up to now; an empty key is the first
     * page and replaces the rows.
     */
    @Override
    public void onPageChanged(final String startId) {
        // The range runs from 0 up to now in Unix seconds; for example, 1700000000000 ms becomes
        // 1700000000.
        HttpClient.getInstance().create(TradeApi.class).getDealRecords(startId, 0, System.currentTimeMillis() / 1000)
                .enqueue(new ResultCallback<DealRecordResponse>() {
                    @Override
                    public void onSuccess(DealRecordResponse response) {
                        // The reply can arrive after the fragment has left its activity; returning
                        // here keeps the code away from views that are no longer attached.
                        if (getActivity() == null || isDetached()) return;
                        // The next key is given to the presenter before the rows are touched; a
                        // response without data gives an empty key.
                        presenter.loadPage(response.data != null ? response.data.next : "");
                        if (response.data != null && response.data.list != null && !response.data.list.isEmpty()) {
                            // An empty startId marks the first page; a response with a null or
                            // empty list leaves the rows as they were.
                            if (TextUtils.isEmpty(startId)) {
                                adapter.setData(response.data.list);
                            } else {
                                adapter.addData(response.data.list);
                            }
                        }
                        // This checks the adapter's total count, not this page alone, so an empty
                        // later page keeps the earlier rows visible.
                        if (adapter.getDataCount() == 0) {
                            mStatusViewLayout.showEmptyView(R.drawable.empty_view_purchase_record, R.string.market_empty_order);
                        } else {
                            mStatusViewLayout.hideEmptyView();
                        }
                    }

                    @Override
                    public boolean onResult(int code, @Nullable DealRecordResponse response, @Nullable Throwable e) {
                        // This only checks for an activity, unlike onSuccess, which also checks
                        // isDetached.
                        if (getActivity() != null) {
                            // the same page again on the next load
                            presenter.loadPage(startId);
                        }
                        return false;
                    }
                });
    }
}
