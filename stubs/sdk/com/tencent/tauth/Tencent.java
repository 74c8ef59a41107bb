package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Tencent QQ SDK (not served here): there is no QQ client to talk to, so there is
 * never a session, and every sign-in or share reports a failure to its listener at once.
 */
public class Tencent {
    /**
     * The error code reported when QQ cannot be reached.
     */
    public static final int ERROR_NOT_AVAILABLE = -1;

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return appId;
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        reportUnavailable(listener, "sign-in");
        return ERROR_NOT_AVAILABLE;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportUnavailable(listener, "share");
    }

    /**
     * No request is ever waiting for an activity result, so nothing is handled.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void reportUnavailable(IUiListener listener, String action) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NOT_AVAILABLE, "QQ " + action + " is not available", null));
        }
    }
}
