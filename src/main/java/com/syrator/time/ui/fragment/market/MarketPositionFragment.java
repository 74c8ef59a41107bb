/*
 * Lists the user's positions with the total holding value shown in a header. onCreateView binds
 * views and creates the TradeApi. onActivityCreated sets up the list, presenter and adapter, then
 * fetches the total. Every onResume reloads the first page. onPageChanged, also registered with
 * the presenter as its page listener, fetches a page by cursor. It passes the next cursor to the
 * presenter, updates the adapter and switches between list, empty and error states. recyclerView,
 * mStatusLayout, showLoading and addSpacerView come from BaseMarketFragment.
 */
package com.syrator.time.ui.fragment.market;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.widget.CallbackRelativeLayout;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.net.http.api.TradeApi;
import com.syrator.time.net.http.response.MarketRecordResponse;
import com.syrator.time.net.http.response.TradeTotalResponse;
import com.syrator.time.ui.adapter.MarketRecomdAdapter;

import java.util.ArrayList;

/**
 * 持仓
 */

public class MarketPositionFragment extends BaseMarketFragment implements BaseListPresenter.PageRequestListener {
    private String nextCursor;

    @BindView(R.id.layout_ptr)
    public SPtrFrameLayout mLayoutPtr;

    @BindView(R.id.layout_loadmore)
    public LoadMoreRecyclerViewContainer mLoadmore;

    @BindView(R.id.total_value_cell)
    public LinearLayout mTotalCell;

    @BindView(R.id.holding_value)
    public TextView mHoldValue;

    @BindView(R.id.tab_cell)
    public RelativeLayout mTabCell;

    /**
     * Created in onCreateView, before onActivityCreated and onResume make requests with it.
     */
    private TradeApi marketApi;
    private MarketRecomdAdapter adapter;

    public static MarketPositionFragment newInstance() {
        MarketPositionFragment fragment = new MarketPositionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_market_position, container, false);
        ButterKnife.bind(this, rootView);
        marketApi = HttpClient.getInstance().create(TradeApi.class);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hasBackgroundFooter();
        nextCursor = "";
        getFooterHeight();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume requests the first page with an empty cursor, which replaces the list rather
        // than appending to it.
        showLoading();
        onPageChanged("");
    }

    private BaseListPresenter presenter;

    /**
     * Must run before any page request, because the response callbacks use both presenter and
     * adapter. onActivityCreated runs before onResume, so this holds.
     */
    private void hasBackgroundFooter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        presenter = new BaseListPresenter(recyclerView, mLayoutPtr, mLoadmore);
        presenter.setListener(this);

        mLoadmore.init();
        adapter = new MarketRecomdAdapter(1);
        recyclerView.setAdapter(adapter);
    }


    public void getFooterHeight() {
        marketApi.getTradeTotal().enqueue(new ProgressCallback<TradeTotalResponse>() {
            @Override
            public void onSuccess(TradeTotalResponse response) {
                FragmentActivity activity = getActivity();
                // Returns before touching views if the fragment has lost its activity, or if the
                // response has no data.
                if (activity == null || activity.isFinishing() || activity.isDestroyed() || isDetached() || response == null || response.data == null) {
                    return;
                }
                // The total value is formatted into the money string resource.
                mHoldValue.setText(getString(R.string.money_yuan_unit, response.data.value));
            }

            @Override
            public boolean onResult(int statusCode, @Nullable TradeTotalResponse tradeTotalResponse, @Nullable Throwable throwable) {
                return false;
            }
        });
    }

    @Override
    public void onPageChanged(final String cursor) {
        marketApi.getPositions(cursor).enqueue(new ProgressCallback<MarketRecordResponse>() {
            @Override
            public void onSuccess(MarketRecordResponse response) {
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed() || isDetached()) {
                    return;
                }
                // A null response gives the presenter an empty next cursor.
                String next = response == null ? "" : response.next;
                presenter.loadPage(next);

                if (response != null && response.data != null
                        && response.data.list != null && response.data.list.size() > 0) {
                    // A non-empty cursor means a follow-up page, which is appended. An empty
                    // cursor replaces the list. A first page with no items clears it.
                    if (!TextUtils.isEmpty(cursor)) {
                        adapter.addData(response.data.list);
                    } else {
                        adapter.setItems(response.data.list);
                    }
                    addSpacerView();
                } else if (TextUtils.isEmpty(cursor)) {
                    adapter.setItems(new ArrayList<>());
                }

                // Both header cells become visible after any successful response, even an empty
                // one.
                mStatusLayout.hideLoading();
                mTotalCell.setVisibility(View.VISIBLE);
                mTabCell.setVisibility(View.VISIBLE);

                // The empty state depends on the adapter's total, not this page. A first page with
                // no items gives 0 and shows the empty view. An empty follow-up page keeps the
                // earlier items on screen.
                if (adapter.dataSize() == 0) {
                    mStatusLayout.showEmpty(R.drawable.empty_view_purchase_record, R.string.market_empty_position);
                } else {
                    mStatusLayout.hide();
                }
            }

            @Override
            public boolean onResult(int statusCode, @Nullable MarketRecordResponse response, @Nullable Throwable error) {
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed() || isDetached()) {
                    return false;
                }
                // On failure the presenter gets back the cursor that was requested, not a next
                // one.
                presenter.loadPage(cursor);
                // The error view appears only when nothing is listed and statusCode is -1.
                // Otherwise the current list stays. Retrying reloads from the first page.
                if (adapter.dataSize() == 0 && statusCode == -1) {
                    mTotalCell.setVisibility(View.GONE);
                    mTabCell.setVisibility(View.GONE);
                    // Clears the current status view before the error view is shown.
                    mStatusLayout.hide();
                    mStatusLayout.showError(new CallbackRelativeLayout.Listener() {
                        @Override
                        public void onAction() {
                            showLoading();
                            onPageChanged("");
                        }
                    });
                }
                return false;
            }

            @Override
            public void onStart() {
                // hideProgressDialog runs right after the base onStart, so this page uses the
                // loading view started in onResume.
                super.onStart();
                hideProgressDialog();
            }
        });
    }
}
