/*
 * Shows a paged vertical list of presale purchase records with pull-to-refresh, load-more, empty
 * and no-network states, and is the base class of BuyFragment. onPageChanged stores the paging key
 * in keyword and enqueues the request with one shared callback. When the response arrives, the
 * callback reads keyword to choose between replacing and appending items, then passes the next key
 * to presenter.loadPage. Subclasses change the sell type, empty text and endpoint. A divider
 * appears once the list scrolls away from the top.
 */
package com.syrator.time.ui.fragment.traderecord;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.http.callback.BaseCallback;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.planet.ui.widget.CallbackRelativeLayout;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.model.ProductModel;
import com.syrator.time.net.http.api.UserApi;
import com.syrator.time.net.http.response.BuyRecordResponse;
import com.syrator.time.ui.adapter.PreRecordAdapter;
import com.syrator.time.ui.widget.DisplayStatusViewLayout;

public class PreFragment extends BaseFragment implements BaseListPresenter.PageRequestListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLayoutLoadmore;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;
    @BindView(R.id.dividerView)
    View mDividerView;
    @BindView(R.id.display_status_layout)
    DisplayStatusViewLayout mStatusViewLayout;

    /**
     * Key of the most recent request, where empty means the first page. Because the callback
     * shares it, each response is judged by the latest key.
     */
    protected String keyword;
    private PreRecordAdapter adapter;
    private BaseListPresenter presenter;
    /**
     * A single callback instance serves every request, BuyFragment's included. It needs adapter
     * and presenter, which are created in onActivityCreated.
     */
    BaseCallback<BuyRecordResponse> callback = new ProgressCallback<BuyRecordResponse>() {
        @Override
        public void completed(BuyRecordResponse response) {
            mStatusViewLayout.hideNoNetwork();
            // For an empty or missing list, a first page shows the empty view with the subclass
            // text. Otherwise the empty view is hidden, any list present is appended, and the next
            // key is passed on, or null when data is missing.
            if (response.data == null || response.data.list == null || response.data.list.isEmpty()) {
                if (!TextUtils.isEmpty(keyword)) {
                    mStatusViewLayout.hideEmptyView();
                    if (response.data != null && response.data.list != null) {
                        if (TextUtils.isEmpty(keyword)) {
                            adapter.setItems(response.data.list);
                        } else {
                            adapter.addData(response.data.list);
                        }
                    }
                    presenter.loadPage(response.data != null ? response.data.next : null);
                } else {
                    mStatusViewLayout.showEmptyView(R.drawable.empty_view_purchase_record, getEmptyTextRes());
                }
            } else {
                mStatusViewLayout.hideEmptyView();
                // Example: keyword "" replaces the rows with this page, while a keyword taken from
                // an earlier next value appends them.
                if (TextUtils.isEmpty(keyword)) {
                    adapter.setItems(response.data.list);
                } else {
                    adapter.addData(response.data.list);
                }
                presenter.loadPage(response.data.next);
            }
        }

        @Override
        public boolean onError(int e, @Nullable BuyRecordResponse response, @Nullable Throwable error) {
            if (e == -1) {
                // Only code -1 on a first-page request with no rows yet shows the no-network view.
                // Its retry reloads the first page with an empty key.
                if (TextUtils.isEmpty(keyword) && adapter.dataSize() <= 0) {
                    mStatusViewLayout.showNoNetworkWithMargin(R.dimen.top_margin_no_internet_search_fragment, new CallbackRelativeLayout.Listener() {
                        @Override
                        public void onAction() {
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
            // Clears the progress dialog and any pull-to-refresh animation.
            hideProgressDialog();
            mLayoutPtr.finishRefresh();
        }
    };


    public static PreFragment newInstance() {
        return new PreFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pre, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getSellType is called here, once, so an override must not depend on state that is set
        // later.
        adapter = new PreRecordAdapter(getSellType());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The divider is only shown once the list has scrolled away from the top.
                if (recyclerView.canScrollVertically(-1)) {
                    mDividerView.setVisibility(View.VISIBLE);
                } else {
                    mDividerView.setVisibility(View.GONE);
                }
            }
        });
        mLayoutLoadmore.initFooter();
        presenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        presenter.setListener(this);
        // Starts the first load directly with an empty key.
        showLoading();
        onPageChanged("");
    }

    /**
     * Hook for the adapter's sell type; BuyFragment returns ON_SALE.
     */
    protected ProductModel.SellType getSellType() {
        return ProductModel.SellType.ON_PRESALE;
    }

    @Override
    public void onPageChanged(String key) {
        keyword = key;
        // Same first-load rule as the callback: an empty key with no rows shows the loading
        // screen.
        if (TextUtils.isEmpty(keyword) && adapter.dataSize() <= 0) {
            showLoading();
        }
        HttpClient.getInstance().create(UserApi.class).getPresellRecord(keyword).enqueue(callback);
    }

    /**
     * Hook for the empty-state text that the callback shows on an empty first page.
     */
    protected int getEmptyTextRes() {
        return R.string.empty_pre_sale_record;
    }
}
