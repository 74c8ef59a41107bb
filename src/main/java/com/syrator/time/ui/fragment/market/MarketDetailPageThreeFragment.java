/*
 * Shows the hourglass panel for one trade item, with buy and sell buttons. newInstance stores the
 * item id, name and avatar in the arguments, and onCreate reads them back. onActivityCreated
 * fetches hourglass data for the id and hands it to TradeHourglassLayout. While attached, the
 * fragment is on the event bus and passes each CountHolder event to that layout; onDetach
 * unregisters and releases the layout. A forced-logout API error closes the host activity.
 */
package com.syrator.time.ui.fragment.market;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.ui.fragment.BaseFragment;
import com.syrator.time.R;
import com.syrator.time.event.CountHolder;
import com.syrator.time.net.http.api.TradeApi;
import com.syrator.time.net.http.error.ApiException;
import com.syrator.time.net.http.response.TradeHourglassResponse;
import com.syrator.time.ui.activity.market.MarketBuyActivity;
import com.syrator.time.ui.activity.market.MarketSellActivity;
import com.syrator.time.ui.widget.TradeHourglassLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketDetailPageThreeFragment extends BaseFragment {
    @BindView(R.id.hourglassLayout)
    TradeHourglassLayout mHourglassLayout;
    @BindView(R.id.btnBuy)
    Button mBtnBuy;
    @BindView(R.id.btnSell)
    Button mBtnSell;

    /**
     * Filled in onCreate from the arguments; stays null when the fragment was built without
     * arguments.
     */
    private String itemId;
    private String itemName;
    private String itemAvatar;

    public static MarketDetailPageThreeFragment newInstance(String itemId, String itemName, String itemAvatar) {
        MarketDetailPageThreeFragment fragment = new MarketDetailPageThreeFragment();

        Bundle args = new Bundle();
        args.putString("id", itemId);
        args.putString("name", itemName);
        args.putString("avatar", itemAvatar);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values come from the arguments, which Android keeps when it recreates the fragment.
        if (getArguments() != null) {
            itemId = getArguments().getString("id");
            itemName = getArguments().getString("name");
            itemAvatar = getArguments().getString("avatar");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_detail_page_three, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadHourglass();
    }

    private void loadHourglass() {
        // The loading indicator shown here is cleared in the callback's onStart.
        showLoading();
        HttpClient.getInstance().create(TradeApi.class).getHourglass(itemId).enqueue(new ProgressCallback<TradeHourglassResponse>() {
            @Override
            public void onSuccess(TradeHourglassResponse response) {
                // Passes the whole response to the layout, which draws it.
                mHourglassLayout.setHourglassData(response);
            }

            @Override
            public boolean onResult(int code, @Nullable TradeHourglassResponse response, @Nullable Throwable exception) {
                // Only an ApiException can signal forced logout; any other failure leaves the
                // screen open.
                if (exception instanceof ApiException) {
                    if (((ApiException) exception).isForceLogout()) {
                        getActivity().finish();
                    }
                }
                return false;
            }

            @Override
            public void onStart() {
                hideProgressDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeOrder(CountHolder holder) {
        mHourglassLayout.addTradeOrder(holder);
    }

    /**
     * Handles three ids in one method. Close finishes the host activity; buy and sell open their
     * screens with the item id and name.
     */
    @OnClick({R.id.btnClose, R.id.btnBuy, R.id.btnSell})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                getActivity().finish();
                break;
            case R.id.btnBuy:
                MarketBuyActivity.start(getContext(), itemId, itemName);
                break;
            case R.id.btnSell:
                MarketSellActivity.startWithProduct(getContext(), itemId, itemName);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBusManager.getInstance().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusManager.getInstance().unregister(this);
        // The layout is released after leaving the bus, so no further CountHolder events reach it.
        mHourglassLayout.release();
    }
}
