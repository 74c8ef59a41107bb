/*
 * Renewal screen that reuses the VIP plan logic with its own layout. It is started with only the
 * media, so onCreate fetches the membership info by the owner's uid, stores it as mediaErrorModel
 * and only then fills in the plans. Payments here go to the membership recharge endpoint rather
 * than the media pay endpoint, and a success shows a toast and closes the screen.
 */
package com.syrator.time.ui.activity.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.util.ToastUtils;
import com.syrator.time.R;
import com.syrator.time.model.MediaModel;
import com.syrator.time.net.http.api.ExchangeApi;
import com.syrator.time.net.http.response.MediaVipInfoResponse;
import com.syrator.time.ui.activity.WithdrawActivity;

import java.math.BigDecimal;

/**
 * 续订
 */
public class RenewalActivity extends VipPaymentActivity {

    @BindView(R.id.tvTime)
    TextView mTvTime;

    /**
     * No "errorData" extra is put, so mediaErrorModel starts as null.
     */
    public static void startRenewal(Context context, MediaModel mediaModel) {
        Intent intent = new Intent(context, RenewalActivity.class);
        intent.putExtra("media", (Parcelable) mediaModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate already sets the renewal layout through getLayoutId, binds the
        // views and calls the overridden bindProductInfo, which skips while mediaErrorModel is
        // still null.
        super.onCreate(savedInstanceState);
        // If the media is missing, the parent has already called finish, so no request is sent.
        if (!isDataMissing()) {
            loadVipInfo();
        }
    }

    private void loadVipInfo() {
        showLoadingDialog();

        HttpClient.getInstance().create(ExchangeApi.class)
                .getVipInfo(mediaModel.user.uid)
                .enqueue(new ProgressCallback<MediaVipInfoResponse>() {
                    @Override
                    public void onSuccess(MediaVipInfoResponse response) {
                        // Replaces the null model; the casts in bindProductInfo depend on this
                        // value being a DataEntity.
                        mediaErrorModel = response.data;
                        bindProductInfo();
                    }

                    @Override
                    public boolean onError(int statusCode, @Nullable MediaVipInfoResponse response, @Nullable Throwable throwable) {
                        return false;
                    }

                    @Override
                    public void onStart() {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_renewal;
    }

    @Override
    protected void bindProductInfo() {
        // Guards the first call, made from the parent's onCreate before the info has loaded.
        if (mediaErrorModel != null) {
            super.bindProductInfo();
            // Runs after super, so these texts overwrite the product name set by
            // VipPaymentActivity.
            mTvProductName.setText(((MediaVipInfoResponse.DataEntity) mediaErrorModel).member_desc);
            mTvTime.setText(((MediaVipInfoResponse.DataEntity) mediaErrorModel).member_valid_time);
        }
    }


    @Override
    protected void submitPayment(BigDecimal time, BigDecimal cash) {
        showLoadingDialog();

        // Uses the same cash scaling and truncation as the base submitPayment, but keyed by the
        // owner's uid, and no media update event is posted.
        HttpClient.getInstance().create(ExchangeApi.class)
                .rechargeOnlineMember(mediaModel.user.uid,
                        time.toString(),
                        cash.multiply(WithdrawActivity.HUNDRED).setScale(0, BigDecimal.ROUND_DOWN).toString(), getPayMode())
                .enqueue(new ProgressCallback<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show(R.string.renewal_success);
                        RenewalActivity.this.finish();
                    }

                    @Override
                    public boolean onError(int statusCode, @Nullable BaseResponse response, @Nullable Throwable throwable) {
                        return false;
                    }

                    @Override
                    public void onStart() {
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    protected boolean isDataMissing() {
        return mediaModel == null;
    }
}
