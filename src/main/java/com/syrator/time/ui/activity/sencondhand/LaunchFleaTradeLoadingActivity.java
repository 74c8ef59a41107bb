/*
 * Loading step that fetches trade info for one product and opens the buy or sell launch screen.
 * start stores the caller in the inherited static currentActivity, which the callbacks use as the
 * context for the next screen. loadData reads the extras, and an empty product id just closes the
 * loading dialog without a request.
 */
package com.syrator.time.ui.activity.sencondhand;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.event.FleaTradeEvent;
import com.syrator.time.net.http.api.FleaMarketApi;
import com.syrator.time.net.http.response.FleaTradeInfoResponse;

public class LaunchFleaTradeLoadingActivity extends BaseLoadingActivity {

    protected String productId;
    protected int tradeType;

    public static void start(Context context, String productId, int tradeType) {
        // Set before the activity starts, so the result callback can still launch from the
        // caller's context.
        currentActivity = context;
        Intent intent = new Intent(context, LaunchFleaTradeLoadingActivity.class);
        intent.putExtra("productid", productId);
        intent.putExtra("type", tradeType);
        context.startActivity(intent);
    }

    @Override
    protected void loadData() {
        // Reads the same extras the ARouter injector would fill, so the fields hold values even
        // when the screen was started through start.
        this.productId = getIntent().getStringExtra("productid");
        this.tradeType = getIntent().getIntExtra("type", 0);

        if (!TextUtils.isEmpty(productId)) {
            loadTradeInfo(productId, tradeType);
        } else {
            dismissLoadingDialog();
        }
    }

    private void loadTradeInfo(String productId, final int tradeType) {
        request = HttpClient.getInstance().create(FleaMarketApi.class).getFleaTradeInfo(productId, tradeType);
        request.enqueue(new ProgressCallback<FleaTradeInfoResponse>() {
            @Override
            public void onSuccess(FleaTradeInfoResponse result) {
                if (result != null && result.data != null) {
                    // Only 1 (buy) and 2 (sell) open a screen; any other type, such as the default
                    // 0, opens nothing.
                    if (tradeType == 1) {
                        LaunchBuyActivity.start(currentActivity, result.data);
                    } else if (tradeType == 2) {
                        LaunchSellActivity.launch(currentActivity, result.data);
                    }
                }
                // Posted on every successful response, even one with null data that opened no
                // screen.
                EventBusManager.getInstance().post(new FleaTradeEvent());
                dismissLoadingDialog();
            }

            @Override
            public boolean onFailure(int responseCode, @Nullable FleaTradeInfoResponse result, @Nullable Throwable e) {
                // A message is shown only when an error body was parsed; the dialog closes either
                // way.
                if (result != null) {
                    ToastUtils.show(result.getErrorMessage());
                }
                dismissLoadingDialog();
                return false;
            }
        });
    }
}
