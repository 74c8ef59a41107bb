/*
 * Shows the user's saved addresses in a list with refresh and load-more containers and, when
 * started with startForResult, returns the tapped address to the caller. initViews reads the
 * for_result flag and builds a BaseListPresenter over the list, refresh and load-more views. It
 * registers this class as both the presenter's page listener and the adapter's click listener.
 * onResume shows the loading dialog and calls onPageChanged, which fetches the whole list from
 * UserApi, fills the adapter and switches between the empty, no-network and list views. The add
 * button opens AddAddressActivity, and AddressHolder events from EventBus update the usual address
 * in the adapter.
 */
package com.syrator.time.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.net.http.response.AddressListResult;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.event.AddressHolder;
import com.syrator.time.model.AddressModel;
import com.syrator.time.net.http.api.UserApi;
import com.syrator.time.ui.adapter.AddressAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户查看地址信息及设置/修改默认地址信息
 */
public class AddressListActivity extends BaseActivity implements BaseListPresenter.PageRequestListener, AddressAdapter.AddressClickListener {

    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;
    @BindView(R.id.title)
    NHTitleBar mTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    protected AddressAdapter adapter;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLayoutLoadmore;
    protected BaseListPresenter presenter;
    /**
     * Set from the for_result extra in initViews and passed to AddressAdapter; it stays false for
     * a plain start.
     */
    protected boolean forResult = false;

    public static void start(Context context) {
        Intent i = new Intent(context, AddressListActivity.class);
        context.startActivity(i);
    }

    public static void startForResult(Activity activity) {
        Intent i = new Intent(activity, AddressListActivity.class);
        i.putExtra("for_result", true);
        // Uses request code 0; onAddressClick answers with RESULT_OK and the address extra.
        activity.startActivityForResult(i, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_info);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEditItem receives AddressHolder
        // events.
        EventBusManager.getInstance().register(this);
        initViews();
        mTitle.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitle.setup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so an address added in AddAddressActivity shows up
        // once this activity resumes.
        showLoadingDialog();
        onPageChanged("");
    }

    private void initViews() {
        forResult = getIntent().getBooleanExtra("for_result", false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mLayoutLoadmore.useDefaultFooter();
        presenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        presenter.setListener(this);

        adapter = new AddressAdapter(forResult);
        adapter.setOnAddressClickListener(this);
        presenter.setAdapter(adapter);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onPageChanged(String page) {
        HttpClient.getInstance().create(UserApi.class).getAddressList().enqueue(new ResultCallback<AddressListResult>() {

            @Override
            public void onSuccess(AddressListResult data) {
                // Returns early when there is no data or the activity is going away, so no view is
                // touched after finish.
                if (data == null || data.data == null || isFinishing() || isDestroyed()) {
                    dismissLoadingDialog();
                    return;
                }
                adapter.setData(data.data.list);
                // Checks for emptiness after setData, so an empty list from the server shows the
                // address empty view.
                if (presenter.isAdapterEmpty()) {
                    showEmptyView(R.drawable.empty_view_address_list, R.string.empty_hint_address_list);
                } else {
                    hideEmptyView();
                    hideNoInternet();
                }
            }

            @Override
            public boolean onResult(int errorCode, @Nullable AddressListResult addressListResult, @Nullable Throwable throwable) {
                // Error code -1 shows the no-internet view only while nothing is listed; rows that
                // are already shown stay.
                if (errorCode == -1 && adapter.getDataCount() == 0 && !isFinishing() && !isDestroyed()) {
                    showNoInternet();
                }
                return false;
            }

            @Override
            public void onStart() {
                // Calls the interface's default onStart before its own steps.
                ResultCallback.super.onStart();
                dismissLoadingDialog();
                presenter.loadFirstPage();
            }
        });
    }

    @OnClick(R.id.add_btn)
    public void onClick() {
        AddAddressActivity.start(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditItem(AddressHolder holder) {
        adapter.updateUsualAddress(holder.address);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onAddressClick(AddressModel model) {
        // The cast picks the Parcelable overload of putExtra; the caller reads the model under
        // "address".
        setResult(Activity.RESULT_OK, new Intent().putExtra("address", (Parcelable) model));
        finish();
    }
}
