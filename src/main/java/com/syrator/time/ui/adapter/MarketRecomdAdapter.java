/*
 * Binds market recommendation rows in one of two modes set by the constructor's displayType. Mode
 * 0 shows price, yesterday's close, original price and trade counts. Mode 1 shows held time,
 * value, available time and prices, and reveals a sell button. convert builds a ViewHolder, whose
 * constructor sets the four label captions for the mode; bind then fills the values, colours them
 * by the sign of up_price, and wires the buy, sell and interest buttons. Row and buy clicks send
 * logged-out users to login first.
 */
package com.syrator.time.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.ui.activity.LoginActivity;
import com.syrator.planet.ui.adapter.BaseRecyclerAdapter;
import com.syrator.time.R;
import com.syrator.time.model.MarketRecmdModel;
import com.syrator.time.ui.activity.market.MarketBuyActivity;
import com.syrator.time.ui.activity.market.MarketDetailActivity;
import com.syrator.time.ui.activity.market.MarketSellActivity;
import com.syrator.time.ui.widget.RichTextDialog;

import java.math.BigDecimal;

public class MarketRecomdAdapter extends BaseRecyclerAdapter<MarketRecmdModel> {
    /**
     * -1 matches neither case, so the labels keep their layout text and no mode-specific fields
     * are filled.
     */
    private int displayType = -1;

	public MarketRecomdAdapter(int displayType) {
		super(R.layout.item_market_recommand);
        this.displayType = displayType;
	}

	@Override
    protected void convert(BaseViewHolder baseViewHolder, final MarketRecmdModel model) {
        View view = baseViewHolder.getConvertView();
        // A holder found in the view's tag is reused; otherwise a new one is built from the view.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
        }
        holder.bind(model);
        // Set again on every bind so the listener captures the row's current model.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginActivity.start(mContext);
                    return;
                }
                MarketDetailActivity.launch(mContext, model.product_id, model.name, model.avatar);
            }
        });
	}
    /**
     * Non-static so it can read the adapter's displayType and mContext.
     */
    class ViewHolder {
        @BindView(R.id.avatar)
        public WebImageView avatar;
        @BindView(R.id.name)
        public TextView name;
        @BindView(R.id.current_price)
        public TextView price;
        @BindView(R.id.up_down_percent)
        public TextView upDownPercent;
        @BindView(R.id.textview1)
        public TextView tv1;
        @BindView(R.id.textview2)
        public TextView tv2;
        @BindView(R.id.textview3)
        public TextView tv3;
        @BindView(R.id.textview4)
        public TextView tv4;
        @BindView(R.id.yesterday_price)
        public TextView yesterdayPrice;
        @BindView(R.id.original_price)
        public TextView origPrice;
        @BindView(R.id.transaction_count)
        public TextView transCount;
        @BindView(R.id.transaction_people)
        public TextView transPeople;
        @BindView(R.id.buy)
        public TextView buy;
        @BindView(R.id.sell)
        public TextView sell;
        @BindView(R.id.cny)
        public TextView cny;
        @BindView(R.id.btn_interest)
        public ImageView interest;

        /**
         * The captions depend only on displayType, so they are set once per holder rather than on
         * every bind.
         */
        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
            switch (displayType) {
                case 0:
                    tv1.setText(R.string.yesterday_price);
                    tv2.setText(R.string.original_price);
                    tv3.setText(R.string.transaction_count);
                    tv4.setText(R.string.transaction_people);
                    break;
                case 1:
                    tv1.setText(R.string.value);
                    tv2.setText(R.string.amount_to_sell);
                    tv3.setText(R.string.market_current_price);
                    tv4.setText(R.string.cost);
                    break;
            }
        }

        public void bind(final MarketRecmdModel model) {
            avatar.setImageUrl(model.avatar);
            name.setText(model.name);
            String updown = "";
            // up_price is parsed as a decimal string; a non-numeric value throws
            // NumberFormatException. Negative values keep their own sign and get green styling;
            // zero and positive values get '+' prepended and red styling. Example in mode 0:
            // up_price "2" and up_percent "5" give "+2/+5%".
            if (new BigDecimal(model.up_price).compareTo(BigDecimal.ZERO) == -1) {
                if (displayType == 0) {
                    updown = model.up_price + "/" + model.up_percent + "%";
                } else if (displayType == 1) {
                    updown = model.up_price;
                }
                upDownPercent.setBackgroundResource(R.drawable.bg_corner_green);
                // price and cny text take the same colour as the up/down badge.
                price.setTextColor(mContext.getResources().getColor(R.color.color_38ceae));
                cny.setTextColor(mContext.getResources().getColor(R.color.color_38ceae));
            } else {
                if (displayType == 0) {
                    updown = "+" + model.up_price + "/" + "+" + model.up_percent + "%";
                } else if (displayType == 1) {
                    updown = "+" + model.up_price;
                }
                upDownPercent.setBackgroundResource(R.drawable.bg_corner_red);
                price.setTextColor(mContext.getResources().getColor(R.color.color_f0423b));
                cny.setTextColor(mContext.getResources().getColor(R.color.color_f0423b));
            }
            upDownPercent.setText(updown);
            if (model.is_interest) {
                interest.setVisibility(View.VISIBLE);
            } else {
                interest.setVisibility(View.GONE);
            }

            switch (displayType) {
                case 0:
                    price.setText(model.price);
                    yesterdayPrice.setText(model.closing_price);
                    origPrice.setText(model.orig_price);
                    transCount.setText(model.trade_count);
                    transPeople.setText(model.trade_people);
                    cny.setVisibility(View.VISIBLE);
                break;
                case 1:
                    price.setText(model.have_time);
                    // Mode 1 overrides the up/down colour set above with a fixed colour for the
                    // price text.
                    price.setTextColor(mContext.getResources().getColor(R.color.color_4d));
                    // values above 10000 are shown in units of ten thousand, truncated
                    BigDecimal value = new BigDecimal(model.value);
                    if (value.compareTo(new BigDecimal("10000")) > 0) {
                        // Example: 25999 divided with ROUND_DOWN gives 2, which is formatted
                        // through large_number_unit; exactly 10000 is not greater, so it is shown
                        // unchanged.
                        BigDecimal transform = value.divide(new BigDecimal("10000"), 0, BigDecimal.ROUND_DOWN);
                        yesterdayPrice.setText(mContext.getResources().getString(R.string.large_number_unit, transform.toString()));
                    } else {
                        yesterdayPrice.setText(model.value);
                    }

                    origPrice.setText(model.available_time);
                    transCount.setText(model.price);
                    transPeople.setText(model.orig_price);
                    // Only mode 1 makes sell visible; in mode 0 its visibility comes from the
                    // layout.
                    sell.setVisibility(View.VISIBLE);
                    cny.setVisibility(View.GONE);
                    break;
            }

            // Listeners are replaced on every bind so they act on the row's current model.
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserManager.getInstance().isLoggedIn()) {
                        LoginActivity.start(mContext);
                        return;
                    }
                    MarketBuyActivity.start(mContext, model);
                }
            });

            sell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike buy, sell runs without a login check.
                    MarketSellActivity.startWithModel(mContext, model);
                }
            });
            interest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads interest_plan only when tapped; the icon is visible only when
                    // is_interest is true, and a null interest_plan would throw here.
                    new RichTextDialog.Builder(mContext)
                            .setTitle(model.interest_plan.tip_title)
                            .setContent(model.interest_plan.tip_content)
                            .create()
                            .show();
                }
            });
        }
    }
}
