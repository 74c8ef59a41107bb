package com.syrator.time.ui.widget;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Countdown text: shows the time left until an end moment as HH:mm:ss (hours do not wrap at 24,
 * so 49 hours show as "49:00:00"). Times are in seconds. "now" is the server time read at some
 * moment; the view keeps counting from it with the device clock, so an owner may pass the same
 * server time again on every tick through setTime(now, end), or call start(now, end) to let the
 * view tick by itself once a second. When the time left reaches zero the text shows "00:00:00"
 * and the listeners are told once.
 */
public class TimeTextView extends TextView {

    /** Told once when the countdown reaches its end. */
    public interface OnFinishListener {
        void onFinish();
    }

    /** Same moment as {@link OnFinishListener}, for owners that name it "end". */
    public interface OnEndListener {
        void onEnd();
    }

    private static final long TICK_MILLIS = 1000;

    private OnFinishListener finishListener;
    private OnEndListener endListener;

    /** The end moment, in seconds. */
    private long endSeconds;
    /** The last server time given, in seconds, and the device clock (ms) when it was given. */
    private long syncedNow = Long.MIN_VALUE;
    private long syncedAt;
    /** True while the view ticks by itself. */
    private boolean running;
    /** True once the listeners were told for the current end moment. */
    private boolean finished;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            update();
            if (running) {
                postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TimeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Shows the time left from now to end (both in seconds). A server time that differs from the
     * last one resets the count to it; the same one again keeps counting. A new end moment re-arms
     * the listeners.
     */
    public void setTime(long now, long end) {
        if (now != syncedNow) {
            syncedNow = now;
            syncedAt = SystemClock.elapsedRealtime();
        }
        if (end != endSeconds) {
            finished = false;
        }
        endSeconds = end;
        update();
    }

    /**
     * Like setTime, then keeps counting down by itself once a second until the end is reached or
     * the view is detached.
     */
    public void start(long now, long end) {
        setTime(now, end);
        removeCallbacks(ticker);
        running = !finished;
        if (running) {
            postDelayed(ticker, TICK_MILLIS);
        }
    }

    /** Stops the view's own ticking; the text keeps its last value. */
    public void stop() {
        running = false;
        removeCallbacks(ticker);
    }

    public void setmListener(OnFinishListener listener) {
        this.finishListener = listener;
    }

    public void setmListener(OnEndListener listener) {
        this.endListener = listener;
    }

    /** The server time now, in seconds: the last one given plus the time passed since. */
    private long currentSeconds() {
        return syncedNow + (SystemClock.elapsedRealtime() - syncedAt) / 1000;
    }

    /** Seconds left until the end moment, never below zero. */
    public long getRemainSeconds() {
        return Math.max(0, endSeconds - currentSeconds());
    }

    private void update() {
        long remain = getRemainSeconds();
        setText(format(remain));
        if (remain <= 0) {
            stop();
            if (!finished) {
                finished = true;
                if (finishListener != null) {
                    finishListener.onFinish();
                }
                if (endListener != null) {
                    endListener.onEnd();
                }
            }
        }
    }

    /** 3725 seconds give "01:02:05". */
    static String format(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
