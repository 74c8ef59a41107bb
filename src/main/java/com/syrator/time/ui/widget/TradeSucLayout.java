/*
 * Plays trade success messages one at a time on a single TradeInfoItem centered in the layout.
 * onMessageArrived sends a message straight to playQueue when the layout is idle and nothing is
 * pending, and otherwise keeps it in pendingMsgs. A background thread takes each queued message
 * and posts playSuccess to the UI thread. When a play finishes, the callback moves the next
 * pending message into playQueue or marks the layout idle, so messages start about 6.2 seconds
 * apart.
 */
package com.syrator.time.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.eldabex.base.log.Logger;
import com.syrator.time.model.mqtt.TradeSucMqttMsg;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 交易成功的消息视图
 */
public class TradeSucLayout extends RelativeLayout {
    /**
     * playQueue is consumed by the worker thread; pendingMsgs and idle are changed by
     * onMessageArrived and the callback.
     */
    private BlockingQueue<TradeSucMqttMsg> playQueue=new LinkedBlockingQueue<>();
    private Queue<TradeSucMqttMsg> pendingMsgs=new LinkedList<>();
    private boolean idle=true;


    public TradeSucLayout(Context context) {
        super(context);
        init();
    }

    public TradeSucLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TradeSucLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TradeSucLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // With only one item, the pacing kept by idle and pendingMsgs is what stops a new play
        // from starting during the current one.
        final TradeInfoItem item = new TradeInfoItem(getContext());
        item.setVisibility(INVISIBLE);
        LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(item,params);

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        while (true) {
                            // Blocks until a message is queued. A message with an empty msgid ends
                            // the thread, and an interrupt only restarts the wait.
                            final TradeSucMqttMsg msg = playQueue.take();
                            Logger.info("从playQueue取出 ---> " + msg.msgid);
                            if (TextUtils.isEmpty(msg.msgid)) {
                                Logger.debug("message queue return.");
                                return;
                            }
                            idle = false;
                            if (msg != null&& item !=null) {
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        item.playSuccess(msg,itemCallback);
                                    }
                                });
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public void onMessageArrived(TradeSucMqttMsg msg) {
        if (msg != null) {
            // Empty-msgid messages skip the pacing check and go straight to the worker, which
            // stops on them.
            if (TextUtils.isEmpty(msg.msgid)) {
                playQueue.offer(msg);
            } else {
                // Clearing idle at once means a second message that arrives before the worker
                // wakes is parked instead of queued too.
                if (idle && pendingMsgs.isEmpty()) {
                    idle = false;
                    playQueue.offer(msg);
                } else {
                    pendingMsgs.offer(msg);
                }
            }
        }
    }

    private TradeInfoItem.ItemCallback itemCallback = new TradeInfoItem.ItemCallback() {
        @Override
        public void onPlayFinished(TradeInfoItem item) {
            // Runs about 6200 ms after playSuccess starts, once the item has faded out.
            TradeSucMqttMsg sucMqttMsg = pendingMsgs.poll();
            if (sucMqttMsg != null) {
                playQueue.offer(sucMqttMsg);
            } else {
                idle = true;
            }
        }

        @Override
        public void onItemRecycled(TradeInfoItem item) {

        }
    };
}
