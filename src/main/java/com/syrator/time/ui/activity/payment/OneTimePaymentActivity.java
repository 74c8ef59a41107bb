/*
 * Single-payment screen for media that returned the one-time error code. It shows the owner's
 * avatar and name and, depending on the cost type and whether cash is allowed, reveals the cash
 * payment card whose PaymentModeView submits through the base class.
 */
package com.syrator.time.ui.activity.payment;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.time.R;
import com.syrator.time.model.CostType;

/**
 * 单场付费
 */
public class OneTimePaymentActivity extends BasePaymentActivity {

    @BindView(R.id.imgAvatar)
    WebImageView mImgAvatar;
    @BindView(R.id.tvName)
    TextView mTvName;
    @BindView(R.id.cashPaymentView)
    CardView mCashPaymentView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_time_payment);
        // Binding must follow setContentView so the views exist, and the data check follows so
        // finish() runs before any field is read.
        ButterKnife.bind(this);

        if (isDataMissing()) {
            finish();
            return;
        }

        mImgAvatar.setImageUrl(mediaModel.user.getAvatarUrl());
        mTvName.setText(mediaModel.user.getFullNameOrUserName());

        // For time costs without cash support, or any other cost type, the cash card and the
        // callback are left untouched.
        if (mediaErrorModel.getCostType() == CostType.time) {
            // 如果时间金额，只有支持现金支付才显示现金支付
            if (mediaErrorModel.support_cash) {
                showCashPayment();
            }
        } else if (mediaErrorModel.getCostType() == CostType.cash) {
            // 如果是现金金额，执行现金支付方式
            showCashPayment();
        }
    }

    private void showCashPayment() {
        // 现金支付方式
        mCashPaymentView.setVisibility(View.VISIBLE);
        // Without this callback the view's pay action never reaches onPay and submitPayment.
        mPaymentModeView.setCallback(this);
        mPaymentModeView.setMediaErrorModel(mediaErrorModel);
    }

    @Override
    protected int getPayMode() {
        // Matches planNone, since a single payment carries no plan.
        return 0;
    }

    @OnClick(R.id.btnClose)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnClose) {
            finish();
        }
    }


}
