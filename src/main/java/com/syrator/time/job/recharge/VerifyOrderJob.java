package com.syrator.time.job.recharge;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.log.Logger;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.PaySuccessEvent;
import com.syrator.time.net.http.api.RechargeApi;
import com.syrator.time.net.http.response.v2.PayVerifyResponse;

/**
 * Asks the server whether a top-up order has been paid (recharge/order/status) and reports the
 * answer as a PaySuccessEvent: 1 paid, 2 failed; an order still pending is asked about again a few
 * times, 2 s apart, and then reported as 0 (paid, not confirmed yet). A request that fails
 * reports 4 (stop waiting). The request is asynchronous, so the job may be run from any thread.
 */
public class VerifyOrderJob {
    private static final String TAG = "VerifyOrderJob";

    /** Server status of a paid order. */
    public static final int STATUS_PAID = 1;
    /** Server status of an order whose payment failed. */
    public static final int STATUS_FAILED = 2;

    static final int RESULT_UNVERIFIED = 0;
    static final int RESULT_PAID = 1;
    static final int RESULT_FAILED = 2;
    static final int RESULT_STOP = 4;

    private static final int MAX_CHECKS = 5;
    private static final long CHECK_INTERVAL_MILLIS = 2000;

    private final String orderId;
    private int checks;

    public VerifyOrderJob(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Starts the verification (the same as onRun).
     */
    public void execute() {
        onRun();
    }

    public void onRun() {
        checks = 0;
        check();
    }

    private void check() {
        checks++;
        HttpClient.getInstance().create(RechargeApi.class).getRechargeOrderStatus(orderId)
                .enqueue(new ResultCallback<PayVerifyResponse>() {
                    @Override
                    public void onSuccess(PayVerifyResponse response) {
                        int status = response != null && response.data != null ? response.data.status : 0;
                        Logger.withTag(TAG).debug("order %s status %d (check %d)", orderId, status, checks);
                        if (status == STATUS_PAID) {
                            post(RESULT_PAID);
                        } else if (status == STATUS_FAILED) {
                            post(RESULT_FAILED);
                        } else if (checks < MAX_CHECKS) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    check();
                                }
                            }, CHECK_INTERVAL_MILLIS);
                        } else {
                            post(RESULT_UNVERIFIED);
                        }
                    }

                    @Override
                    public boolean onResult(int code, @Nullable PayVerifyResponse object, @Nullable Throwable e) {
                        Logger.withTag(TAG).warn("order %s status request failed: %d", orderId, code);
                        post(RESULT_STOP);
                        return false;
                    }
                });
    }

    private void post(int result) {
        PaySuccessEvent event = new PaySuccessEvent();
        event.result = result;
        EventBusManager.getInstance().post(event);
    }
}
