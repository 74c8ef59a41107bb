/*
 * Shows a list of offline exchange items inside a pull-to-refresh layout with a load-more
 * container. onCreate binds the views, builds a BaseListPresenter over the list and both
 * containers, sets a plain SimpleRecyclerAdapter whose rows are VH holders, and makes the first
 * request by calling onPageChanged itself. The presenter also holds this activity as its
 * PageRequestListener and can call onPageChanged. Each response from
 * ExchangeApi.getStarOfflineExchange is handed to the adapter as a whole, and VH renders one item
 * at a time.
 */
package com.syrator.time.ui.activity.star;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.planet.util.TimeFormatter;
import com.syrator.time.R;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.response.StarExchangeOfflineResponse;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;

/**
 * Implements PageRequestListener so that BaseListPresenter can call onPageChanged on this
 * activity.
 */
public class StarOfflineExchangeListActivity extends BaseActivity implements BaseListPresenter.PageRequestListener {
    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_loadmore)
    LoadMoreRecyclerViewContainer mLayoutLoadmore;
    @BindView(R.id.layout_ptr)
    SPtrFrameLayout mLayoutPtr;

    public static void start(Context context) {
        Intent starter = new Intent(context, StarOfflineExchangeListActivity.class);
        context.startActivity(starter);
    }

    /**
     * Set up in onCreate together with the views it controls, and used by the request callback.
     */
    BaseListPresenter presenter;

    private SimpleRecyclerAdapter adapter;
    ExchangeApi apiService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_star_offline_exchange_list);
        ButterKnife.bind(this);
        mTitleBar.init();

        mTitleBar.setLeftDrawable(R.drawable.button_back);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The load-more container is initialised before the presenter that is built over it on the
        // next line.
        mLayoutLoadmore.init();
        presenter = new BaseListPresenter(mRecyclerView, mLayoutPtr, mLayoutLoadmore);
        presenter.setListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new SimpleRecyclerAdapter() {
            @Override
            protected AbstractViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new VH(parent);
            }
        };
        mRecyclerView.setAdapter(adapter);


        // The API service has to exist before the first onPageChanged call below, because that
        // method uses it straight away.
        apiService = HttpClient.getInstance().create(ExchangeApi.class);
        // Passes null as the page because this activity's request does not read the page argument.
        onPageChanged(null);
    }


    @Override
    public void onPageChanged(String nextPage) {
        // Each call requests the same endpoint with no paging argument, and the whole result
        // replaces the list.
        apiService.getStarOfflineExchange().enqueue(new ResultCallback<StarExchangeOfflineResponse>() {
            @Override
            public boolean onResult(int code, @Nullable StarExchangeOfflineResponse data, @Nullable Throwable error) {

                return false;
            }

            @Override
            public void onSuccess(StarExchangeOfflineResponse data) {
                // setData receives the response's whole list, so the previous contents are
                // replaced, not added to.
                adapter.setData(data.data);
            }

            @Override
            public void onStart() {
                // Passes an empty page string to the presenter when the request starts.
                presenter.loadPage("");
            }
        });
    }

    /**
     * Holds one row's views and fills them from a single DataEntity each time the adapter binds
     * that row.
     */
    static class VH extends AbstractViewHolder<StarExchangeOfflineResponse.DataEntity> {

        @BindView(R.id.avatar)
        WebImageView mAvatar;
        @BindView(R.id.nameTv)
        TextView mNameTv;

        @BindView(R.id.timeTV)
        TextView mTimeTV;

        @BindView(R.id.top_layout)
        LinearLayout mTopLayout;
        @BindView(R.id.titleTv)
        TextView mTitleTv;
        @BindView(R.id.dateTv)
        TextView mDateTv;
        @BindView(R.id.countTv)
        TextView mCountTv;
        @BindView(R.id.cover)
        WebImageView mCover;
        @BindView(R.id.exchanged_tv)
        TextView mExchangedTv;

        /**
         * Inflates the row layout through the superclass and then binds the row's views with
         * ButterKnife.
         */
        public VH(ViewGroup parent) {
            super(parent, R.layout.item_star_offline_exchange);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(StarExchangeOfflineResponse.DataEntity data) {
            // The product name is set on both the name view and the title view.
            mNameTv.setText(data.product_name);
            mCover.setImageUrl(data.cover);
            mAvatar.setImageUrl(data.product_avatar);

            mTitleTv.setText(data.product_name);
            mDateTv.setText(data.range);
            // The stock and sell counts go into string resources with format arguments, so the
            // wording around the numbers comes from the resources.
            mCountTv.setText(itemView.getResources().getString(R.string.star_offline_exchange_remain_count, data.stock));
            // updated_at is multiplied by a long literal, so the product is computed as long and
            // cannot overflow int. For example, 1,500,000,000 becomes 1,500,000,000,000, which is
            // far beyond the int maximum of about 2.1 billion.
            mTimeTV.setText(TimeFormatter.format(itemView.getContext(), data.updated_at * 1000L));
            mExchangedTv.setText(itemView.getResources().getString(R.string.star_offline_exchange_count, data.sell));
        }
    }
}
