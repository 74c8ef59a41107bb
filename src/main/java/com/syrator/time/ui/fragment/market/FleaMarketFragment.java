/*
 * Shows a paged list of flea-market orders, filtered by an optional starId from the arguments.
 * onActivityCreated sets up the adapter and a BaseListPresenter, then asks for the first page with
 * an empty cursor. Each response replaces or appends adapter rows, or shows the empty or
 * no-network view. A first page can also pass a product to the host when the host implements
 * StarSelectListener. Event-bus events, received between onAttach and onDetach, insert a bonus
 * row, reload after a trade, or update one order row in place.
 */
package com.syrator.time.ui.fragment.market;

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

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.planet.ui.widget.CallbackRelativeLayout;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.event.BonusHolder;
import com.syrator.time.event.BuyOrSellSuccessEvent;
import com.syrator.time.event.FleaOrderHolder;
import com.syrator.time.model.BonusModel;
import com.syrator.time.model.FleaOrderModel;
import com.syrator.time.model.StarModel;
import com.syrator.time.net.http.api.FleaMarketApi;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory;
import com.syrator.time.net.http.response.FleaOrderListResponse;
import com.syrator.time.net.http.response.OpenBonusResponse;
import com.syrator.time.ui.activity.sencondhand.GetBonusInfoActivity;
import com.syrator.time.ui.activity.sencondhand.PreviewFleaOrderLoadingActivity;
import com.syrator.time.ui.adapter.FleaMarketAdapter;
import com.syrator.time.ui.widget.DisplayStatusViewLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnFlingOverListener;

public class FleaMarketFragment extends BaseFragment implements BaseListPresenter.PageRequestListener,
        FleaMarketAdapter.FleaActionListener, CanScrollVerticallyDelegate, OnFlingOverListener {
    @BindView(R.id.display_status_layout)
    DisplayStatusViewLayout mStatusViewLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLayoutLoadmore;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;

    /**
     * Created in onActivityCreated. It holds FleaOrderListResponse.DataEntity rows, which the
     * event handlers cast back.
     */
    protected FleaMarketAdapter adapter;
    /**
     * Cursor of the most recent request; an empty value marks a first-page request.
     */
    protected String keyword;
    /**
     * Read from the "starId" argument in onCreateView; stays null when absent and is sent as is
     * with every page request.
     */
    private String starId;
    /**
     * Set only when the host context implements StarSelectListener; every use checks it for null.
     */
    private StarSelectListener starListener;

    private BaseListPresenter pagePresenter;
    private NihaoCallAdapterFactory.NihaoCall<OpenBonusResponse> bonusRequest;

    public static FleaMarketFragment newInstance() {
        return new FleaMarketFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBusManager.getInstance().register(this);
        if (context instanceof StarSelectListener) {
            starListener = (StarSelectListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flea, container, false);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            starId = bundle.getString("starId");
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new FleaMarketAdapter();
        adapter.setListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);

        //必须设置
        mLayoutLoadmore.initFooter();

        // The presenter works the list, pull-to-refresh and load-more views, and this fragment is
        // its PageRequestListener.
        pagePresenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        pagePresenter.setListener(this);
        showLoading();
        // An empty cursor requests the first page.
        onPageChanged("");
    }

    @Override
    public void onPageChanged(final String cursor) {
        // Stored before the request for the failure check; onSuccess tells a first page from a
        // later one by the cursor of its own request.
        keyword = cursor;
        HttpClient.getInstance().create(FleaMarketApi.class).getFleaOrderList(cursor, starId)
                .enqueue(new ProgressCallback<FleaOrderListResponse>() {
                    @Override
                    public void onSuccess(FleaOrderListResponse response) {
                        mStatusViewLayout.resetStatus();
                        // Content is shown when rows came back, or for any later page even when it
                        // is empty. Example: a first page with 0 rows goes to the empty view,
                        // while page two with 0 rows keeps the loaded rows and only forwards next.
                        if (response.data != null && response.data.list != null && !response.data.list.isEmpty()
                                || !TextUtils.isEmpty(cursor)) {
                            mStatusViewLayout.showContent();
                            if (TextUtils.isEmpty(cursor)) {
                                // A first page replaces all rows, so a refresh drops earlier
                                // pages.
                                adapter.setNewData(response.data.list);
                                if (response.data.product != null && starListener != null) {
                                    starListener.onStarSelected(response.data.product);
                                }
                            } else if (response.data != null) {
                                // appends the next page
                                adapter.addData(response.data.list);
                            }
                            // Passes response.data.next, or null without data, on to the paging presenter.
                            pagePresenter.loadPage(response.data != null ? response.data.next : null);
                        } else {
                            // Only a first page with no rows gets here. A product in the response
                            // still goes to the listener.
                            mStatusViewLayout.showEmptyView(R.drawable.empty_view_flea_market, getEmptyStringRes());
                            if (response.data != null && response.data.product != null && starListener != null) {
                                starListener.onStarSelected(response.data.product);
                            }
                        }
                    }

                    @Override
                    public boolean onResult(int code, @Nullable FleaOrderListResponse response, @Nullable Throwable exception) {
                        // On code -1 the no-network view appears only for a first-page request
                        // while adapter.getDataCount() is not positive. A failed later page leaves the loaded
                        // rows in place.
                        if (code == -1) {
                            if (TextUtils.isEmpty(keyword) && adapter.getDataCount() <= 0) {
                                // Retry shows loading and restarts from the first page.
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
                        // Dismisses the progress dialog and ends the pull-to-refresh indicator for
                        // this request.
                        hideProgressDialog();
                        mLayoutPtr.refreshComplete();
                    }
                });
    }

    /**
     * After the base retry, the presenter's paging state is also reset.
     */
    @Override
    protected void onNoInternetRetry() {
        super.onNoInternetRetry();
        pagePresenter.resetPaging();
    }

    protected int getEmptyStringRes() {
        return R.string.empty_flea_order;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mRecyclerView != null && mRecyclerView.canScrollVertically(direction);
    }

    @Override
    public void onFlingOver(int y, long duration) {
        // y, the fling distance left over, is used as the vertical pixel offset for smoothScrollBy.
        // The null check covers calls after unbind.
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollBy(0, y);
        }
    }

    @Override
    public void onBonusClick(BonusModel bonus) {
        GetBonusInfoActivity.start(getContext(), bonus.id);
    }

    @Override
    public void onBuyClick(FleaOrderModel fleaOrder) {
        // Buy and sell both open the same preview screen for the order id.
        PreviewFleaOrderLoadingActivity.start(getContext(), fleaOrder.id);
    }

    @Override
    public void onSellClick(FleaOrderModel fleaOrder) {
        PreviewFleaOrderLoadingActivity.start(getContext(), fleaOrder.id);
    }

    /**
     * Wraps the new bonus in a row of type 3, inserts it at the top and scrolls there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendBonusSuccess(BonusHolder event) {
        FleaOrderListResponse.DataEntity d = new FleaOrderListResponse.DataEntity();
        d.type = 3;
        d.object = event.bonus;
        adapter.addData(0, d);
        mRecyclerView.smoothScrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void buyOrSellSuccess(BuyOrSellSuccessEvent event) {
        // A finished trade goes through the same path as a no-network retry, which also resets
        // paging.
        onNoInternetRetry();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void itemUpdated(FleaOrderHolder event) {
        // Finds the first row whose type and order id both match the event's order. That row gets
        // the new order and type 4, and only it is redrawn. Rows of a matching type are cast to
        // FleaOrderModel. With no match the list stays unchanged.
        List items = adapter.getData();
        FleaOrderListResponse.DataEntity item;
        for (int i = 0; i < items.size(); i++) {
            item = (FleaOrderListResponse.DataEntity) items.get(i);
            if (item.type == event.fleaOrder.type) {
                if (((FleaOrderModel) item.object).id.equals(event.fleaOrder.id)) {
                    item.object = event.fleaOrder;
                    item.type = 4;
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the pending bonus request, if there is one, when the fragment stops.
        if (bonusRequest != null) {
            bonusRequest.cancel();
        }
    }

    /**
     * Implemented by the host activity to receive the product sent with a first-page response.
     */
    public interface StarSelectListener {
        void onStarSelected(StarModel star);
    }
}
