/*
 * Shows the signed-in user's purchased items or, when they have none, a recommendation list, in
 * one RecyclerView whose adapter is swapped on each response. BaseListPresenter drives paging: it
 * calls onPageChanged with a page token, and each successful response returns the next token
 * through loadPage. Loading starts in onActivityCreated if the user is already logged in,
 * otherwise on the first LoginSuccessEvent. Each BuyEvent reloads from the first page. The
 * fragment is registered on the event bus from onAttach to onDetach.
 */
package com.syrator.time.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.LoginSuccessEvent;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.adapter.BaseRecyclerAdapter;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.planet.ui.widget.CallbackRelativeLayout;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.event.BuyEvent;
import com.syrator.time.net.http.api.UserApi;
import com.syrator.time.net.http.response.PurchasedResponse;
import com.syrator.time.ui.activity.exchange.ExchangeRecActivity;
import com.syrator.time.ui.adapter.ExchangeRecAdapter;
import com.syrator.time.ui.adapter.PurchasedAdapter;
import com.syrator.time.ui.widget.DisplayStatusViewLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchasedFragment extends BaseFragment implements BaseListPresenter.PageRequestListener {

    @BindView(R.id.display_status_layout)
    DisplayStatusViewLayout mStatusViewLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLayoutLoadmore;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;
    @BindView(R.id.purchasedDes)
    View mPurchasedDes;
    @BindView(R.id.notPurchaseDes)
    TextView mNotPurchasedDes;

    private PurchasedAdapter purchasedAdapter;
    private BaseListPresenter purchasedPresenter;
    /**
     * True once a first load has been started, so that only the first LoginSuccessEvent triggers a
     * load.
     */
    private boolean loggedIn;
    private ExchangeRecAdapter exchangeRecAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchased, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layout = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layout);
        purchasedAdapter = new PurchasedAdapter();
        exchangeRecAdapter = new ExchangeRecAdapter();
        mLayoutLoadmore.setupLoadMore();
        purchasedPresenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        purchasedPresenter.setListener(this);
        if (UserManager.getInstance().isLoggedIn()) {
            loggedIn = true;
            showLoading();
            // A null page means the first page; TextUtils.isEmpty(null) is true, so first-page
            // handling applies.
            onPageChanged(null);
        } else {
            loggedIn = false;
        }
    }

    @Override
    public void onPageChanged(final String page) {
        HttpClient.getInstance().create(UserApi.class).getPurchasedProducts(page).enqueue(new ProgressCallback<PurchasedResponse>() {
            @Override
            public void onSuccess(PurchasedResponse purchasedResponse) {
                mStatusViewLayout.hideNoNetwork();
                // have_time picks the adapter, so a single response can switch the list between
                // purchases and recommendations.
                if (purchasedResponse.data.have_time) {
                    mRecyclerView.setAdapter(purchasedAdapter);
                    // The second argument is true only for the first page, whether the request
                    // passed null or an empty string.
                    purchasedAdapter.update(purchasedResponse.data.list, TextUtils.isEmpty(page));
                    mPurchasedDes.setVisibility(View.VISIBLE);
                    mNotPurchasedDes.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setAdapter(exchangeRecAdapter);
                    // Recommendations are set as a whole list from this response alone; they are
                    // not paged.
                    exchangeRecAdapter.setItems(purchasedResponse.data.recommend);
                    mPurchasedDes.setVisibility(View.GONE);
                    mNotPurchasedDes.setVisibility(View.VISIBLE);
                    if (purchasedResponse.data.joined_presell) {
                        mNotPurchasedDes.setText(R.string.waiting_for_the_result);
                    } else {
                        mNotPurchasedDes.setText(R.string.not_yet_purchased);
                    }
                }
                // The next token goes back to the presenter whichever branch ran.
                purchasedPresenter.loadPage(purchasedResponse.data.next);
            }

            @Override
            public boolean onResult(int errorCode, @Nullable PurchasedResponse purchasedResponse, @Nullable Throwable error) {
                // Only a -1 error code on a first-page request can show the no-network view, and
                // only when nothing is listed yet.
                if (errorCode == -1 && TextUtils.isEmpty(page)) {
                    // The cast requires whichever adapter is currently set to be a
                    // BaseRecyclerAdapter.
                    if (mRecyclerView.getAdapter() == null || ((BaseRecyclerAdapter) mRecyclerView.getAdapter()).dataSize() <= 0) {
                        mStatusViewLayout.showNoNetworkWithMargin(R.dimen.top_margin_no_internet_search_fragment, new CallbackRelativeLayout.Listener() {
                            @Override
                            public void onAction() {
                                showLoading();
                                // Retrying with an empty string takes the same first-page path as
                                // null, because both pass TextUtils.isEmpty.
                                onPageChanged("");
                            }
                        });
                    }
                }
                return false;
            }

            @Override
            public void onStart() {
                // Hides the progress dialog and ends the pull-to-refresh state for every request,
                // first page or later.
                hideProgressDialog();
                mLayoutPtr.refreshComplete();
            }
        });
    }


    @OnClick(R.id.purchasedDes)
    public void onClick() {
        ExchangeRecActivity.start(getContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration is tied to attach and detach, not to the view, so events are delivered
        // whenever the fragment is attached.
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        // Loads and sets the flag only on the first login seen; later LoginSuccessEvents are
        // ignored.
        if (!loggedIn) {
            onPageChanged(null);
            loggedIn = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuy(BuyEvent event) {
        // Reloads from the first page without checking loggedIn.
        onPageChanged(null);
    }
}
