package com.syrator.time.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.syrator.time.R;
import com.syrator.time.event.CountHolder;
import com.syrator.time.model.MqttMsgModel;
import com.syrator.time.model.mqtt.OrderMqttMsg;
import com.syrator.time.model.mqtt.PriceMqttMsg;
import com.syrator.time.model.mqtt.TradeSucMqttMsg;
import com.syrator.time.net.http.response.TradeHourglassResponse;

import java.math.BigDecimal;
import java.util.List;

/**
 * The market "hourglass": buy orders bubble up in the upper half (mBuyLayout), sell orders in the
 * lower half (mSellLayout), and the current price with its change sits in the waist. Each order
 * shown moves the water: a buy makes it rise, a sell makes it drop. A finished trade takes both
 * of its orders off the glass. The child views are built here with the ids the view binding
 * looks up.
 */
public class TradeHourglassLayout extends FrameLayout {

    /** OrderMqttMsg.BodyEntity.type of a buyer's and a seller's order. */
    private static final int TYPE_BUY = 1;
    private static final int TYPE_SELL = 2;

    LottieAnimationView mHourglassView;
    LottieAnimationView mWaterDrop;
    LottieAnimationView mWaterRise;
    TradeInfoLayout mBuyLayout;
    TradeInfoLayout mSellLayout;
    TextView mTvProfitLoss;
    TextView mTvCurPrice;
    LinearLayout mLlCurPrice;

    private boolean released;

    public TradeHourglassLayout(Context context) {
        super(context);
        init();
    }

    public TradeHourglassLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TradeHourglassLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TradeHourglassLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        Context context = getContext();
        addView(lottie(R.id.hourglass_view), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(lottie(R.id.water_drop), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(lottie(R.id.water_rise), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);

        TradeInfoLayout buyLayout = new TradeInfoLayout(context);
        buyLayout.setId(R.id.buyLayout);
        buyLayout.setDebugId(TYPE_BUY);
        column.addView(buyLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout priceRow = new LinearLayout(context);
        priceRow.setId(R.id.llCurPrice);
        priceRow.setOrientation(LinearLayout.HORIZONTAL);
        priceRow.setGravity(Gravity.CENTER);
        TextView curPrice = new TextView(context);
        curPrice.setId(R.id.tvCurPrice);
        curPrice.setTextColor(Color.WHITE);
        curPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        priceRow.addView(curPrice, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView profitLoss = new TextView(context);
        profitLoss.setId(R.id.tvProfitLoss);
        profitLoss.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams profitParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        profitParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        priceRow.addView(profitLoss, profitParams);
        column.addView(priceRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TradeInfoLayout sellLayout = new TradeInfoLayout(context);
        sellLayout.setId(R.id.sellLayout);
        sellLayout.setDebugId(TYPE_SELL);
        column.addView(sellLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ButterKnife.bind(this);
    }

    private LottieAnimationView lottie(int id) {
        LottieAnimationView view = new LottieAnimationView(getContext());
        view.setId(id);
        return view;
    }

    /** Shows the price and its change known before the hourglass data arrives. */
    public void init(String price, String upPrice, String upPercent) {
        showPrice(price, upPrice, upPercent);
    }

    /** Starts the running-sand animation; it loops until showDone or release. */
    public void start() {
        mHourglassView.setRepeatCount(-1);
        mHourglassView.playAnimation();
    }

    /** Price, change and the orders already on the market, from the hourglass request. */
    public void setHourglassData(TradeHourglassResponse response) {
        if (response == null || response.data == null) {
            return;
        }
        showPrice(response.data.price, response.data.up_price, response.data.up_percent);
        List<OrderMqttMsg> messages = response.data.messages;
        if (messages != null) {
            for (OrderMqttMsg message : messages) {
                addOrder(message);
            }
        }
    }

    public void setCurPrice(String price) {
        mTvCurPrice.setText(price);
    }

    /**
     * A message pushed on the market topic: an order goes onto its half of the glass, a finished
     * trade takes its buy and sell orders off, and a price message updates the waist.
     */
    public void setMqttMsg(MqttMsgModel message) {
        if (message instanceof OrderMqttMsg) {
            addOrder((OrderMqttMsg) message);
        } else if (message instanceof TradeSucMqttMsg) {
            TradeSucMqttMsg.BodyEntity body = ((TradeSucMqttMsg) message).body;
            if (body != null) {
                mBuyLayout.removeTrade(body.buy_trade_id);
                mSellLayout.removeTrade(body.sell_trade_id);
            }
        } else if (message instanceof PriceMqttMsg) {
            PriceMqttMsg.BodyEntity body = ((PriceMqttMsg) message).body;
            if (body != null) {
                showPrice(body.price, body.up_price, body.up_percent);
            }
        }
    }

    /**
     * An order bubble came up (the CountHolder carries the order side): a buy raises the water, a
     * sell lets it drop.
     */
    public void addTradeOrder(CountHolder holder) {
        if (holder == null || released) {
            return;
        }
        if (holder.count == TYPE_BUY) {
            mWaterRise.playAnimation();
        } else if (holder.count == TYPE_SELL) {
            mWaterDrop.playAnimation();
        }
    }

    public void updateTrade(CountHolder holder) {
        addTradeOrder(holder);
    }

    /** The user's own trade went through: the sand stops with the glass run out. */
    public void showDone() {
        mHourglassView.cancelAnimation();
        mHourglassView.setProgress(1f);
    }

    /**
     * Stops the animations and ends the message threads of both halves (an empty message id is
     * their stop signal). Call once, when the screen goes away.
     */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        mHourglassView.cancelAnimation();
        mWaterDrop.cancelAnimation();
        mWaterRise.cancelAnimation();
        mBuyLayout.onMessageArrived(new OrderMqttMsg(""));
        mSellLayout.onMessageArrived(new OrderMqttMsg(""));
    }

    private void addOrder(OrderMqttMsg message) {
        if (message == null || message.body == null || released) {
            return;
        }
        if (message.body.type == TYPE_BUY) {
            mBuyLayout.onMessageArrived(message);
        } else if (message.body.type == TYPE_SELL) {
            mSellLayout.onMessageArrived(message);
        }
    }

    /**
     * A change of zero or more is shown as a rise: "0.5" and "2.1" give "+0.5/+2.1%" in red, "-0.5"
     * and "-2.1" give "-0.5/-2.1%" in green.
     */
    private void showPrice(String price, String upPrice, String upPercent) {
        if (price != null) {
            mTvCurPrice.setText(price);
        }
        if (TextUtils.isEmpty(upPrice)) {
            return;
        }
        boolean rise;
        try {
            rise = new BigDecimal(upPrice).compareTo(BigDecimal.ZERO) >= 0;
        } catch (NumberFormatException e) {
            return;
        }
        String percent = upPercent == null ? "" : upPercent;
        if (rise) {
            mTvProfitLoss.setText("+" + upPrice + "/" + "+" + percent + "%");
            mTvProfitLoss.setTextColor(getResources().getColor(R.color.color_f3433c));
        } else {
            mTvProfitLoss.setText(upPrice + "/" + percent + "%");
            mTvProfitLoss.setTextColor(getResources().getColor(R.color.color_38ceae));
        }
    }
}
