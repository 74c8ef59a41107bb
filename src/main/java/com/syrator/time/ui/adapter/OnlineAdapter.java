/*
 * Fills each row of a list of online products: the product's avatar, name, short description and
 * purchased amount, plus a horizontal strip of its online items. Taps open the product's own page
 * or a full media list. Four adapter fields, set from outside through the setters, mark one row to
 * highlight and one limit row, each with its caption, and every holder reads them while binding.
 * The setters only store values, so rows already on screen keep their old look until they are
 * bound again.
 */
package com.syrator.time.ui.adapter;

import android.support.constraint.ConstraintLayout;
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
import com.syrator.time.model.OnlineProductModel;
import com.syrator.time.ui.activity.exchange.MediaListActivity;
import com.syrator.time.ui.activity.exchange.PersonalExchangeActivity;
import com.syrator.time.ui.widget.OverScrollRecyclerView;

public class OnlineAdapter extends SimpleRecyclerAdapter {

    /**
     * Row position that gets the highlight caption and color; it is compared against the row's
     * index in the data list at bind time.
     */
    private int highlightPosition = -1;
    /**
     * Limit row position; -1 turns off the rule that hides the purchased amount from this row
     * onward.
     */
    private int limitPosition = -1;
    private String highlightDesc;
    private String limitDesc;

    @Override
    protected AbstractViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * onCreateItemHolder delegates here, so a subclass can override this method to return its own
     * holder for every view type.
     */
    protected ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends AbstractViewHolder<OnlineProductModel> {

        RecyclerView recyclerView;
        @BindView(R.id.recommend_des_container)
        LinearLayout desContainer;
        @BindView(R.id.recomend_strip)
        View strip;
        @BindView(R.id.recomend_desc)
        TextView stripDesc;
        @BindView(R.id.avatar)
        WebImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.desc)
        TextView userDesc;
        @BindView(R.id.have)
        TextView have;
        @BindView(R.id.exchange_btn)
        ImageView exchgBtn;
        @BindView(R.id.recyclerView)
        OverScrollRecyclerView overScrollRecyclerView;
        /**
         * Each holder owns one inner adapter for the horizontal strip and swaps its data on every
         * bind.
         */
        private final ExchangeOnlineAdapter exchangeAdapter;
        @BindView(R.id.user_info_layout)
        ConstraintLayout userInfoLayout;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_offline_recommend);
            // Binding must come first, because the next line reads overScrollRecyclerView, which
            // stays null until ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            recyclerView = overScrollRecyclerView.getRecyclerView();
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            exchangeAdapter = new ExchangeOnlineAdapter();
            recyclerView.setAdapter(exchangeAdapter);
        }

        @Override
        public void bindData(OnlineProductModel product) {
            // Holders are reused, so the caption block is hidden first and only the highlight or
            // limit branch below shows it again.
            desContainer.setVisibility(View.GONE);
            // indexOf finds the first equal element, so every copy of a duplicated product is
            // treated as being at that first position.
            final int position = dataList.indexOf(product);
            if (product.hasOnlineList()) {
                overScrollRecyclerView.setVisibility(View.VISIBLE);
                overScrollRecyclerView.setOverScrollListener(new OverScrollRecyclerView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        MediaListActivity.start(context,
                                product.id,
                                product.name);
                    }
                });
            } else {
                overScrollRecyclerView.setVisibility(View.GONE);
            }
            // Over-scroll follows the product's more flag even when the strip is hidden.
            overScrollRecyclerView.setOverScrollEnabled(product.more);
            // The highlight branch wins when both positions are equal, since the limit check sits
            // in its else.
            if (position == highlightPosition) {
                desContainer.setVisibility(View.VISIBLE);
                strip.setBackgroundColor(context.getResources().getColor(R.color.color_73d4e7));
                stripDesc.setText(highlightDesc);
            } else if (position == limitPosition) {
                desContainer.setVisibility(View.VISIBLE);
                strip.setBackgroundColor(context.getResources().getColor(R.color.color_ff4040));
                stripDesc.setText(limitDesc);
            }
            // With limitPosition 3, rows 0 to 2 show the purchased amount and rows 3 and later
            // hide it.
            if (limitPosition != -1 && position >= limitPosition) {
                have.setVisibility(View.GONE);
            } else {
                have.setVisibility(View.VISIBLE);
                have.setText(context.getString(R.string.purchased_seconds, product.have));
            }
            avatar.setImageUrl(product.avatar);
            name.setText(product.name);
            userDesc.setText(product.short_desc);
            // Listeners are replaced on each bind so that a reused holder opens the page of the
            // product it now shows.
            userInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalExchangeActivity.start(context, product.id);
                }
            });
            exchangeAdapter.setData(product.online_list);
        }
    }

    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

    public void setLimitPosition(int limitPosition) {
        this.limitPosition = limitPosition;
    }

    public void setHighlightDesc(String highlightDesc) {
        this.highlightDesc = highlightDesc;
    }

    public void setLimitDesc(String limitDesc) {
        this.limitDesc = limitDesc;
    }
}
