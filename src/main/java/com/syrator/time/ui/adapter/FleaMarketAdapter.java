/*
 * Shows a mixed list of flea market entries, one row per DataEntity, using four row layouts: buy
 * offers, sell offers, red packets and completed deals. getItemType reads each entry's type, and
 * createItemViewHolder uses that value to build the matching holder. Each holder's bind casts the
 * entry's object to FleaOrderModel or BonusModel and fills its views. Buy, sell and red packet
 * rows wire a button to the shared listener, which is looked up on each click, so setListener
 * works whether it is called before or after rows are bound. Deal rows set no click listener.
 */
package com.syrator.time.ui.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.planet.util.TimeFormatter;
import com.syrator.time.R;
import com.syrator.time.model.BonusModel;
import com.syrator.time.model.FleaOrderModel;
import com.syrator.time.net.http.response.FleaOrderListResponse;

public class FleaMarketAdapter extends SimpleRecyclerAdapter<FleaOrderListResponse.DataEntity,
        AbstractViewHolder<FleaOrderListResponse.DataEntity>> {

    /**
     * Receives row button clicks. It is null until setListener is called, and while it is null,
     * clicks do nothing.
     */
    private FleaActionListener listener;

    @Override
    protected AbstractViewHolder<FleaOrderListResponse.DataEntity> createItemViewHolder(ViewGroup parent, int viewType) {
        AbstractViewHolder<FleaOrderListResponse.DataEntity> holder = null;
        switch (viewType) {
            case FleaOrderListResponse.TYPE_BUY:
                holder = new BuyVH(parent);
                break;
            case FleaOrderListResponse.TYPE_SELL:
                holder = new SellVH(parent);
                break;
            case FleaOrderListResponse.TYPE_RED_PKG:
                holder = new RedPKGVH(parent);
                break;
            case FleaOrderListResponse.TYPE_DEAL:
                holder = new DealVH(parent);
                break;
        }
        // Any other viewType matches no case, so holder stays null when it is returned.
        return holder;
    }

    @Override
    protected int getItemType(int position) {
        // An entry's type therefore decides both its layout and which model class bind expects
        // inside data.object.
        return dataList.get(position).type;
    }

    public void setListener(FleaActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the three clickable row kinds. Each callback receives the model that the
     * clicked row was last bound with.
     */
    public interface FleaActionListener {
        void onBuyClick(FleaOrderModel model);

        void onSellClick(FleaOrderModel model);

        void onBonusClick(BonusModel bonusModel);
    }

    /**
     * Row for a buy entry. Its annotated fields are filled by FleaMarketAdapter$BuyVH_ViewBinding
     * when the constructor calls ButterKnife.bind.
     */
    class BuyVH extends AbstractViewHolder<FleaOrderListResponse.DataEntity> {
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.add)
        TextView mAdd;
        @BindView(R.id.userHead)
        WebImageView mUserHead;
        @BindView(R.id.userName)
        TextView mUserName;
        @BindView(R.id.price)
        TextView mPrice;
        @BindView(R.id.value)
        TextView mValue;

        public BuyVH(ViewGroup parent) {
            super(parent, R.layout.item_flea_buy);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(FleaOrderListResponse.DataEntity data) {
            // The cast expects data.object to be a FleaOrderModel, which holds when only TYPE_BUY
            // entries reach this holder.
            final FleaOrderModel order = (FleaOrderModel) data.object;

            String title = FleaMarketAdapter.this.context.getResources()
                    .getString(R.string.flea_item_title_buy, order.product_name, order.time);
            Spannable spannable = new SpannableString(title);
            // The purple span covers the first occurrence of product_name in the formatted title.
            // For example, a name "Rose" first found at index 6 gets a span from 6 to 10. The name
            // must appear in the title for the span to be placed.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#be6cf0")),
                    title.indexOf(order.product_name),
                    title.indexOf(order.product_name) + order.product_name.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mName.setText(spannable);
            // created_at is multiplied by 1000 in long arithmetic, so a value of 1,500,000,000
            // becomes 1,500,000,000,000 for TimeFormatter without int overflow.
            mTime.setText(TimeFormatter.format(FleaMarketAdapter.this.context, order.created_at * 1000L));
            mUserHead.setImageUrl(order.buyer_avatar);
            mUserName.setText(order.buyer_name);
            mPrice.setText(FleaMarketAdapter.this.context.getResources()
                    .getString(R.string.buy_price_value, order.price));
            mValue.setText(FleaMarketAdapter.this.context.getResources()
                    .getString(R.string.value_, order.amount));
            // The listener is replaced on every bind and captures this bind's order, so a recycled
            // holder reports the entry it currently shows. The listener field is read at click
            // time, not here.
            mAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FleaMarketAdapter.this.listener != null) {
                        FleaMarketAdapter.this.listener.onBuyClick(order);
                    }
                }
            });
        }
    }

    class SellVH extends AbstractViewHolder<FleaOrderListResponse.DataEntity> {
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.userName)
        TextView mUserName;
        @BindView(R.id.userHead)
        WebImageView mUserHead;
        @BindView(R.id.add)
        TextView mAdd;
        @BindView(R.id.price)
        TextView mPrice;
        @BindView(R.id.value)
        TextView mValue;

        public SellVH(ViewGroup parent) {
            super(parent, R.layout.item_flea_sell);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(FleaOrderListResponse.DataEntity data) {
            // Sell rows mirror buy rows, but they use a blue title span, the seller's avatar and
            // name, the sell price string, and onSellClick.
            final FleaOrderModel order = (FleaOrderModel) data.object;

            String title = FleaMarketAdapter.this.context.getResources()
                    .getString(R.string.flea_item_title_sell, order.product_name, order.time);

            Spannable spannable = new SpannableString(title);
            // The same first-occurrence rule as the buy row applies: it colors product_name's
            // characters where indexOf first finds them in title.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#3d96ff")),
                    title.indexOf(order.product_name),
                    title.indexOf(order.product_name) + order.product_name.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mName.setText(spannable);
            mTime.setText(TimeFormatter.format(FleaMarketAdapter.this.context, order.created_at * 1000L));
            mUserHead.setImageUrl(order.seller_avatar);
            mUserName.setText(order.seller_name);
            mPrice.setText(FleaMarketAdapter.this.context.getResources()
                    .getString(R.string.sell_price_value, order.price));
            mValue.setText(FleaMarketAdapter.this.context.getResources()
                    .getString(R.string.value_, order.amount));

            // Rebinding replaces the previous click listener, so only the latest order is
            // reported.
            mAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FleaMarketAdapter.this.listener != null) {
                        FleaMarketAdapter.this.listener.onSellClick(order);
                    }
                }
            });
        }
    }

    class RedPKGVH extends AbstractViewHolder<FleaOrderListResponse.DataEntity> {
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.userHead)
        WebImageView mUserHead;
        @BindView(R.id.userName)
        TextView mUserName;
        @BindView(R.id.amount)
        TextView mAmount;
        @BindView(R.id.miao)
        TextView miao;
        @BindView(R.id.redTag)
        TextView mRedTag;
        @BindView(R.id.redNum)
        TextView mRedNum;
        @BindView(R.id.open)
        TextView mOpen;
        @BindView(R.id.tag_img)
        ImageView mTagImg;

        public RedPKGVH(ViewGroup parent) {
            super(parent, R.layout.item_flea_red_pkg);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(FleaOrderListResponse.DataEntity data) {
            // data.object must be a BonusModel here, and bonus.product and bonus.user must be
            // non-null for the lines below.
            final BonusModel bonus = (BonusModel) data.object;

            mName.setText(FleaMarketAdapter.this.context.getResources()
                    .getString(R.string.bonus_title, bonus.product.name));
            mTime.setText(TimeFormatter.format(FleaMarketAdapter.this.context, bonus.created_at * 1000L));
            mUserHead.setImageUrl(bonus.user.avatar);
            mUserName.setText(bonus.user.getFullNameOrUserName());
            mAmount.setText(bonus.amount);

            // is_free picks both the tag text and the tag icon. A free bonus shows the free label,
            // and a paid one shows its price in the costly label.
            if (bonus.is_free) {
                mRedTag.setText(R.string.bonus_free);
                mTagImg.setImageResource(R.drawable.icon_bonus_status_free);
            } else {
                mRedTag.setText(FleaMarketAdapter.this.context.getResources()
                        .getString(R.string.bonus_costly_price, bonus.price));
                mTagImg.setImageResource(R.drawable.icon_bonus_status_payment);
            }
            // This check runs after the free/paid branch, so a finished bonus always ends with the
            // finish icon. mRedTag keeps the free or price text set above.
            if (bonus.status == BonusModel.BonusStatus.finished) {
                mTagImg.setImageResource(R.drawable.icon_bonus_status_finish);
            }
            mRedNum.setText(FleaMarketAdapter.this.context.getResources()
                    .getString(R.string.bonus_num, bonus.total_people + ""));
            // The open button passes the bonus from the current bind to onBonusClick, checking for
            // a null listener at click time.
            mOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FleaMarketAdapter.this.listener != null) {
                        FleaMarketAdapter.this.listener.onBonusClick(bonus);
                    }
                }
            });
        }
    }

    /**
     * Completed-deal row that shows buyer and seller side by side, with no button wired.
     */
    class DealVH extends AbstractViewHolder<FleaOrderListResponse.DataEntity> {
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.buyer_avatar)
        WebImageView mBuyerAvatar;
        @BindView(R.id.buyer_name)
        TextView mBuyerName;
        @BindView(R.id.buy_price)
        TextView mBuyPrice;
        @BindView(R.id.buy_value)
        TextView mBuyValue;
        @BindView(R.id.seller_name)
        TextView mSellerName;
        @BindView(R.id.seller_avatar)
        WebImageView mSellerAvatar;
        @BindView(R.id.sell_price)
        TextView mSellPrice;
        @BindView(R.id.sell_value)
        TextView mSellValue;

        public DealVH(ViewGroup parent) {
            super(parent, R.layout.item_flea_deal);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(FleaOrderListResponse.DataEntity data) {
            final FleaOrderModel order = (FleaOrderModel) data.object;

            // Deal rows use order.type to pick the title wording: 1 uses the buy title and 2 the
            // sell title, both without a colored span. Any other value skips setting mName.
            if (order.type == 1) {
                mName.setText(FleaMarketAdapter.this.context.getResources()
                        .getString(R.string.flea_item_title_buy, order.product_name, order.time));
            } else if (order.type == 2) {
                mName.setText(FleaMarketAdapter.this.context.getResources()
                        .getString(R.string.flea_item_title_sell, order.product_name, order.time));
            }
            // The time shown is deal_at rather than created_at, scaled by 1000 in long arithmetic
            // like the other rows.
            mTime.setText(TimeFormatter.format(FleaMarketAdapter.this.context, order.deal_at * 1000L));
            mBuyerAvatar.setImageUrl(order.buyer_avatar);
            mBuyerName.setText(order.buyer_name);
            // The buy and sell columns both read the single order.price and order.amount,
            // differing only in the string resource used for the price.
            mBuyPrice.setText(FleaMarketAdapter.this.context.getResources().getString(R.string.buy_price_value, order.price));
            mBuyValue.setText(FleaMarketAdapter.this.context.getResources().getString(R.string.value_, order.amount));
            mSellerAvatar.setImageUrl(order.seller_avatar);
            mSellerName.setText(order.seller_name);
            mSellPrice.setText(FleaMarketAdapter.this.context.getResources().getString(R.string.sell_price_value, order.price));
            mSellValue.setText(FleaMarketAdapter.this.context.getResources().getString(R.string.value_, order.amount));
        }
    }
}
