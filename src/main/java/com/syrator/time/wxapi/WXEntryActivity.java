/*
 * Takes WeChat's callback intent both when the activity is first created and when a running
 * instance is reused, lets the WeChat API dispatch it to onReq or onResp, then closes at once. Of
 * the answers, only a sign-in answer leads to an event.
 */
package com.syrator.time.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.WxAuthEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat answers through (<package>.wxapi.WXEntryActivity): a sign-in answer is handed
 * to LoginActivity as a WxAuthEvent; share answers need nothing. It shows nothing and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes a later getIntent return this new intent instead of the one that first
        // started the activity.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(intent, this);
        // The activity has no screen of its own, so it finishes as soon as the intent is handed
        // over.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Other answers, such as share results, post nothing here.
        if (resp instanceof SendAuth.Resp) {
            EventBusManager.getInstance().post(new WxAuthEvent((SendAuth.Resp) resp));
        }
    }
}
