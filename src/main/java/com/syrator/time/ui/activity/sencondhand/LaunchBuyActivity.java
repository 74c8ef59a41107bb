/*
 * Buy variant of LaunchSellActivity. It reuses the parent's screen and changes the title icon,
 * labels, hint, button background, price colour and trade type (1), and it adds a trade fee.
 * onTotalUpdated recomputes fee from the inherited totalPrice, and submit shows a PayDetailDialog
 * whose confirm button runs the inherited doSubmit.
 */
package com.syrator.time.ui.activity.sencondhand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.syrator.time.R;
import com.syrator.time.net.http.response.FleaTradeInfoResponse;
import com.syrator.time.ui.widget.PayDetailDialog;

import java.math.BigDecimal;

public class LaunchBuyActivity extends LaunchSellActivity {
    @BindView(R.id.tvPrice)
    TextView mTvPrice;
    @BindView(R.id.tvCount)
    TextView mTvCount;

    /**
     * Starts at zero and stays zero whenever entity.trade_fee is empty.
     */
    private BigDecimal fee = BigDecimal.ZERO;

    /**
     * The cast requires DataEntity to implement Parcelable; otherwise it fails at runtime.
     */
    public static void start(Context context, FleaTradeInfoResponse.DataEntity dataEntity) {
        Intent intent = new Intent(context, LaunchBuyActivity.class);
        intent.putExtra("dataEntity", (Parcelable) dataEntity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.title_rect_blue, 0, 0, 0);
        mTvPrice.setText(R.string.price_buy);
        mTvCount.setText(R.string.count_buy);
        mEtInputCount.setHint(R.string.flea_buy_count_hint);
    }

    @Override
    protected void submit() {
        // Both amounts are cut, not rounded, to two decimals. Example: total 100.00 plus fee 0.505
        // shows 100.50, with fee 0.50.
        payDetailDialog = (new PayDetailDialog.Builder(this))
                .setTotalAmount(totalPrice.add(fee).setScale(2, BigDecimal.ROUND_DOWN))
                .setFee(fee.setScale(2, BigDecimal.ROUND_DOWN).toString())
                .setFeeRule(entity.fee_tip_desc)
                .setShowTip(false)
                .setOnConfirmListener(new PayDetailDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        doSubmit();
                    }
                })
                .setOnCloseListener(new PayDetailDialog.OnCloseListener() {
                    @Override
                    public void onClose() {
                        payDetailDialog.dismiss();
                    }
                }).build();
        payDetailDialog.show();
    }

    @Override
    protected void onTotalUpdated() {
        // trade_fee is given per mille of the total
        if (! TextUtils.isEmpty(entity.trade_fee)) {
            // Example: trade_fee "5" and total 200 give 200 × 0.005 = 1.000. Dividing by 1000
            // always gives a terminating decimal, so the exact divide never needs a rounding mode.
            fee = totalPrice.multiply(new BigDecimal(entity.trade_fee).divide(new BigDecimal(1000)));
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.launch_buy;
    }

    @Override
    protected int getTradeType() {
        // 1 is the buy code, matching the tradeType that LaunchFleaTradeLoadingActivity maps to
        // this screen.
        return 1;
    }

    @Override
    protected int getButtonBackground() {
        return R.drawable.bg_blue;
    }

    @Override
    protected int getPriceColor() {
        return R.color.color_3d96ff;
    }
}
