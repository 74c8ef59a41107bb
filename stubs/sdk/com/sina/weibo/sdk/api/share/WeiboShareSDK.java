package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Sina Weibo SDK (not served here): there is no Weibo client, so the share API
 * reports it as not installed, carries no answers and fails every request.
 */
public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new UnavailableShareApi(appKey);
    }

    private static class UnavailableShareApi implements IWeiboShareAPI {
        private final String appKey;
        private boolean registered;

        UnavailableShareApi(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return false;
        }

        /**
         * Remembers the registration; without a client it cannot take effect, so false is returned.
         */
        @Override
        public boolean registerApp() {
            registered = appKey != null;
            return false;
        }

        /**
         * No Weibo client ever answers, so an intent never carries a response to hand on.
         */
        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            return false;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            return false;
        }
    }
}
