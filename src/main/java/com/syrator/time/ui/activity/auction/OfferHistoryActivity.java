/*
 * Lists the bids of one auction page by page. start passes the auction id and cost type as extras.
 * onCreate reads them back, wires the list into a BaseListPresenter with pull-to-refresh and
 * load-more, and requests the first page. Each answer from ExchangeApi.getAuctionHistory either
 * replaces the adapter's rows (no cursor) or appends to them. The adapter's money flag is set once
 * in onCreate and decides how every row renders its bid.
 */
package com.syrator.time.ui.activity.auction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.DateUtils;
import com.eldabex.base.ui.widget.ptr.loadmore.LoadMoreRecyclerViewContainer;
import com.syrator.planet.presenter.BaseListPresenter;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.ui.widget.ptr.SPtrFrameLayout;
import com.syrator.time.R;
import com.syrator.time.model.AuctionModel;
import com.syrator.time.ui.widget.AvatarRowHolder;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.response.OfferHistoryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The bids placed on one auction, newest first as the server sends them, 20 a page
 * (ExchangeApi.getAuctionHistory), with pull-to-refresh and load-more. Each row shows the
 * bidder, the bid and when it was placed.
 */
public class OfferHistoryActivity extends BaseActivity implements BaseListPresenter.PageRequestListener {

    private RecyclerView mRecyclerView;
    private BaseListPresenter presenter;
    /**
     * Created with the activity so onCreate can set its money flag before any page arrives; its
     * items list holds every loaded row.
     */
    private final OfferAdapter adapter = new OfferAdapter();
    /**
     * Sent with every page request; it is null if the screen was started without the "id" extra.
     */
    private String auctionId;

    public static void start(Context context, String auctionId, AuctionModel.CostType costType) {
        Intent intent = new Intent(context, OfferHistoryActivity.class);
        // The keys "id" and "cost_type" must match the ones onCreate reads back.
        intent.putExtra("id", auctionId);
        intent.putExtra("cost_type", costType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_offline_exchange_list);
        auctionId = getIntent().getStringExtra("id");
        // Enum constants keep their identity through the intent's serialization, so == works here;
        // a missing extra gives null and therefore time bids.
        adapter.money = getIntent().getSerializableExtra("cost_type") == AuctionModel.CostType.money;

        NHTitleBar titleBar = (NHTitleBar) findViewById(R.id.title_bar);
        titleBar.init();
        titleBar.setTitle(R.string.offer_history);
        titleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        LoadMoreRecyclerViewContainer loadMore = (LoadMoreRecyclerViewContainer) findViewById(R.id.layout_loadmore);
        loadMore.useDefaultFooter();
        // The presenter drives pull-to-refresh and load-more; registering this activity as its
        // PageRequestListener routes its page requests into onPageChanged.
        presenter = new BaseListPresenter(mRecyclerView, (SPtrFrameLayout) findViewById(R.id.layout_ptr), loadMore);
        presenter.setListener(this);

        // A null cursor fetches the first page when the screen opens.
        onPageChanged(null);
    }

    /**
     * A null or empty cursor asks for the first page, which replaces the rows.
     */
    @Override
    public void onPageChanged(final String nextPage) {
        HttpClient.getInstance().create(ExchangeApi.class).getAuctionHistory(auctionId, nextPage)
                .enqueue(new ResultCallback<OfferHistoryResponse>() {
                    private String next;

                    @Override
                    public void onSuccess(OfferHistoryResponse response) {
                        // A missing body leaves the rows already shown untouched.
                        if (response == null || response.data == null) {
                            return;
                        }
                        // Clearing only for the first page lets load-more append while a refresh
                        // starts over; for example, a refresh after two pages of 20 rows leaves
                        // just the new 20.
                        if (TextUtils.isEmpty(nextPage)) {
                            adapter.items.clear();
                        }
                        if (response.data.list != null) {
                            adapter.items.addAll(response.data.list);
                        }
                        adapter.notifyDataSetChanged();
                        // Keeps the server's cursor for the page after this one in the callback.
                        next = response.data.next;
                    }

                    @Override
                    public boolean onResult(int code, @Nullable OfferHistoryResponse response, @Nullable Throwable e) {
                        return false;
                    }

                    @Override
                    public void onStart() {
                        presenter.loadPage(next);
                    }
                });
    }

    private static class OfferAdapter extends RecyclerView.Adapter<OfferVH> {
        /**
         * Changed only by onPageChanged's callback, which calls notifyDataSetChanged after each
         * change.
         */
        final List<OfferHistoryResponse.DataEntity> items = new ArrayList<>();
        boolean money;

        @Override
        public OfferVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OfferVH(parent.getContext());
        }

        @Override
        public void onBindViewHolder(OfferVH holder, int position) {
            holder.bind(items.get(position), money);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Row: avatar, then name over time, then the bid on the right.
     */
    private static class OfferVH extends AvatarRowHolder {
        OfferVH(Context context) {
            super(context);
            // value is the bid text of the AvatarRowHolder row, tinted once per holder rather than
            // on every bind.
            value.setTextColor(context.getResources().getColor(R.color.color_be6cf0));
        }

        /**
         * Money bids come in cents and show in yuan, time bids in seconds, as on the auction's
         * detail screen.
         */
        void bind(OfferHistoryResponse.DataEntity entity, boolean money) {
            avatar.setImageUrl(entity.avatar_thumb);
            name.setText(entity.fullname);
            // created_at is in seconds and DateUtils takes milliseconds, so 60 becomes 60000.
            time.setText(DateUtils.format(entity.created_at * 1000L, "yyyy.MM.dd HH:mm:ss"));
            Context context = itemView.getContext();
            // Integer division drops the cents, so "12345" shows as 123 followed by the yuan
            // string; time bids are shown as sent, followed by the seconds string.
            value.setText(money ? Long.parseLong(entity.bid_price) / 100 + context.getString(R.string.yuan)
                    : entity.bid_price + context.getString(R.string.miao));
        }
    }
}
