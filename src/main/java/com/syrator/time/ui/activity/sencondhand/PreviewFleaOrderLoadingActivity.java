/*
 * Turns an order id into order details before the preview screen opens. start records the
 * launching context and passes the id as "orderid". loadData fetches the order info and, when the
 * response carries data, opens PreviewFleaOrderActivity from the recorded context. Every path ends
 * in finishLoading, including an empty id and a failed request.
 */
package com.syrator.time.ui.activity.sencondhand;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.net.http.api.FleaMarketApi;
import com.syrator.time.net.http.response.FleaOrderInfoResponse;

public class PreviewFleaOrderLoadingActivity extends BaseLoadingActivity {

    protected String orderId;

    public static void start(Context context, String orderId) {
        // The preview screen is started from this static context once the response arrives, so it
        // must still be usable then.
        currentActivity = context;
        Intent intent = new Intent(context, PreviewFleaOrderLoadingActivity.class);
        intent.putExtra("orderid", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void loadData() {
        // Read straight from the intent, so the id does not depend on any injection having run
        // before loadData.
        orderId = getIntent().getStringExtra("orderid");
        if (!TextUtils.isEmpty(orderId)) {
            loadOrder(orderId);
        } else {
            finishLoading();
        }
    }

    private void loadOrder(String orderId) {
        request = HttpClient.getInstance().createApi(FleaMarketApi.class).getFleaOrderInfo(orderId);
        request.enqueue(new ProgressCallback<FleaOrderInfoResponse>() {
            @Override
            public void onSuccess(FleaOrderInfoResponse data) {
                // A null response or null data skips the preview screen but still finishes
                // loading.
                if (data != null && data.data != null) {
                    PreviewFleaOrderActivity.start(currentActivity, data.data);
                }
                finishLoading();
            }

            @Override
            public boolean onResult(int code, @Nullable FleaOrderInfoResponse result, @Nullable Throwable throwable) {
                // The error path shows the server's message only if a response object exists, then
                // finishes loading either way.
                if (result != null) {
                    ToastUtils.show(result.getErrorMessage());
                }
                finishLoading();
                return false;
            }
        });
    }
}
