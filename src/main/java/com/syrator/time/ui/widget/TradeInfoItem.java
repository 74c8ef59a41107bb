/*
 * Shows one trade notice as an avatar plus a colored message, and animates it when a parent layout
 * calls it. play fades a single order message in and, two seconds after the fade ends, reports
 * onPlayFinished while leaving the item visible. hide fades it out and reports onItemRecycled.
 * playSuccess runs a longer chain, fadeIn then flipToSell then fadeOutAndRelease: it shows the buy
 * form of a success message, spins, switches to the sell form and finally fades out before
 * reporting onPlayFinished. Each play call replaces the stored callback, so hide reports to
 * whichever caller started the last play.
 */
package com.syrator.time.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.event.EventBusManager;
import com.syrator.time.R;
import com.syrator.time.event.CountHolder;
import com.syrator.time.model.mqtt.OrderMqttMsg;
import com.syrator.time.model.mqtt.TradeSucMqttMsg;

public class TradeInfoItem extends LinearLayout {

    private ItemCallback callback;
    private TradeSucMqttMsg currentSucMsg;
    private OrderMqttMsg currentMsg;

    /**
     * Slot index that TradeInfoLayout uses to place the item; it stays 0 when the single-argument
     * constructor is used.
     */
    private int itemId;
    /**
     * Duration in milliseconds of every fade and of the flip.
     */
    private final int animDuration;
    private final int displayDuration;

    @BindView(R.id.imgAvatar)
    WebImageView mImgAvatar;
    @BindView(R.id.tvContent)
    TextView mTvContent;

    public TradeInfoItem(Context context) {
        super(context);
        animDuration = 400;
        displayDuration = 10000;
        bindViews();
    }

    public TradeInfoItem(Context context, int itemId) {
        this(context);
        this.itemId = itemId;
    }

    /**
     * Inflates item_trade_view with this view as its parent and lets ButterKnife fill mImgAvatar
     * and mTvContent, so both are set before any play call.
     */
    private void bindViews() {
        ButterKnife.bind(this, LayoutInflater.from(getContext())
                .inflate(R.layout.item_trade_view, this));
    }

    public void play(final OrderMqttMsg msg, ItemCallback callback) {
        this.currentMsg = msg;
        this.callback = callback;

        setContent(msg);
        Animator animator = createAlphaAnimator(0, 1);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
                // Only messages of type 1 post a CountHolder carrying body.type on the event bus,
                // and they do so when the fade begins rather than when it ends.
                if (msg.type == 1) {
                    EventBusManager.getInstance().post(new CountHolder(msg.body.type));
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The item is handed back after a 2000 ms hold but is not faded out; it stays
                // visible until the parent reuses or hides it.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (TradeInfoItem.this.callback != null) {
                            TradeInfoItem.this.callback.onPlayFinished(TradeInfoItem.this);
                        }
                    }
                }, 2000);
            }
        });
        animator.start();
    }

    /**
     * body.type 1 selects the buy strings and color_f44d46, and body.type 2 selects the sell
     * strings and color_38ceae; msg.type 3 picks the success variant. Only the count is colored:
     * preLength is the index where the count is expected in the formatted text, so with count "15"
     * and preLength 4 the span covers characters 4 to 6.
     */
    private void setContent(final OrderMqttMsg msg) {
        mImgAvatar.setImageUrl(msg.body.avatar);

        String content = null;
        int preLength = 2;
        int color = 0;
        String count = msg.body.count;
        if (msg.body.type == 1) {
            if (msg.type == 3) {
                content = String.format(getContext().getString(R.string.buy_success_count), count);
                preLength = 4;
            } else {
                content = String.format(getContext().getString(R.string.trade_buy_count), count);
                preLength = 2;
            }
            color = getResources().getColor(R.color.color_f44d46);
        } else if (msg.body.type == 2) {
            if (msg.type == 3) {
                content = String.format(getContext().getString(R.string.sell_success_count), count);
                preLength = 4;
            } else {
                content = String.format(getContext().getString(R.string.trade_sell_count), count);
                preLength = 2;
            }
            color = getResources().getColor(R.color.color_38ceae);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after the count take its color, but
        // not text inserted before it.
        builder.setSpan(new ForegroundColorSpan(color), preLength, preLength + count.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvContent.setText(builder);
    }

    public void hide() {
        Animator animator = createAlphaAnimator(1, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
                // Clearing the message makes getUid and getTradeId return empty strings, so the
                // parent no longer matches this item by user or trade.
                currentMsg = null;
                if (callback != null) {
                    callback.onItemRecycled(TradeInfoItem.this);
                }
            }
        });
        animator.start();
    }

    /**
     * The success message is kept so flipToSell can later derive the sell form from the same
     * object. From the start of the fade-in to onPlayFinished takes 400 + 2000 + 400 + 2000 + 400
     * + 1000 = 6200 ms.
     */
    public void playSuccess(TradeSucMqttMsg msg, ItemCallback callback) {
        this.currentSucMsg = msg;
        this.callback = callback;
        setContent(currentSucMsg.convertToBuyMsg());
        fadeIn();
    }

    private void fadeIn() {
        Animator animator = createAlphaAnimator(0, 1);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flipToSell();
                    }
                }, 2000);
            }
        });
        animator.start();
    }

    private void flipToSell() {
        // A turn about the X axis from 0 to 360 degrees ends at the starting angle, so the text
        // swap at the end happens with the item facing the viewer again.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ROTATION_X, 0f, 360f);
        animator.setDuration(animDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setContent(currentSucMsg.convertToSellMsg());
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fadeOutAndRelease();
                    }
                }, 2000);
            }
        });
        animator.start();
    }

    private void fadeOutAndRelease() {
        Animator animator = createAlphaAnimator(1, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
                // The extra 1000 ms after hiding delays the callback, and with it the parent's
                // next message.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onPlayFinished(TradeInfoItem.this);
                        }
                    }
                }, 1000);
            }
        });
        animator.start();
    }

    /**
     * start and end are alpha values, where 0 is transparent and 1 is opaque; the ints are widened
     * to floats for ofFloat.
     */
    private Animator createAlphaAnimator(int start, int end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ALPHA, start, end);
        animator.setDuration(animDuration);
        return animator;
    }


    public int getItemId() {
        return itemId;
    }

    public interface ItemCallback {
        void onPlayFinished(TradeInfoItem item);

        void onItemRecycled(TradeInfoItem item);
    }

    /**
     * Returns an empty string before the first play and after hide; playSuccess leaves currentMsg
     * untouched.
     */
    public String getUid() {
        return currentMsg != null ? currentMsg.body.uid : "";
    }

    public String getTradeId(){
        return currentMsg != null ? currentMsg.body.trade_id : "";
    }
}
