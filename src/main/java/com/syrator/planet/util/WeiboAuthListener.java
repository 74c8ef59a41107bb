package com.syrator.planet.util;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Turns the Weibo SDK's authorization outcome into the two cases the login screen handles: a
 * valid access token, or no sign-in (cancelled, failed, or an invalid token).
 */
public class WeiboAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener {

    public interface AuthCallback {
        void onSuccess(Oauth2AccessToken token);

        void onCancel();
    }

    private final AuthCallback callback;

    public WeiboAuthListener(AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
        if (token != null && token.isSessionValid()) {
            callback.onSuccess(token);
        } else {
            callback.onCancel();
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        callback.onCancel();
    }

    @Override
    public void onCancel() {
        callback.onCancel();
    }
}
