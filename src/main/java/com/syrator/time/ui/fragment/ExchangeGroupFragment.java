/*
 * Shows a paged list of exchange groups for one of four tabs, picked by an int argument.
 * onCreateView inflates the status layout, binds the views, creates the ExchangeApi client and
 * wires the RecyclerView, adapter and BaseListPresenter, which calls back onPageChanged with a
 * page token. onResume restarts from the first page with an empty token. onPageChanged builds the
 * call for the tab and requestList enqueues it; the response replaces or appends the adapter data
 * and its next token goes back to the presenter. requestCall is shared between these steps and
 * onStop, which cancels it.
 */
package com.syrator.time.ui.fragment;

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
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.eldabex.base.ui.widget.recyclerview.itemdecoration.GridSpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory.NihaoCall;
import com.syrator.time.net.http.response.ExchangeGroupListResponse;
import com.syrator.time.ui.activity.exchange.ExchangeGroupDetailActivity;
import com.syrator.time.ui.adapter.ExchangeGroupAdapter;
import com.syrator.time.ui.widget.DisplayStatusViewLayout;

/**
 * Implements PageRequestListener so the presenter can ask this fragment for further pages through
 * onPageChanged.
 */
public class ExchangeGroupFragment extends BaseFragment implements BaseListPresenter.PageRequestListener {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLoadmore;

    private ExchangeGroupAdapter adapter;
    private BaseListPresenter listPresenter;
    private DisplayStatusViewLayout statusView;
    private int tabType;
    /**
     * Token from the last successful response; it is handed back to the presenter after every
     * request and survives failed ones.
     */
    private String nextPage;

    private ExchangeApi groupApi;
    /**
     * Most recent call built by onPageChanged, enqueued by requestList and cancelled in onStop.
     */
    private NihaoCall<ExchangeGroupListResponse> requestCall;

    /**
     * The tab index is stored under "tab_type", the same key onCreateView reads back with -1 as
     * the default.
     */
    public static ExchangeGroupFragment newInstance(int tabType) {
        ExchangeGroupFragment fragment = new ExchangeGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_type", tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        statusView = (DisplayStatusViewLayout) inflater.inflate(R.layout.fragment_exchange_group, container, false);
        ButterKnife.bind(this, statusView);
        // A fragment built without the "tab_type" key gets -1, which makes onPageChanged skip the
        // request.
        tabType = getArguments().getInt("tab_type", -1);
        groupApi = HttpClient.getInstance().create(ExchangeApi.class);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        int dp10 = getResources().getDimensionPixelSize(R.dimen.dp_10);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 0, dp10, true));
        // The adapter is given the tab index as well, so each tab's adapter is built for that tab.
        adapter = new ExchangeGroupAdapter(tabType);
        mRecyclerView.setAdapter(adapter);

        // The presenter drives pull-to-refresh and load-more on these three views and reports page
        // requests to this fragment.
        listPresenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLoadmore);
        listPresenter.setListener(this);
        mLoadmore.useDefaultFooter();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer adapter field is used rather than the callback's parameter; position
                // indexes its current data list.
                ExchangeGroupDetailActivity.start(getActivity(),
                        ExchangeGroupFragment.this.adapter.getData().get(position).id);
            }
        });
        return statusView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page, because the empty token makes onSuccess
        // replace the list instead of appending.
        showLoading();
        onPageChanged("");
    }

    @Override
    public void onPageChanged(String nextPage) {
        // Tabs 0 to 3 each map to a different ExchangeApi list call with the same page token.
        switch (tabType) {
            case 0:
                requestCall = groupApi.getExchangeGroupsNotYet(nextPage);
                break;
            case 1:
                requestCall = groupApi.getExchangeGroupsGoing(nextPage);
                break;
            case 2:
                requestCall = groupApi.getExchangeGroupsPast(nextPage);
                break;
            case 3:
                requestCall = groupApi.getJoinedExchangeGroups(nextPage);
                break;
        }
        if (tabType != -1)
            requestList(nextPage);
    }

    private void requestList(String nextPage) {
        requestCall.enqueue(new ProgressCallback<ExchangeGroupListResponse>() {
            @Override
            public void onSuccess(ExchangeGroupListResponse response) {
                // The response can arrive after the fragment is detached or its activity is
                // finishing, so nothing touches views then.
                if (isDetached() || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                if (response != null) {
                    // Stores the server's token for the following page; response.data is read
                    // without a null check.
                    ExchangeGroupFragment.this.nextPage = response.data.next;
                    // An empty page token means the first page: replace the data, otherwise append it
                    if (TextUtils.isEmpty(nextPage)) {
                        adapter.setNewData(response.data.list);
                    } else {
                        adapter.addData(response.data.list);
                    }
                }
                // Runs even when response is null, in which case the previously stored token is
                // passed again.
                listPresenter.loadPage(ExchangeGroupFragment.this.nextPage);
                // The empty view is chosen only after the data update, so a first page with no
                // items shows the tab's empty message.
                if (adapter.getDataCount() == 0) {
                    showEmptyView();
                } else {
                    statusView.showContent();
                }
            }

            @Override
            public boolean onResult(int statusCode, @Nullable ExchangeGroupListResponse response, @Nullable Throwable throwable) {
                // Also gives the presenter the stored token here, with the status code, response
                // and error all available but unused.
                listPresenter.loadPage(ExchangeGroupFragment.this.nextPage);
                return false;
            }

            @Override
            public void onStart() {
                super.onStart();
                // Hides the progress dialog as soon as the request starts, so only the list's own
                // loading state shows.
                hideProgressDialog();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers a stop before onPageChanged ever built a call.
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    public void showEmptyView() {
        // Tabs 0 and 1 share the same empty text; any other tab leaves resId at 0.
        int resId = 0;
        switch (tabType) {
            case 0:
            case 1:
                resId=R.string.group_empty_pre;
                break;
            case 2:
                resId=R.string.group_empty_past;
                break;
            case 3:
                resId=R.string.group_empty_join;
                break;
        }
        statusView.showEmpty(R.drawable.icon_empty_group_list, resId);
    }
}
