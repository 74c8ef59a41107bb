/*
 * Feeds auction items into a recycler list and picks one of three row holders from each item's
 * status: 0 gets the not-yet-started row, 1 the running row, and 2, 3 and 4 the ended row. Each
 * holder binds its layout through ButterKnife in its constructor and refills its views in
 * bindData, because rows are recycled across items of the same type. The two timed rows read the
 * adapter's shared server time and countdown flag, so callers set those before the list binds; the
 * value -100 marks the time as not yet known. Tapping any row opens the detail screen for the
 * item's id.
 */
package com.syrator.time.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.system.DateUtils;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.syrator.time.R;
import com.syrator.time.model.AuctionModel;
import com.syrator.time.ui.activity.auction.AuctionDetailActivity;
import com.syrator.time.ui.activity.exchange.ExchangeSuccessActivity;
import com.syrator.time.ui.widget.CountDownView;
import com.syrator.time.ui.widget.CountPriceView;
import com.syrator.time.ui.widget.TimeTextView;

/**
 * Every holder is typed by AuctionModel, so the three row kinds draw from the one item list held
 * by the base adapter.
 */
public class AuctionListAdapter extends SimpleRecyclerAdapter<AuctionModel, AbstractViewHolder<AuctionModel>> {

    /**
     * Server clock in milliseconds; -100 is the not-received marker that bindData compares
     * against, so a real time must never equal it.
     */
    private long serverTimeMillis = -100;
    /**
     * When true, the timed rows start their countdown views on bind instead of only setting them.
     */
    private boolean showCountDown = false;

    @Override
    protected AbstractViewHolder<AuctionModel> createHolder(ViewGroup parent, int viewType) {
        AbstractViewHolder<AuctionModel> holder = null;
        switch (viewType) {
            case 0:
                holder = new ComingVH(parent);
                break;
            case 1:
                holder = new UnderWayVH(parent);
                break;
            case 2:
            case 3:
            case 4:
                holder = new PreviousVH(parent);
                break;
        }
        return holder;
    }

    @Override
    protected int getViewType(int position) {
        // The status doubles as the view type, so createHolder's cases must cover every status the
        // data can carry.
        return items.get(position).status;
    }

    /**
     * Row for a running auction: shows the current price, a countdown to the end value and the
     * current top bidder.
     */
    class UnderWayVH extends AbstractViewHolder<AuctionModel> {


        @BindView(R.id.avater)
        WebImageView mAvater;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.cover)
        WebImageView mCover;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.time_count)
        TimeTextView mTimeCount;
        @BindView(R.id.max_avater)
        WebImageView mMaxAvater;
        @BindView(R.id.max_name)
        TextView mMaxName;
        @BindView(R.id.max_hint)
        TextView mMaxHint;
        @BindView(R.id.count_view)
        CountPriceView mCountPrice;
        @BindView(R.id.join)
        TextView mJoin;
        /**
         * Inflates item_auction_underway through the base holder, then binds the annotated fields
         * to views inside itemView.
         */
        public UnderWayVH(ViewGroup parent) {
            super(parent, R.layout.item_auction_underway);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(final AuctionModel itemData) {
            mAvater.setImageUrl(itemData.avatar);
            mName.setText(itemData.product_name);
            mCover.setImageUrl(itemData.cover);
            mTitle.setText(itemData.name);
            // Concatenating with an empty string turns the price into its default text form; the
            // unit label is set separately below.
            mCountPrice.setPrice("" + itemData.getCurrent_price());
            // Money auctions get the yuan string as their unit; any other cost type gets the miao
            // string.
            mCountPrice.setUnit(itemData.getAuction_cost_type() == AuctionModel.CostType.money ? context.getString(R.string.yuan) : context.getString(R.string.miao));
            // The join button is reset to its active look on every bind, because the end listener
            // below may have greyed it while this recycled row showed another auction.
            mJoin.setBackgroundResource(R.drawable.bg_corner_be6cf0);
            mJoin.setText(context.getString(R.string.join_auction));
            mJoin.setTextColor(context.getResources().getColor(R.color.white));
            Drawable joinIcon = context.getResources().getDrawable(R.drawable.icon_hammer_white);
            joinIcon.setBounds(0, 0, joinIcon.getMinimumWidth(), joinIcon.getMinimumHeight());
            mJoin.setCompoundDrawables(joinIcon, null, null, null);
            // Server milliseconds divided by 1000 give seconds, which are passed together with the
            // item's end value.
            if (isShowCountDown()){
                mTimeCount.start(getServerTimeMillis() / 1000, itemData.end);
            }
            // Even with the countdown flag off, a known server time lets the view show the
            // remaining span; while the time is still -100 this call is skipped.
            if (getServerTimeMillis() != -100){
                mTimeCount.setTime(getServerTimeMillis() / 1000, itemData.end);
            }
            // The end listener captures this holder's mJoin and, once the countdown finishes,
            // switches it to the ended text, grey background and grey hammer.
            mTimeCount.setmListener(new TimeTextView.OnEndListener() {
                @Override
                public void onEnd() {
                    mJoin.setBackgroundResource(R.drawable.bg_corner_cc);
                    mJoin.setText(context.getString(R.string.auction_end));
                    mJoin.setTextColor(context.getResources().getColor(R.color.color_99));
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_hammer_gray);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mJoin.setCompoundDrawables(drawable, null, null, null);
                }
            });
            // An empty avatar URL is taken to mean nobody has bid yet: the name is hidden, and the
            // default face and the notice text appear instead.
            if (TextUtils.isEmpty(itemData.max_user_info.getAvatarUrl())) {
                mMaxName.setVisibility(View.GONE);
                mMaxAvater.setImageResource(R.drawable.icon_default_face);
                mMaxHint.setText(context.getString(R.string.notice_hint));
            } else {
                // Making the name visible again undoes the GONE that a previous item may have left
                // on this recycled row.
                mMaxName.setVisibility(View.VISIBLE);
                mMaxAvater.setImageUrl(itemData.max_user_info.getAvatarUrl());
                mMaxName.setText(itemData.max_user_info.getFullNameOrUserName());
                mMaxHint.setText(context.getString(R.string.current_max));
            }
            // A fresh click listener on each bind makes a tap open the detail of the item now
            // shown, not of one bound earlier.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuctionDetailActivity.start(context, itemData.id);
                }
            });
        }
    }

    /**
     * Row for a finished auction; statuses 2, 3 and 4 share this layout, and bindData picks the
     * look from the status.
     */
    class PreviousVH extends AbstractViewHolder<AuctionModel> {
        @BindView(R.id.avater)
        WebImageView mAvater;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.cover)
        WebImageView mCover;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.max_avater)
        WebImageView mMaxAvater;
        @BindView(R.id.max_name)
        TextView mMaxName;
        @BindView(R.id.max_hint)
        TextView mMaxHint;
        @BindView(R.id.count_view)
        CountPriceView mCountPrice;
        @BindView(R.id.see_detail)
        Button mSeeDetail;
        @BindView(R.id.success_tag)
        ImageView mSuccessTag;
        public PreviousVH(ViewGroup parent) {
            super(parent, R.layout.item_auction_previous);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(final AuctionModel itemData) {
            mAvater.setImageUrl(itemData.avatar);
            mName.setText(itemData.product_name);
            mCover.setImageUrl(itemData.cover);
            mTitle.setText(itemData.name);
            mCountPrice.setPrice("" + itemData.getCurrent_price());
            mCountPrice.setUnit(itemData.getAuction_cost_type() == AuctionModel.CostType.money ? context.getString(R.string.yuan) : context.getString(R.string.miao));
            // Every branch sets the bidder views, the button's style, text and listener, and the
            // success tag, so no state from a previous item survives recycling.
            switch (itemData.status) {
                // Status 3 shows the winning bidder, the success tag and an active button that
                // opens the order screen with the item's order_id and 2.
                case 3:
                    mMaxName.setVisibility(View.VISIBLE);
                    mMaxAvater.setImageUrl(itemData.max_user_info.getAvatarUrl());
                    mMaxName.setText(itemData.max_user_info.getFullNameOrUserName());
                    mMaxHint.setText(context.getString(R.string.previous_hint_sucess));
                    mSeeDetail.setBackgroundResource(R.drawable.bg_corner_be6cf0);
                    mSeeDetail.setTextColor(context.getResources().getColor(R.color.white));
                    Drawable d = context.getResources().getDrawable(R.drawable.icon_hammer_white);
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    mSeeDetail.setCompoundDrawables(d, null, null, null);
                    mSeeDetail.setText(context.getString(R.string.view_order));
                    mSeeDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ExchangeSuccessActivity.start(context, itemData.order_id, 2);
                        }
                    });
                    mSuccessTag.setVisibility(View.VISIBLE);
                    break;

                // Status 4 also shows the winner, but the button is grey, reads as ended and has
                // no click action, and the success tag is hidden.
                case 4:
                    mMaxName.setVisibility(View.VISIBLE);
                    mMaxAvater.setImageUrl(itemData.max_user_info.getAvatarUrl());
                    mMaxName.setText(itemData.max_user_info.getFullNameOrUserName());
                    mMaxHint.setText(context.getString(R.string.previous_hint_sucess));
                    mSeeDetail.setBackgroundResource(R.drawable.bg_corner_cc);
                    mSeeDetail.setTextColor(context.getResources().getColor(R.color.color_99));
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_hammer_gray);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mSeeDetail.setCompoundDrawables(drawable, null, null, null);
                    mSeeDetail.setText(context.getString(R.string.auction_end));
                    // Clearing the listener matters on recycled rows: otherwise a tap would still
                    // open the order of a status 3 item bound here before.
                    mSeeDetail.setOnClickListener(null);
                    mSuccessTag.setVisibility(View.GONE);
                    break;

                // Status 2 has no winner: the name is hidden, and a crying face with the ended
                // hint takes the avatar's place.
                case 2:
                    mMaxName.setVisibility(View.GONE);
                    mMaxAvater.setImageResource(R.drawable.icon_face_cry);
                    mMaxHint.setText(context.getString(R.string.previous_hint_end));
                    mSeeDetail.setBackgroundResource(R.drawable.bg_corner_cc);
                    mSeeDetail.setTextColor(context.getResources().getColor(R.color.color_99));
                    Drawable d1 = context.getResources().getDrawable(R.drawable.icon_hammer_gray);
                    d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
                    mSeeDetail.setCompoundDrawables(d1, null, null, null);
                    mSeeDetail.setText(context.getString(R.string.auction_end));
                    mSeeDetail.setOnClickListener(null);
                    mSuccessTag.setVisibility(View.GONE);
                    break;
            }
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuctionDetailActivity.start(context, itemData.id);
                }
            });
        }
    }

    /**
     * Row for an auction that has not begun: shows the start date and a countdown toward the start
     * value.
     */
    class ComingVH extends AbstractViewHolder<AuctionModel> {
        @BindView(R.id.avater)
        WebImageView mAvater;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.date)
        TextView mDate;
        @BindView(R.id.cover)
        WebImageView mCover;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.count_view)
        CountDownView mCountView;
        @BindView(R.id.to_begin)
        TextView mToBegin;
        public ComingVH(ViewGroup parent) {
            super(parent, R.layout.item_auction_notice);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void bindData(final AuctionModel itemData) {
            mAvater.setImageUrl(itemData.avatar);
            mName.setText(itemData.product_name);
            mCover.setImageUrl(itemData.cover);
            mTitle.setText(itemData.name);
            // start is in seconds; multiplying by 1000L gives milliseconds in long arithmetic, so
            // 1,500,000,000 s becomes 1,500,000,000,000 ms, far past the int range, before it is
            // formatted as year.month.day.
            mDate.setText(context.getResources().getString(R.string.auction_start_time, DateUtils.format(itemData.start * 1000L,"yyyy.MM.dd")));
            // Both the start and the set call pass server seconds with the start value, so this
            // countdown runs toward the auction's opening.
            if (isShowCountDown()){
                mCountView.start(getServerTimeMillis() / 1000, itemData.start);
            }

            if (getServerTimeMillis() != -100){
                mCountView.setTime(getServerTimeMillis() / 1000, itemData.start);
            }
            // A recycled row whose auction has not started goes back to the layout's look.
            if (mCountView.getRemainSeconds() > 0) {
                mToBegin.setBackgroundResource(0);
                mToBegin.setText(null);
                mToBegin.setCompoundDrawables(null, null, null, null);
            }
            // When the countdown finishes, the to-begin label becomes the active join button; a
            // later bind of a row that is still counting undoes that through the check above.
            mCountView.setmListener(new CountDownView.OnEndListener() {
                @Override
                public void onEnd() {
                    mToBegin.setBackgroundResource(R.drawable.bg_corner_be6cf0);
                    mToBegin.setText(context.getString(R.string.join_auction));
                    mToBegin.setTextColor(context.getResources().getColor(R.color.white));
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_hammer_white);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mToBegin.setCompoundDrawables(drawable, null, null, null);
                }
            });
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuctionDetailActivity.start(context, itemData.id);
                }
            });
        }
    }

    /**
     * Returns -100 until setServerTimeMillis has been given a real time.
     */
    public long getServerTimeMillis() {
        return serverTimeMillis;
    }

    public void setServerTimeMillis(long serverTimeMillis) {
        this.serverTimeMillis = serverTimeMillis;
    }

    /**
     * Read by both timed rows only inside bindData, so a change shows only on rows bound
     * afterwards.
     */
    public void setShowCountDown(boolean showCountDown) {
        this.showCountDown = showCountDown;
    }

    public boolean isShowCountDown() {
        return showCountDown;
    }
}
