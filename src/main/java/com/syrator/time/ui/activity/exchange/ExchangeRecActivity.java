/*
 * Shows a vertical list of exchange recommendations inside pull-to-refresh and load-more
 * containers managed by a BaseListPresenter. onCreate builds the list and presenter, registers the
 * activity as the presenter's page-request listener and triggers the first load. Each
 * onPageChanged call fetches the whole recommendation list from RecommendApi, hands it to the
 * adapter, then calls the presenter's loadPage.
 */
package com.syrator.time.ui.activity.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.net.http.api.RecommendApi;
import com.syrator.time.net.http.response.ExchangeRecResponse;
import com.syrator.time.ui.adapter.ExchangeRecAdapter;

public class ExchangeRecActivity extends BaseActivity implements BaseListPresenter.PageRequestListener {
    private ExchangeRecAdapter adapter;
    private BaseListPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ExchangeRecActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.titleBar)
    NHTitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLayoutLoadmore;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_rec);
        ButterKnife.bind(this);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this,
                OrientationHelper.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(manager);
        adapter = new ExchangeRecAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The load-more container is initialised before the presenter receives it.
        mLayoutLoadmore.initLoadMore();
        presenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        presenter.setListener(this);
        // The first load goes through the same path as later page requests. onPageChanged ignores
        // its string argument, so every call requests the same list.
        onPageChanged("");
    }

    @Override
    public void onPageChanged(String s) {
        HttpClient.getInstance().create(RecommendApi.class).getExchangeRecommend().enqueue(new ResultCallback<ExchangeRecResponse>() {
            @Override
            public void onSuccess(ExchangeRecResponse response) {
                // The items reach the adapter before loadPage is called on the presenter.
                adapter.setItems(response.data.list);
                presenter.loadPage("");
            }

            @Override
            public boolean onResult(int rspCode, @Nullable ExchangeRecResponse response, @Nullable Throwable throwable) {
                // -1: no network
                if (rspCode == -1) {
                    // Only the no-network code shows the no-network view, offset by a dimension
                    // resource; other failure codes show nothing here, and the method returns
                    // false either way.
                    showNoNetView(R.dimen.top_margin_no_internet_search_fragment);
                }
                return false;
            }

            @Override
            public void onStart() {
                // The loading dialog and the refresh indicator are both ended from this onStart
                // hook rather than from onSuccess or onResult.
                dismissLoadingDialog();
                mLayoutPtr.refreshComplete();
            }
        });
    }
}
