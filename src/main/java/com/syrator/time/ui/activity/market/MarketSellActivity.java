/*
 * Reuses MarketBuyActivity's screen and flow for selling. It retitles the screen and checks the
 * entered count against the amount held. It then submits a sell trade and rewrites the result
 * text. Callers launch it with either a "model" parcelable or "productId" and "productName"
 * extras.
 */
package com.syrator.time.ui.activity.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.time.R;
import com.syrator.time.model.MarketRecmdModel;
import com.syrator.time.net.http.api.TradeApi;
import com.syrator.time.ui.activity.WithdrawActivity;

import java.math.BigDecimal;

public class MarketSellActivity extends MarketBuyActivity {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;

    public static void startWithModel(Context context, MarketRecmdModel model) {
        Intent intent = new Intent(context, MarketSellActivity.class);

        // The cast requires MarketRecmdModel to implement Parcelable; otherwise a
        // ClassCastException is thrown.
        intent.putExtra("model", (Parcelable) model);

        context.startActivity(intent);
    }

    public static void startWithProduct(Context context, String productId, String productName) {
        Intent intent = new Intent(context, MarketSellActivity.class);

        intent.putExtra("productId", productId);
        intent.putExtra("productName", productName);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The texts are set after super.onCreate, which must already have bound mTvTitle and
        // mBtnBuy.
        super.onCreate(savedInstanceState);
        mTvTitle.setText(R.string.sell_time);
        mBtnBuy.setText(R.string.sell_now);
    }

    @Override
    protected int getConfirmTextRes() {
        return R.string.confirm_sell;
    }

    @Override
    protected boolean checkCount() {
        // 未输入数量时不校验
        if (count == null) {
            return true;
        }
        if (marketModel == null || TextUtils.isEmpty(marketModel.have_time) ||
                !checkCount(leastSell)) {
            return false;
        }
        // 与持有量比较
        ensureHaveTime();
        // Ends as -1, 0 or 1, matching the sign of count compared with haveTime.
        int flag = 1;
        if (count.compareTo(haveTime) > 0) {
            flag = -1;
        } else if (count.compareTo(haveTime) == 0) {
            flag = 0;
        } else if (count.compareTo(haveTime) < 0) {
            flag = 1;
        }
        if (flag == 1) {// 数量小于持有量
            mTvWarn.setVisibility(View.INVISIBLE);
            mTvWarn.setText("");
            mEtInputCount.setTextColor(getResources().getColor(R.color.color_ff));
        } else {
            mTvWarn.setVisibility(View.VISIBLE);

            String str;
            if (flag == 0) {
                str = String.format(getString(R.string.equal_have_time), marketModel.have_time);

                mEtInputCount.setTextColor(getResources().getColor(R.color.color_ff));
            } else {
                str = String.format(getString(R.string.beyond_have_time), marketModel.have_time);

                mEtInputCount.setTextColor(getResources().getColor(R.color.color_f3433c));
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(str);

            // Tapping the linked amount fills the input with the full held amount.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    mEtInputCount.setText(marketModel.have_time);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.color_3d96ff));
                }
            };

            // The span covers the last have_time.length() characters, so both warning strings must
            // end with the held amount, e.g. "... 10" links "10".
            builder.setSpan(clickableSpan, str.length() - marketModel.have_time.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the span is drawn but ignores taps.
            mTvWarn.setMovementMethod(LinkMovementMethod.getInstance());

            mTvWarn.setText(builder);
        }
        return flag >= 0;
    }

    @Override
    protected void showConfirmDialog() {
        // Disabled while the sell request is in flight so a second tap cannot submit twice.
        mBtnConfirm.setEnabled(false);
        showLoadingDialog();

        TradeApi tradeApi = HttpClient.getInstance().create(TradeApi.class);

        // The price is multiplied by WithdrawActivity.HUNDRED and cut to whole units with
        // ROUND_DOWN, so any remaining fraction is dropped rather than rounded; count is sent as
        // its plain string.
        tradeApi.sellTrade(marketModel.product_id,
                price.multiply(WithdrawActivity.HUNDRED).setScale(0, BigDecimal.ROUND_DOWN).toString(),
                count.toString()).enqueue(new ProgressCallback<BaseResponse>() {
            @Override
            public boolean onFailure(int i, @Nullable BaseResponse baseResponse, @Nullable Throwable throwable) {
                return false;
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                onBuySuccess();
            }

            @Override
            public void onStart() {
                mBtnConfirm.setEnabled(true);
                MarketSellActivity.this.dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onBuySuccess() {
        super.onBuySuccess();
        mTvResultTitle.setText(R.string.submit_success);
        mTvResult.setText(String.format(getString(R.string.sell_result_hint), count.toString(), totalAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString()));
    }

    @Override
    protected int getTradeType() {
        return 2;
    }
}
