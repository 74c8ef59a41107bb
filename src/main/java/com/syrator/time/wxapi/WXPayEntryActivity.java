package com.syrator.time.wxapi;

import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.PaySuccessEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * The screen WeChat Pay answers through (<package>.wxapi.WXPayEntryActivity); it reads WeChat's
 * answer as WXEntryActivity does. The answer becomes a PaySuccessEvent for the top-up screens:
 * paid (3, the order is then verified with the server), cancelled (4, stop waiting) or failed (2).
 * It shows nothing and closes.
 */
public class WXPayEntryActivity extends WXEntryActivity {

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
