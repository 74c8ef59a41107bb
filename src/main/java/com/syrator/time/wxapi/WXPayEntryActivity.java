package com.syrator.time.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.PaySuccessEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat Pay answers through (<package>.wxapi.WXPayEntryActivity). The answer becomes
 * a PaySuccessEvent for the top-up screens: paid (3, the order is then verified with the server),
 * cancelled (4, stop waiting) or failed (2). It shows nothing and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PaySuccessEvent event = new PaySuccessEvent();
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                event.result = 3;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                event.result = 4;
            } else {
                event.result = 2;
            }
            EventBusManager.getInstance().post(event);
        }
    }
}
