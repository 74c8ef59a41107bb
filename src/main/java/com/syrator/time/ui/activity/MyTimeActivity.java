/*
 * Shows a paged list of the user's time items, loaded ten at a time from ProductApi. initViews
 * connects the RecyclerView, pull-to-refresh layout and load-more container to a
 * BaseListPresenter, which calls back into onPageChanged with a page token whenever it needs more
 * data. onCreate requests the first page with a null token. Each response is appended by the
 * presenter. If the list is still empty afterwards, a custom empty view is shown with a button
 * that opens the flea market. If the request fails and no data is loaded, the no-internet view is
 * shown, and retrying from it reloads the first page.
 */
package com.syrator.time.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.model.MyTimeModel;
import com.syrator.time.net.http.api.ProductApi;
import com.syrator.time.net.http.response.MyTimeResponse;
import com.syrator.time.route.Router;
import com.syrator.time.ui.widget.MyTimeItemView;

public class MyTimeActivity extends BaseActivity implements BaseListPresenter.PageRequestListener {

    @BindView(R.id.title)
    NHTitleBar mTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLayoutLoadmore;

    protected BaseListPresenter listPresenter;

    protected SimpleRecyclerAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyTimeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_time);
        ButterKnife.bind(this);
        initViews();
        showLoadingDialog();
        // A null token means the first page. It passes the TextUtils.isEmpty check in
        // onPageChanged in the same way as "".
        onPageChanged((String) null);
        mTitle.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.hideRightBtn();
    }


    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mLayoutLoadmore.setup();
        // The presenter receives the list, refresh and load-more views. Registering this activity
        // as its listener is how later page requests reach onPageChanged.
        listPresenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        listPresenter.setListener(this);
        // createItemViewHolder ignores viewType, so every row is a MyTimeViewHolder built from the
        // same layout.
        adapter = new SimpleRecyclerAdapter() {
            @Override
            protected AbstractViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return createMyTimeViewHolder(parent, viewType);
            }

            protected MyTimeViewHolder createMyTimeViewHolder(ViewGroup parent, int viewType) {
                return new MyTimeViewHolder(parent);
            }
        };
        // The presenter and the RecyclerView share one adapter, so data appended by the presenter
        // appears in the list.
        listPresenter.setAdapter(adapter);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onPageChanged(String nextPage) {
        // The loading dialog is shown only for a first-page load while the list is empty. A
        // pull-to-refresh, which also has an empty token, and load-more requests rely on their own
        // indicators.
        if (TextUtils.isEmpty(nextPage) && adapter.getDataCount() == 0) {
            showLoadingDialog();
        }
        // The second argument, 10, is the page size.
        HttpClient.getInstance().create(ProductApi.class).listMyTime(nextPage, 10).enqueue(new ProgressCallback<MyTimeResponse>() {
            @Override
            public void onSuccess(MyTimeResponse data) {
                if (data != null && data.data != null) {
                    // The response is dropped if the activity is already closing, so no views are
                    // changed after it has been destroyed.
                    if (MyTimeActivity.this.isFinishing() || MyTimeActivity.this.isDestroyed()) {
                        return;
                    }
                    listPresenter.appendData(data.data);
                    // The empty check runs after the append. When the first page comes back with
                    // no items, the empty view appears. Any later non-empty result hides both the
                    // empty view and the no-internet view.
                    if (listPresenter.isAdapterEmpty()) {
                        showEmptyView(R.drawable.empty_view_my_time, R.string.empty_hint_my_time);
                    } else {
                        hideEmptyView();
                        hideNoInternet();
                    }
                }
            }

            @Override
            public boolean onResult(int status, @Nullable MyTimeResponse data, @Nullable Throwable tr) {
                // Status -1 shows the no-internet view only when nothing is loaded yet. A failure
                // during load-more leaves the existing rows on screen. Every branch returns false.
                if (status == -1 && adapter.getDataCount() == 0) {
                    if (MyTimeActivity.this.isFinishing() || MyTimeActivity.this.isDestroyed()) {
                        return false;
                    }
                    showNoInternet();
                }
                return false;
            }

            @Override
            public void onStart() {
                super.onStart();
                dismissLoadingDialog();
                mLayoutPtr.refreshComplete();
            }
        });
    }

    @Override
    protected void onNoNetRetry() {
        super.onNoNetRetry();
        // An empty token restarts from the first page, the same as the null token used in
        // onCreate.
        onPageChanged("");
    }

    @Override
    public void showEmptyView(int imgId, int msgId) {
        // The empty view is inflated and added over the content only the first time. Later calls
        // just make it visible again, so images or messages passed in later calls are ignored.
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.layout_empty_my_time, null);
            TextView textView = (TextView) emptyView.findViewById(R.id.empty_view);
            // An id of 0 or less skips the text. Below, it also skips both the drawable and the
            // top margin.
            if (msgId > 0) {
                textView.setText(msgId);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (imgId > 0) {
                Drawable drawable = getResources().getDrawable(imgId);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                // The top margin is added only when there is an image above the text.
                params.topMargin = getResources().getDimensionPixelSize(R.dimen.empty_view_top_margin);
            }
            emptyView.findViewById(R.id.buy_now).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The buy button is the empty state's call to action and opens the flea market
                    // through Router.
                    Router.openFleaMarket(MyTimeActivity.this);
                }
            });
            addContentView(emptyView, params);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This is an inner class, so each holder keeps a reference to the activity. It inflates
     * item_my_time_all and passes all binding to MyTimeItemView.
     */
    class MyTimeViewHolder extends AbstractViewHolder<MyTimeModel> {
        protected final MyTimeItemView container;

        public MyTimeViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_my_time_all);
            // rootView comes from AbstractViewHolder. The layout must contain a MyTimeItemView
            // with the id container, or the cast fails.
            container = (MyTimeItemView) rootView.findViewById(R.id.container);
        }

        @Override
        public void bind(final MyTimeModel data) {
            container.setData(data);
        }
    }
}
