/*
 * Shows the list returned by TradeApi.getRecommendTrades, with pull-to-refresh and load-more
 * handled by a BaseListPresenter. Views are bound in onCreateView. onActivityCreated then builds
 * the layout manager, presenter and adapter, so all of them exist before onResume starts the first
 * request. Every resume shows loading and fetches again. The callback gives the response's next
 * token to the presenter, hands the rows to the adapter and switches between the empty and
 * no-network states. onDestroyView releases the bindings, so both callbacks check that the
 * activity and view are still alive before they touch any of them.
 */
package com.syrator.time.ui.fragment.market;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.eldabex.base.log.Logger;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.net.http.api.TradeApi;
import com.syrator.time.net.http.response.MarketRecordResponse;
import com.syrator.time.ui.adapter.MarketRecomdAdapter;
import com.syrator.time.ui.widget.DisplayStatusViewLayout;

public class MarketRecommendFragment extends BaseMarketFragment implements BaseListPresenter.PageRequestListener {
  /**
   * Set in onCreateView. onDestroyView uses it to null the four bound views, and a second unbind
   * throws.
   */
  private Unbinder unbinder;

  private MarketRecomdAdapter adapter;

  /**
   * Created in getFooterHeight. It receives the next token after each response and calls back into
   * onPageChanged.
   */
  private BaseListPresenter presenter;

  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;

  @BindView(R.id.layout_ptr)
  public SPtrFrameLayout mLayoutPtr;

  @BindView(R.id.layout_loadmore)
  public LoadMoreRecyclerViewContainer mLoadmore;

  @BindView(R.id.status_layout)
  public DisplayStatusViewLayout mStatusLayout;

  /**
   * The arguments Bundle is empty; the fragment reads nothing from it.
   */
  public static MarketRecommendFragment newInstance() {
    MarketRecommendFragment fragment = new MarketRecommendFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_market_recommend, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  /**
   * Builds the list machinery. It must run after ButterKnife.bind, because it dereferences
   * recyclerView, mLayoutPtr and mLoadmore. Each call makes a new presenter and adapter.
   */
  private void getFooterHeight() {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(linearLayoutManager);
    presenter = new BaseListPresenter(recyclerView, mLayoutPtr, mLoadmore);
    // With this fragment as listener, refresh and load-more from the presenter end up in
    // onPageChanged.
    presenter.setListener(this);
    mLoadmore.useDefaultFooter();
    adapter = new MarketRecomdAdapter(0);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getFooterHeight();
  }

  @Override
  public void onResume() {
    super.onResume();

    showLoading();

    // Runs on every resume, so coming back to this screen always fetches again.
    onPageChanged("");
  }

  @Override
  public void onPageChanged(String next) {
    // getRecommendTrades takes no page token, so `next` does not reach the request. Resume,
    // refresh, load-more and retry all ask for the same data.
    HttpClient.getInstance().create(TradeApi.class).getRecommendTrades()
            .enqueue(new ProgressCallback<MarketRecordResponse>() {
              @Override
              public void onSuccess(MarketRecordResponse data) {
                FragmentActivity activity = getActivity();
                // The response can arrive after the user has left. Views are touched only while
                // the activity, the fragment and its view are still alive.
                if (activity == null || activity.isFinishing() || activity.isDestroyed() || isDetached() || getView() == null) {
                  return;
                }
                if (data != null) {
                  // The presenter gets the server's next token. This happens even when the list
                  // below is null.
                  presenter.loadPage(data.next);
                  if (data != null && data.data != null && data.data.list != null) {
                    adapter.setItems(data.data.list);
                    if (getActivity() != null) addSpacerView();
                  }
                }
                // Hidden before the empty check, so a successful retry takes down the no-network
                // screen.
                mStatusLayout.hideNoNetwork();
                // Decided by the adapter's total size, not by this response. If the response
                // carries no list, rows already shown stay and no empty view appears.
                if (adapter.dataSize() == 0) {
                  mStatusLayout.showEmptyView(R.drawable.empty_view_purchase_record, R.string.market_empty_recommend);
                } else {
                  mStatusLayout.hideEmptyView();
                }
              }

              @Override
              public boolean onFailure(int httpStatus, @Nullable MarketRecordResponse response, @Nullable Throwable error) {
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed() || isDetached() || getView() == null) {
                  return false;
                }
                // After a failure the presenter gets an empty token.
                presenter.loadPage("");
                // The no-network screen appears only for status -1 while the list is empty. Its
                // retry shows loading and fetches again. Other failures leave the current rows and
                // status views alone.
                if (adapter.dataSize() == 0 && httpStatus == -1) {
                  mStatusLayout.hideEmptyView();
                  mStatusLayout.showNoNetwork(() -> {
                    showLoading();
                    onPageChanged("");
                  });
                }
                return false;
              }

              @Override
              public void onFinish() {
                super.onFinish();
                hideProgressDialog();
              }
            });
  }

  @Override
  protected boolean shouldShowBackground() {
    return true;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    Logger.debug("onDestroyView");
    // Nulls the views bound in onCreateView. Any later use of those fields in this fragment would
    // hit null.
    unbinder.unbind();
  }
}
