package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK (not served here): there is no payment service behind it, so every
 * payment ends as cancelled by the user. The result map has the keys the callers read:
 * "resultStatus" ("6001", user cancelled; "9000" would be paid), "result" and "memo".
 */
public class PayTask {

    /** Result status of a payment the user cancelled. */
    public static final String STATUS_CANCELLED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Runs the payment of orderInfo and blocks until it ends (callers run it off the main thread).
     * Here it ends at once, cancelled.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", "cancelled");
        return result;
    }

    public String getVersion() {
        return "stand-in";
    }
}
