package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for the Sina Weibo SDK (not served here): there is no Weibo client to sign in with, so
 * every authorization reports a failure to its listener at once.
 */
public class SsoHandler {
    private final Activity activity;
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        if (listener != null) {
            listener.onWeiboException(new WeiboException("Weibo sign-in is not available"));
        }
    }

    /**
     * No authorization is ever pending, so an activity result has nothing to complete.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
