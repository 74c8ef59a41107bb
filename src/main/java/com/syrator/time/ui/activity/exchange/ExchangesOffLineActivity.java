/*
 * Shows a pull-to-refresh list of one product's offline exchanges, fetched in a single request by
 * product id. onCreate binds the views and reads the product id from the intent. It then builds
 * the list presenter and adapter, shows a loading dialog and sends the first request. The activity
 * registers itself as the presenter's page listener, and the no-network retry reuses
 * onPageChanged. A successful answer replaces the adapter's data and toggles the empty and
 * no-network views, and a network failure with nothing listed shows the no-network view.
 */
package com.syrator.time.ui.activity.exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.net.http.api.ProductApi;
import com.syrator.time.net.http.response.ExchangeListResponse;
import com.syrator.time.ui.widget.ExchangeOfflineItemView;

/**
 * @Description: 某个产品线下交易列表页
 */
public class ExchangesOffLineActivity extends BaseActivity implements BaseListPresenter.PageRequestListener {
    /**
     * ExchangesOffLineActivity_ViewBinding assigns these fields directly, so they must stay
     * non-private.
     */
    @BindView(R.id.title)
    public NHTitleBar mTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.layout_ptr)
    public SPtrFrameLayout mLayoutPtr;
    @BindView(R.id.layout_loadmore)
    public LoadMoreRecyclerViewContainer mContainer;

    protected BaseListPresenter presenter;
    protected SimpleRecyclerAdapter adapter;
    /**
     * Read from the "productid" extra that start writes, and null when the activity is launched
     * without it.
     */
    protected String productId;

    public static void start(Context context, String pid) {
        Intent intent = new Intent(context, ExchangesOffLineActivity.class);
        intent.putExtra("productid", pid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_all);
        ButterKnife.bind(this);

        // Must run before the first request, since onPageChanged sends productId.
        readIntentExtras();

        setupRecycler();

        showLoadingDialog();

        // This class's request ignores the cursor; a subclass that overrides onPageChanged has its
        // own request sent from here, during onCreate.
        onPageChanged("");

        mTitle.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            productId = intent.getStringExtra("productid");
        }
    }

    private void setupRecycler() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mContainer.useDefaultFooter();
        // The presenter is given the recycler, refresh layout and load-more container, with this
        // activity as its page listener.
        presenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mContainer);
        presenter.setListener(this);

        //设置adapter
        adapter = new SimpleRecyclerAdapter() {
            // Both convert overloads cast the holder to OfflineItemHolder and the item to
            // ExchangeModel, so any other holder or data object throws ClassCastException.
            @Override
            protected void convert(AbstractViewHolder holder, Object o) {
                bindItem((OfflineItemHolder) holder, (ExchangeModel) o);
            }

            @Override
            protected void convert(BaseViewHolder holder, Object o) {
                bindItem((OfflineItemHolder) holder, (ExchangeModel) o);
            }

            @Override
            protected AbstractViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                // viewType is ignored: every view type passed here gets the same offline item
                // holder.
                return createItemHolder(parent, viewType);
            }

            protected OfflineItemHolder createItemHolder(ViewGroup parent, int viewType) {
                return new OfflineItemHolder(parent);
            }

            protected void bindItem(OfflineItemHolder itemHolder, ExchangeModel exchangeModel) {
                // Calls the base adapter's convert rather than the overrides above, which would
                // otherwise loop straight back here.
                super.convert(itemHolder, exchangeModel);
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    class OfflineItemHolder extends AbstractViewHolder<ExchangeModel> {
        /**
         * Field initializers run after the super constructor returns, so this lookup sees
         * convertView as that constructor left it.
         */
        protected final ExchangeOfflineItemView itemWidget = convertView.findViewById(R.id.container);

        public OfflineItemHolder(ViewGroup parent) {
            super(parent, R.layout.item_offline_all);
        }

        @Override
        public void bindData(ExchangeModel data) {
            itemWidget.setData(data);
        }
    }

    @Override
    public void onPageChanged(String cursor) {
        HttpClient.getInstance().create(ProductApi.class).getExchangeList(productId).enqueue(new ProgressCallback<ExchangeListResponse>() {
            @Override
            public void onSuccess(ExchangeListResponse response) {
                // This runs before the null and lifecycle checks, so the presenter's loadPage is
                // called with an empty cursor even when the response is then dropped.
                presenter.loadPage("");

                if (response == null
                        || response.data == null
                        || isFinishing()
                        || isDestroyed()) {
                    return;
                }
                // The request has no cursor: each answer is the whole list and replaces it.
                adapter.setData(response.data.exchanges);
                // Example: an answer with zero exchanges leaves the adapter empty, so the
                // exchange-time empty view appears; any other count hides both the empty and the
                // no-network views.
                if (adapter.getDataCount() == 0) {
                    showEmptyView(R.drawable.empty_view_exchange_time, R.string.empty_hint_exchange_time);
                } else {
                    hideEmptyView();
                    hideNoInternet();
                }
            }

            @Override
            public boolean onResult(int resultCode, @Nullable ExchangeListResponse response, @Nullable Throwable t) {
                // -1: no network connection
                if (resultCode == -1) {
                    // The no-network view appears only when nothing is listed yet and the activity
                    // is still alive, so existing rows stay visible after a failed refresh.
                    if (adapter.getDataCount() == 0 && !isFinishing() && !isDestroyed()) {
                        showNoInternet();
                    }
                }
                return false;
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog shown in onCreate is closed from the callback's onStart.
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onNoNetRetry() {
        super.onNoNetRetry();
        // Retrying from the no-network view repeats the same whole-list request.
        onPageChanged("");
    }
}
