/*
 * Lists money records a page at a time: `BaseListPresenter` calls `onPageChanged` with a cursor,
 * and the callback fetches that page from `UserApi.getMoneyRecord`. It then fills
 * `MoneyRecordAdapter` and passes the response's next cursor back to `loadPage`. A failure passes
 * null to `loadPage` and shows the no-network view only over an empty list. Binding each row is
 * left to `MoneyRecordHolder`, which `SimpleRecyclerAdapter` creates through `createVH`.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.DateUtils;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.net.http.api.UserApi;
import com.syrator.time.net.http.response.MoneyRecordResponse;
import com.syrator.time.net.http.response.MoneyRecordResponse.MoneyRecordModel;


/**
 * The wallet's income and spending records, 50 a page (the page size is fixed by UserApi): each
 * with its title, time, signed amount and, when the server gives one, the fee note.
 */
public class DetailRecordActivity extends BaseActivity implements BaseListPresenter.PageRequestListener {

    NHTitleBar mTitle;
    SPtrFrameLayout mLayoutPtr;
    LoadMoreRecyclerViewContainer mLayoutLoadmore;
    RecyclerView mRecyclerView;

    private MoneyRecordAdapter adapter;
    private BaseListPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, DetailRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_record);
        mTitle = (NHTitleBar) findViewById(R.id.title);
        mLayoutPtr = (SPtrFrameLayout) findViewById(R.id.layout_ptr);
        mLayoutLoadmore = (LoadMoreRecyclerViewContainer) findViewById(R.id.layout_loadmore);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mTitle.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MoneyRecordAdapter();
        mRecyclerView.setAdapter(adapter);
        mLayoutLoadmore.useDefaultFooter();
        // `setListener` makes this activity answer the presenter's page requests in
        // `onPageChanged`.
        presenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        presenter.setListener(this);

        // The first page's success and failure callbacks both dismiss this dialog.
        showLoadingDialog();
        presenter.resetPaging();
    }

    @Override
    protected void onNoNetRetry() {
        super.onNoNetRetry();
        // A retry after a network failure starts paging again, as in `onCreate`.
        presenter.resetPaging();
    }

    @Override
    public void onPageChanged(String nextPage) {
        // `getMoneyRecord` takes only the cursor, and the API object is created anew for each page
        // request rather than kept in a field.
        HttpClient.getInstance().create(UserApi.class).getMoneyRecord(nextPage)
                .enqueue(new ResultCallback<MoneyRecordResponse>() {
                    @Override
                    public void onSuccess(MoneyRecordResponse response) {
                        dismissLoadingDialog();
                        // Nothing changes when the body is missing or the screen is closing; the
                        // dialog is already dismissed.
                        if (response == null || response.data == null || isFinishing() || isDestroyed()) {
                            return;
                        }
                        // A later page is appended; the first page (or a refresh) replaces the rows.
                        if (presenter.hasNextPage()) {
                            adapter.addItems(response.data.list);
                        } else {
                            adapter.setItems(response.data.list);
                        }
                        hideNoInternet();
                        // The server's next value becomes the cursor for the following page
                        // request.
                        presenter.loadPage(response.data.next);
                    }

                    @Override
                    public boolean onResult(int code, @Nullable MoneyRecordResponse response, @Nullable Throwable e) {
                        dismissLoadingDialog();
                        // Every failure, network or server, hands the presenter a null cursor.
                        presenter.loadPage(null);
                        // Code -1 is the case that gets the no-network view. It appears only while
                        // nothing is listed, so rows from earlier pages stay visible.
                        if (code == -1 && adapter.getItemCount() == 0 && !isFinishing() && !isDestroyed()) {
                            showNoInternet();
                        }
                        return false;
                    }
                });
    }

    /**
     * The item list and its `setItems` and `addItems` come from `SimpleRecyclerAdapter`; this
     * subclass only supplies the holder.
     */
    static class MoneyRecordAdapter extends SimpleRecyclerAdapter<MoneyRecordModel, MoneyRecordHolder> {
        @Override
        protected MoneyRecordHolder createVH(ViewGroup parent, int viewType) {
            return new MoneyRecordHolder(parent);
        }
    }

    static class MoneyRecordHolder extends AbstractViewHolder<MoneyRecordModel> {
        final TextView title;
        final TextView time;
        final TextView money;
        final TextView fee;

        MoneyRecordHolder(ViewGroup parent) {
            // Passes the row layout to `AbstractViewHolder`. The views are looked up once here and
            // reused on each bind.
            super(parent, R.layout.item_money_record);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            money = (TextView) itemView.findViewById(R.id.money);
            fee = (TextView) itemView.findViewById(R.id.fee);
        }

        @Override
        public void bindData(MoneyRecordModel model) {
            title.setText(model.title);
            // created_at is in seconds.
            time.setText(DateUtils.format(model.created_at * 1000L, "yyyy-MM-dd HH:mm"));
            // The amount comes signed from the server; a record without one shows nothing.
            money.setText(TextUtils.isEmpty(model.money) ? "" : model.getFormatMoney());
            // The fee note is shown only for records that carry one.
            if (TextUtils.isEmpty(model.fee_notice)) {
                // The visibility is set in both branches because holders are reused: a row without
                // a note must not keep the note of a row bound earlier.
                fee.setVisibility(View.GONE);
            } else {
                fee.setVisibility(View.VISIBLE);
                fee.setText(model.fee_notice);
            }
        }
    }
}
