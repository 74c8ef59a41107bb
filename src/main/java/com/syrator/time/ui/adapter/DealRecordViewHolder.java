/*
 * Shows one market order record in a row built from item_market_order: the entrust and deal
 * counts, avatar, name, price, total, time and a colored status. The constructor binds the views
 * through ButterKnife and then captures the status view's starting colors, so bind can restore
 * them on recycled rows. The OrderTab given at construction decides whether the deal or the
 * entrust fields fill the price and total rows and their labels. Tapping a row opens
 * MarketDetailActivity for the record's product.
 */
package com.syrator.time.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.syrator.time.R;
import com.syrator.time.net.http.response.DealRecordResponse;
import com.syrator.time.ui.activity.market.MarketDetailActivity;
import com.syrator.time.ui.fragment.market.MarketOrderFragment.OrderTab;

public class DealRecordViewHolder extends AbstractViewHolder<DealRecordResponse.RecordEntity> {

    @BindView(R.id.entrust_amount) TextView mEntrustAmount;
    @BindView(R.id.deal_amount) TextView mDealAmount;
    @BindView(R.id.price) TextView mPrice;
    @BindView(R.id.avatar) WebImageView mAvatar;
    @BindView(R.id.name) TextView mName;
    @BindView(R.id.price_amount) TextView mPriceAmount;
    @BindView(R.id.time) TextView mTime;
    @BindView(R.id.status) TextView mStatus;
    @BindView(R.id.total_type) TextView mTotalTypeTv;
    @BindView(R.id.price_type) public TextView mPriceTypeTv;
    @BindView(R.id.btn_interest) ImageView mInterestBtn;
    private OrderTab orderListType;
    /**
     * Read from the layout once. bind reapplies these colors when a record has no color of its
     * own, so a recycled row does not keep the previous record's color.
     */
    private ColorStateList defaultStatusColor;

    public DealRecordViewHolder(ViewGroup parent, OrderTab orderListType) {
        super(parent, R.layout.item_market_order);
        ButterKnife.bind(this, rootView);
        this.context = parent.getContext();
        this.orderListType = orderListType;
        // Must come after ButterKnife.bind, which is what assigns mStatus.
        defaultStatusColor = mStatus.getTextColors();
    }

    Context context;

    @Override
    public void bind(final DealRecordResponse.RecordEntity record) {
        mEntrustAmount.setText(record.entrust_count);
        mDealAmount.setText(record.deal_count);

        mAvatar.setImageUrl(record.avatar);
        mName.setText(record.name);

        String price = "";

        // With a null tab, or a tab matching none of the four cases, price stays empty and the
        // amount and label views keep whatever they last showed.
        if (orderListType != null) {
            switch (orderListType) {
                case todayDeal:
                case pastDeal:
                    // The price text is the currency symbol string followed by deal_price exactly
                    // as received, with no number formatting.
                    price = context.getString(R.string.currency_symbol_cny) + record.deal_price;
                    mPriceAmount.setText(record.deal_amount);
                    mTotalTypeTv.setText(R.string.deal_total_amount);
                    mPriceTypeTv.setText(R.string.deal_price);
                    break;
                case todayEntrust:
                case pastEntrust:
                    price = context.getString(R.string.currency_symbol_cny) + record.entrust_price;
                    mPriceAmount.setText(record.entrust_amount);
                    mTotalTypeTv.setText(R.string.entrust_total_amount);
                    mPriceTypeTv.setText(R.string.entrust_price);
                    break;
            }
        }

        mPrice.setText(price);

        mTime.setText(record.getTime());
        // Without a color value the status uses the layout's default color. Color.parseColor
        // throws on a malformed string.
        if (!TextUtils.isEmpty(record.trade_desc_color)) {
            mStatus.setTextColor(Color.parseColor(record.trade_desc_color));
        } else {
            mStatus.setTextColor(defaultStatusColor);
        }

        mStatus.setText(record.trade_desc_c);
        // The interest button is hidden on every bind of this holder.
        mInterestBtn.setVisibility(View.GONE);

        // A new listener replaces the old one on each bind, so a tap opens the record currently
        // bound rather than one from an earlier use of the row.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketDetailActivity.launch(context, record.product_id, record.name, record.avatar);
            }
        });

    }
}
