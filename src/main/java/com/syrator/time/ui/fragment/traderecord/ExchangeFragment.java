/*
 * Shows a paged vertical list of exchange records with pull-to-refresh, load-more, empty and
 * no-network states. onActivityCreated wires a BaseListPresenter to the list views, makes this
 * fragment its page listener, and requests the first page itself with a null key. onPageChanged
 * fetches a page by key. Its callback replaces items on the first page, appends them otherwise,
 * and passes the response's next key to presenter.loadPage. The key is final so the callback can
 * see which page it is handling. Tapping a row opens the success screen for that order.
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

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.planet.ui.widget.CallbackRelativeLayout;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.net.http.api.UserApi;
import com.syrator.time.net.http.response.ExchangeRecordResponse;
import com.syrator.time.ui.activity.exchange.ExchangeSuccessActivity;
import com.syrator.time.ui.adapter.ExchangeViewHolder;
import com.syrator.time.ui.widget.DisplayStatusViewLayout;

public class ExchangeFragment extends BaseFragment implements BaseListPresenter.PageRequestListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLayoutLoadmore;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;
    @BindView(R.id.display_status_layout)
    DisplayStatusViewLayout mStatusViewLayout;
    private BaseListPresenter presenter;
    private SimpleRecyclerAdapter adapter;

    public static ExchangeFragment newInstance() {
        return new ExchangeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exchange, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new SimpleRecyclerAdapter() {
            @Override
            protected com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // Every row uses ExchangeViewHolder, and the click handler casts items to
                // ExchangeRecordResponse.ListEntity, so the adapter must hold only that type.
                return new ExchangeViewHolder(parent, R.layout.item_exchange_fragment);
            }

            @Override
            protected void onBindItem(com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder holder, final Object item) {
                super.onBindItem(holder, item);
                holder.getRootView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Needs the item's order and exchange to be non-null, because their id and
                        // type are passed to the success screen.
                        ExchangeRecordResponse.ListEntity listEntity = (ExchangeRecordResponse.ListEntity) item;
                        ExchangeSuccessActivity.start(getActivity(), listEntity.order.id, listEntity.exchange.getType());
                    }
                });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mLayoutLoadmore.initFooter();
        presenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        presenter.setListener(this);
        // The loading screen is shown here and, for the same null key on an empty adapter, again
        // inside onPageChanged.
        showLoading();
        // null counts as the first page because TextUtils.isEmpty(null) is true. The retry action
        // uses "" to the same effect.
        onPageChanged(null);
    }

    @Override
    public void onPageChanged(final String key) {
        if (TextUtils.isEmpty(key) && adapter.getDataCount() <= 0) {
            showLoading();
        }
        HttpClient.getInstance().create(UserApi.class).getExchangeRecord(key)
                .enqueue(new ProgressCallback<ExchangeRecordResponse>() {
                    @Override
                    public void completed(ExchangeRecordResponse response) {
                        // Any completed response removes a no-network view left by an earlier
                        // failure.
                        mStatusViewLayout.hideNoNetwork();
                        // An empty or missing list on the first page shows the empty-record view.
                        // On a later page the empty view is hidden and the presenter still gets
                        // the next key.
                        if (response.data == null || response.data.list == null || response.data.list.isEmpty()) {
                            if (!TextUtils.isEmpty(key)) {
                                mStatusViewLayout.hideEmptyView();
                                if (TextUtils.isEmpty(key)) {
                                    adapter.setItems(response.data.list);
                                } else if (response.data != null && response.data.list != null) {
                                    adapter.addItems(response.data.list);
                                }
                                // When data is null, the presenter gets null as the next key.
                                presenter.loadPage(response.data != null ? response.data.next : null);
                            } else {
                                mStatusViewLayout.showEmptyView(R.drawable.empty_view_purchase_record, R.string.empty_exchange_record);
                            }
                        } else {
                            mStatusViewLayout.hideEmptyView();
                            // Example: key "" replaces the adapter contents with this page, while
                            // a key taken from an earlier next value appends to them.
                            if (TextUtils.isEmpty(key)) {
                                adapter.setItems(response.data.list);
                            } else {
                                adapter.addItems(response.data.list);
                            }
                            // Hands the presenter the key for the following page.
                            presenter.loadPage(response.data.next);
                        }
                    }

                    @Override
                    public boolean onError(int e, @Nullable ExchangeRecordResponse response, @Nullable Throwable error) {
                        // Only code -1 is handled, and only for a first-page request with no rows
                        // shown. Other failures leave the current view as it is.
                        if (e == -1) {
                            if (TextUtils.isEmpty(key) && adapter.getDataCount() <= 0) {
                                mStatusViewLayout.showNoNetworkWithMargin(R.dimen.top_margin_no_internet_search_fragment, new CallbackRelativeLayout.Listener() {
                                    @Override
                                    public void onAction() {
                                        // The retry shows the loading screen and reloads the first
                                        // page with an empty key.
                                        showLoading();
                                        onPageChanged("");
                                    }
                                });
                            }

                        }
                        return false;
                    }

                    @Override
                    public void onStart() {
                        // Clears the progress dialog and ends any pull-to-refresh animation.
                        hideProgressDialog();
                        mLayoutPtr.finishRefresh();
                    }
                });

    }
}
