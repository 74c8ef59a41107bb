/*
 * Starts a WeChat Pay request. One IWXAPI is created lazily from the application context,
 * registered once and reused across calls. pay copies the order fields from a RechargeModel into a
 * PayReq and sends it through that client.
 */
package com.syrator.planet.util;

import android.content.Context;
import android.widget.Toast;

import com.syrator.planet.FApp;
import com.syrator.time.R;
import com.syrator.time.model.RechargeModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPayHelper {

    /**
     * Set and registered on the first getWxApi call, then reused by every later call.
     */
    private static IWXAPI wxApi;

    /**
     * The install check runs on every call, but it only shows a long toast; the client is still
     * returned and callers go ahead.
     */
    public static IWXAPI getWxApi() {
        Context context = FApp.getApp().getApplicationContext();
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
            wxApi.registerApp("YOUR_WX_APP_ID");
        }

        if (!wxApi.isWXAppInstalled()) {
            showToast(context, context.getString(R.string.login_wx_install_guide));
        }
        return wxApi;
    }

    private static void showToast(final Context context, final String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns the boolean from sendReq. The payment outcome itself does not come back through this
     * method.
     */
    public static boolean pay(RechargeModel model, Context context) {
        IWXAPI iwxApi = getWxApi();

        PayReq payReq = new PayReq();
        payReq.appId = "YOUR_WX_APP_ID";
        payReq.partnerId = model.partnerid;
        payReq.prepayId = model.prepayid;
        payReq.packageValue = "Sign=WXPay";

        payReq.nonceStr = model.noncestr;
        payReq.timeStamp = model.timestamp;
        payReq.sign = model.sign;

        return iwxApi.sendReq(payReq);
    }

}
