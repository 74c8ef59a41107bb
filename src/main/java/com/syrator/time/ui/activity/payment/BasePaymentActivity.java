/*
 * Shared base for the full-screen payment screens. startPaymentByError picks a subclass from a
 * server error code and passes the media and error data as "media" and "errorData" extras, which
 * onCreate reads back into mediaModel and mediaErrorModel. Subclasses set up their own views and
 * call isDataMissing. They then pay either through payAmount (time only) or through
 * PaymentModeView, whose callback reaches onPay. Both routes end in submitPayment, which sends the
 * amounts and the subclass's getPayMode to the exchange API, posts the updated media on the event
 * bus and closes the screen.
 */
package com.syrator.time.ui.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import butterknife.BindView;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.net.http.response.MediaResponse;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.time.R;
import com.syrator.time.event.MediaHolder;
import com.syrator.time.model.MediaModel;
import com.syrator.time.model.MediaViewErrorModel;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.ui.activity.WithdrawActivity;
import com.syrator.time.ui.widget.PaymentModeView;

import java.math.BigDecimal;

public abstract class BasePaymentActivity extends BaseActivity implements PaymentModeView.PaymentCallback {
    /**
     * Plan codes that VipPaymentActivity keeps in selectedPlan and returns from getPayMode;
     * planNone (0) is also the value OneTimePaymentActivity reports.
     */
    protected final int planNone = 0;
    protected final int planYearly = 1;
    protected final int planMonthly = 2;

    /**
     * Both are filled from intent extras in onCreate; RenewalActivity fills mediaErrorModel from a
     * network reply instead.
     */
    protected MediaModel mediaModel;
    protected MediaViewErrorModel mediaErrorModel;

    @BindView(R.id.paymentModeView)
    PaymentModeView mPaymentModeView;

    /**
     * Does nothing when response is null or its error_code is not 10294, 10295 or 10296; 10296
     * opens OneTimePaymentActivity and the other two open VipPaymentActivity.
     */
    public static void startPaymentByError(Context context, MediaModel model, MediaResponse response) {
        if (response != null) {
            Intent intent = null;
            if (response.error_code == 10296) {
                intent = new Intent(context, OneTimePaymentActivity.class);
            } else if (response.error_code == 10294 || response.error_code == 10295) {
                intent = new Intent(context, VipPaymentActivity.class);
            }

            if (intent != null) {
                intent.putExtra("media", (Parcelable) model);
                intent.putExtra("errorData", (Parcelable) response.error_data);
                context.startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // getParcelableExtra yields null for an absent extra, and subclasses catch that through
        // isDataMissing before using either field.
        mediaModel = getIntent().getParcelableExtra("media");
        mediaErrorModel = getIntent().getParcelableExtra("errorData");
    }

    /**
     * Pays in time only: a cost of 50 is sent as time "50" and cash "0", since zero multiplied and
     * truncated to scale 0 prints as "0".
     */
    protected void payAmount(long coinAmount) {
        submitPayment(new BigDecimal(coinAmount), BigDecimal.ZERO);
    }

    /**
     * The cash amount is multiplied by WithdrawActivity.HUNDRED and truncated to a whole number
     * with ROUND_DOWN, so a product of 1234.9 is sent as "1234"; mediaModel must be non-null
     * because its id is read.
     */
    protected void submitPayment(BigDecimal time, BigDecimal cash) {
        showLoadingDialog();
        HttpClient.getInstance().create(ExchangeApi.class)
                .payOnlineView(mediaModel.id, time.toString(), cash.multiply(WithdrawActivity.HUNDRED).setScale(0, BigDecimal.ROUND_DOWN).toString(), getPayMode())
                .enqueue(new ProgressCallback<MediaResponse>() {

                    @Override
                    public void onSuccess(MediaResponse response) {
                        // 发送媒体更新事件
                        EventBusManager.getInstance().post(new MediaHolder(response.data));
                        BasePaymentActivity.this.finish();
                    }

                    @Override
                    public boolean onError(int statusCode, @Nullable MediaResponse response, @Nullable Throwable throwable) {
                        return false;
                    }

                    @Override
                    public void onStart() {
                        dismissLoadingDialog();
                    }
                });

    }

    protected abstract int getPayMode();

    /**
     * Both extras are required here; RenewalActivity overrides this to need only the media,
     * because it loads the error model itself.
     */
    protected boolean isDataMissing() {
        return mediaModel == null || mediaErrorModel == null;
    }

    /**
     * These callbacks and onPay are reached from PaymentModeView once a subclass passes this
     * activity to its setCallback.
     */
    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onPay(BigDecimal timeAmount, BigDecimal cashAmount) {
        submitPayment(timeAmount, cashAmount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPaymentModeView.unregister();
    }
}
