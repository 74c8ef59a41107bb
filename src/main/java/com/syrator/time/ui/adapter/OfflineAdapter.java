/*
 * Lists offline recommendation entries, each with user info, a description, a horizontal nested
 * list of exchanges and an optional section banner. The adapter stores two positions with their
 * tip texts. ViewHolder.bindData compares its adapter position against them to show a coloured
 * banner at the start of each section, and to change behaviour for rows at or past bottomPosition.
 * The positions and tips are read only in bindData, so they must be set before rows bind, and a
 * change shows only after a rebind.
 */
package com.syrator.time.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.time.R;
import com.syrator.time.model.ExchangeModel;
import com.syrator.time.net.http.response.OffRecommResponse;
import com.syrator.time.ui.activity.exchange.ExchangesOfflineHotActivity;
import com.syrator.time.ui.activity.exchange.PersonalExchangeActivity;
import com.syrator.time.ui.widget.ExchangeOfflineItemView;
import com.syrator.time.ui.widget.OverScrollRecyclerView;

public class OfflineAdapter extends SimpleRecyclerAdapter {

    /**
     * -1 means no marker; bottomPosition's -1 is checked explicitly so that no row counts as past
     * the bottom section.
     */
    private int topPosition = -1;
    private int bottomPosition = -1;
    private String topTip;
    private String bottomTip;

    @Override
    protected AbstractViewHolder createHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same ViewHolder; createItemHolder is the point to override.
        return createItemHolder(parent, viewType);
    }

    protected ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public void setTopPosition(int topPosition) {
        this.topPosition = topPosition;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setTopTip(String topTip) {
        this.topTip = topTip;
    }

    public void setBottomPosition(int bottomPosition) {
        this.bottomPosition = bottomPosition;
    }

    public int getBottomPosition() {
        return bottomPosition;
    }

    public void setBottomTip(String bottomTip) {
        this.bottomTip = bottomTip;
    }

    class ViewHolder extends AbstractViewHolder<OffRecommResponse.ListEntity> {

        @BindView(R.id.avatar)
        WebImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.have)
        TextView have;
        @BindView(R.id.recyclerView)
        OverScrollRecyclerView overScrollView;
        @BindView(R.id.exchange_btn)
        ImageView exchange;
        /**
         * The OverScrollRecyclerView's inner list, which gets a horizontal layout manager and the
         * exchange adapter in the constructor.
         */
        RecyclerView recyclerView;
        /**
         * One exchange adapter per holder, created once and refilled with the entity's exchanges
         * on each bind.
         */
        final private ExchangeOfflineAdapter exchangeAdapter;

        @BindView(R.id.recommend_des_container)
        LinearLayout tipContainer;

        @BindView(R.id.recomend_strip)
        View strip;

        @BindView(R.id.recomend_desc)
        TextView tip;

        @BindView(R.id.user_info_layout)
        View userInfoLayout;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_offline_recommend);
            ButterKnife.bind(this, itemView);
            recyclerView = overScrollView.getRecyclerView();
            exchangeAdapter = new ExchangeOfflineAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(exchangeAdapter);
        }

        @Override
        public void bindData(final OffRecommResponse.ListEntity item) {
            // Read at bind time; position decides the banner, the have text and where load-more
            // navigates.
            final int position = getAdapterPosition();
            // Shown first so that a recycled view that hid the banner shows it again at a section
            // start.
            tipContainer.setVisibility(View.VISIBLE);
            if (position == topPosition) {
                strip.setBackgroundColor(context.getResources().getColor(R.color.color_73d4e7));
                tip.setText(topTip);
            } else if (position == bottomPosition) {
                strip.setBackgroundColor(context.getResources().getColor(R.color.color_ff4040));
                tip.setText(bottomTip);
            } else {
                tipContainer.setVisibility(View.GONE);
            }
            // Rows at or after bottomPosition hide the purchased count; with bottomPosition -1
            // every row shows it. Example: bottomPosition 5 hides have at positions 5, 6 and so
            // on.
            if (bottomPosition != -1 && position >= bottomPosition) {
                have.setVisibility(View.GONE);
            } else {
                have.setVisibility(View.VISIBLE);
                have.setText(context.getString(R.string.purchased_seconds, item.have));
            }


            // Over-scroll loading is active only when the entity reports more exchanges.
            overScrollView.setOverScrollEnabled(item.more);
            overScrollView.setOverScrollListener(new OverScrollRecyclerView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Uses the position captured at bind, so rows at or past bottomPosition open
                    // the hot list and earlier rows open that user's exchanges.
                    if (bottomPosition != -1 && position >= bottomPosition) {
                        ExchangesOfflineHotActivity.start(context);
                    } else {
                        PersonalExchangeActivity.start(context, item.id);
                    }
                }
            });

            userInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalExchangeActivity.start(context, item.id);
                }
            });

            avatar.setImageUrl(item.avatar);
            name.setText(item.name);

            desc.setText(item.short_desc);

            // Replacing the nested items on each bind keeps a recycled row from showing another
            // entity's exchanges.
            exchangeAdapter.setItems(item.exchanges);
        }

        class MyViewHolder extends AbstractViewHolder<ExchangeModel> {
            ViewHolder parent;
            private ExchangeOfflineItemView offlineItem;

            @BindView(R.id.cover)
            WebImageView cover;
            @BindView(R.id.have)
            TextView have;
            @BindView(R.id.desc)
            TextView desc;

            @Override
            public void bindData(ExchangeModel data) {
                offlineItem.setData(data);
                // indexOf goes by equals, so with duplicates the first match decides; an absent
                // item gives -1 and no left margin.
                int position = parent.exchangeAdapter.getItems().indexOf(data);
                // The margin is reset to 0 for all other items so that a recycled view that was
                // first loses it.
                if (position == 0) {
                    //第一个
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) offlineItem.getLayoutParams();
                    lp.leftMargin = parent.getOuterAdapter().context.getResources().getDimensionPixelSize(R.dimen.dp_20);
                    offlineItem.setLayoutParams(lp);
                } else {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) offlineItem.getLayoutParams();
                    lp.leftMargin = 0;
                    offlineItem.setLayoutParams(lp);
                }
            }

            protected MyViewHolder() {
                super(null);
            }
        }

        /**
         * Gives MyViewHolder access to the adapter's context through its parent holder.
         */
        final OfflineAdapter getOuterAdapter() {
            return OfflineAdapter.this;
        }
    }
}
