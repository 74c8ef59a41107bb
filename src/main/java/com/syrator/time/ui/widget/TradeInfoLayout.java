/*
 * Plays a stream of order messages on five reusable TradeInfoItem views spread over three rows.
 * onMessageArrived hands a message straight to playQueue when nothing is playing, or parks it in
 * pendingMsgs. A background thread takes from playQueue, picks an idle item and posts the
 * placement and play to the UI thread. When an item finishes, the callback returns it to idleItems
 * and moves one pending message into playQueue, so each message starts only after the previous
 * play finishes. removeTrade withdraws a message by trade id.
 */
package com.syrator.time.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.eldabex.base.log.Logger;
import com.syrator.time.R;
import com.syrator.time.model.mqtt.OrderMqttMsg;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class TradeInfoLayout extends RelativeLayout {

    private final int itemCount = 5;
    private final int margin = 6;
    /**
     * idleItems is read by the worker thread and changed on the UI thread; a ConcurrentLinkedQueue
     * can be iterated while it changes.
     */
    private Queue<OrderMqttMsg> pendingMsgs = new LinkedList<>();
    private BlockingQueue<OrderMqttMsg> playQueue = new LinkedBlockingQueue<>();
    private Queue<TradeInfoItem> idleItems = new ConcurrentLinkedQueue<>();

    /**
     * Each row is a permutation of slot ids 0 to 4. init picks one row at random, and because idle
     * items are polled in insertion order, that row sets which slots fill first; row {2,0,1,3,4}
     * starts in the middle row.
     */
    private int[][] layoutOrders =
            {{1, 4, 0, 2, 3}, {1, 0, 3, 2, 4}, {2, 0, 1, 3, 4}, {2, 1, 4, 0, 3}, {0, 2, 1, 3, 4}};
    private Random random = new Random();

    private int layoutWidth;
    private int layoutHeight;
    private int rowHeight;
    private int randomSideRange;
    private int randomTopRange;
    /**
     * True when nothing is playing or pending; onMessageArrived reads it to decide whether a
     * message can start at once.
     */
    private boolean idle = true;

    private int debugId;

    private TradeInfoItem.ItemCallback itemCallback = new TradeInfoItem.ItemCallback() {
        @Override
        public void onPlayFinished(TradeInfoItem item) {
            idleItems.offer(item);
            OrderMqttMsg orderMqttMsg = pendingMsgs.poll();
            if (orderMqttMsg != null) {
                playQueue.offer(orderMqttMsg);
            } else {
                idle = true;
            }
        }

        @Override
        public void onItemRecycled(TradeInfoItem item) {
            // After play finishes the item is already in idleItems, so hiding it must not add a
            // second copy.
            if (!idleItems.contains(item)) {
                idleItems.offer(item);
            }
        }
    };


    public TradeInfoLayout(Context context) {
        super(context);
        init();
    }

    public TradeInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TradeInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TradeInfoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Sizes are captured only on the first layout with a nonzero height; later size changes
        // keep the old rows and ranges.
        if (layoutHeight <= 0) {
            layoutWidth = getMeasuredWidth();
            layoutHeight = getMeasuredHeight();
            Logger.debug("on layout: %d, %d", layoutWidth, layoutHeight);
            // With a height of 300 px, rowHeight is 100; with an item height of 40 px,
            // randomTopRange is 60, so a bottom-row item gets a top margin from 200 to 259.
            rowHeight = layoutHeight / 3;

            randomSideRange = layoutWidth / 2
                    - getResources().getDimensionPixelSize(R.dimen.trade_item_max_width);
            // Random.nextInt needs a positive bound. A layout no wider than about twice the
            // maximum item width gets a bound of 1, which makes the side jitter 0.
            if (randomSideRange <= 0) {
                randomSideRange = 1;
            }
            int itemHeight = getResources().getDimensionPixelSize(R.dimen.trade_item_height);
            randomTopRange = rowHeight - itemHeight;
            if (randomTopRange <= 0) {
                randomTopRange = 1;
            }
        }
    }

    private void init() {
        Logger.debug("init()");
        int ordinal = random.nextInt(itemCount);
        for (int i = 0; i < itemCount; ++i) {
            final TradeInfoItem item = new TradeInfoItem(getContext(),
                    layoutOrders[ordinal][i]);
            item.setVisibility(INVISIBLE);
            idleItems.offer(item);
            addView(item);
        }

        // take blocks until a message is queued. A message with an empty msgid ends the thread,
        // and an interrupt is logged before the wait resumes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        while (true) {
                            final OrderMqttMsg msg = playQueue.take();
                            Logger.info("从playQueue取出 ---> " + msg.msgid);
                            if (TextUtils.isEmpty(msg.msgid)) {
                                Logger.debug("message queue return.");
                                return;
                            }
                            idle = false;
                            // An idle item that already shows the same user's message is reused,
                            // so the new message replaces the old one in place; otherwise the head
                            // of the pool is taken.
                            TradeInfoItem item = findItem(msg);
                            if (item == null) {
                                item = idleItems.poll();
                                Logger.verbose("从viewQueue取出 ---> " + item.getItemId());
                            } else {
                                idleItems.remove(item);
                            }
                            final TradeInfoItem playItem = item;
                            // Layout and animation changes must run on the UI thread, so this
                            // thread only chooses the item and posts the work.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    setLayoutParams(playItem);
                                    playItem.play(msg, itemCallback);
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public void onMessageArrived(OrderMqttMsg msg) {
        if (msg != null) {
            Logger.debug("messageArrived: " + msg.msgid);
            if (TextUtils.isEmpty(msg.msgid)) {
                playQueue.offer(msg);
            } else {
                // Clearing idle here means a second message that arrives before the worker runs is
                // parked in pendingMsgs instead of also going to playQueue.
                if (idle && pendingMsgs.isEmpty()) {
                    idle = false;
                    Logger.debug("offer play Queue.");
                    playQueue.offer(msg);
                } else {
                    pendingMsgs.offer(msg);
                    Logger.debug("offer message Queue.");
                }
            }
        }
    }

    private TradeInfoItem findItem(OrderMqttMsg msg) {
        for (TradeInfoItem item : idleItems) {
            if (TextUtils.equals(msg.body.uid, item.getUid())) {
                return item;
            }
        }
        return null;
    }

    private void setLayoutParams(TradeInfoItem item) {
        if (layoutWidth <= 0 || layoutHeight <= 0) {
            return;
        }
        LayoutParams params = (LayoutParams) item.getLayoutParams();
        int itemId = item.getItemId();
        // Slots 0 and 1 share the top row, slot 2 sits alone in the middle row, and slots 3 and 4
        // share the bottom row.
        int row = itemId < 2 ? 0 : (itemId == 2 ? 1 : 2);
        int topMargin = row * rowHeight + random.nextInt(randomTopRange);
        int leftMargin;
        int rightMargin = 0;
        // The middle slot may sit anywhere across the width that still fits a full-width item.
        // Even slots 0 and 4 are pinned left and odd slots 1 and 3 are pinned right, each pushed
        // inward by a random amount below randomSideRange plus margin.
        if (itemId == 2) {
            leftMargin = random.nextInt(
                    layoutWidth - getResources().getDimensionPixelSize(R.dimen.trade_item_max_width));
        } else if (itemId % 2 == 0) {
            leftMargin = rightMargin + random.nextInt(randomSideRange) + margin;
            rightMargin = 0;
        } else {
            leftMargin = 0;
            rightMargin = rightMargin + random.nextInt(randomSideRange) + margin;
        }
        Logger.debug("layoutId:%d-itemId:%d（leftMargin:%d, rightMargin:%d, topMargin:%d）", debugId, itemId,
                leftMargin, rightMargin,
                topMargin);
        // A reused item may still carry the opposite alignment rule from an earlier placement, so
        // that rule is removed first.
        if (rightMargin > 0) {
            params.rightMargin = rightMargin;
            params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            params.leftMargin = leftMargin;
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        params.topMargin = topMargin;
        item.setLayoutParams(params);
    }

    /**
     * A pending message with this trade id is dropped and nothing else happens. Otherwise the
     * first idle item showing that trade is faded out. Returning right after the removal stops the
     * loop from continuing over the changed list.
     */
    public void removeTrade(String tradeId){
        for (OrderMqttMsg orderMqttMsg : pendingMsgs) {
            if(TextUtils.equals(orderMqttMsg.body.trade_id,tradeId)){
                pendingMsgs.remove(orderMqttMsg);
                return;
            }
        }

        for (TradeInfoItem infoItem : idleItems) {
            if(TextUtils.equals(infoItem.getTradeId(),tradeId)){
                infoItem.hide();
                break;
            }
        }
    }

    public void setDebugId(int debugId) {
        this.debugId=debugId;
    }

}
