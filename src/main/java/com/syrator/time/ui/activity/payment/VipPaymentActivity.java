/*
 * VIP purchase screen offering a monthly and a yearly plan. bindProductInfo shows each plan whose
 * time cost or cash price is positive and preselects one. selectMonthly and selectYearly record
 * the plan, amount and cost, and updatePaymentView then shows either the confirm button (time
 * cost, no cash option) or the PaymentModeView. Confirm opens the product detail page when the
 * cost exceeds the available time, and otherwise pays the cost in time through the base class.
 * Subclasses can swap the layout and the product binding through getLayoutId and bindProductInfo.
 */
package com.syrator.time.ui.activity.payment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrator.time.R;
import com.syrator.time.model.CostType;
import com.syrator.time.ui.activity.ProductDetailActivity;

import java.math.BigDecimal;

/**
 * 成为VIP
 */
public class VipPaymentActivity extends BasePaymentActivity {

    @BindView(R.id.tvProductName)
    TextView mTvProductName;
    @BindView(R.id.monthlyPrice)
    TextView mMonthlyPrice;
    @BindView(R.id.monthlyAmount)
    TextView mMonthlyAmount;
    @BindView(R.id.monthlyPay)
    ConstraintLayout mMonthlyPay;
    @BindView(R.id.yearlyPrice)
    TextView mYearlyPrice;
    @BindView(R.id.yearlyAmount)
    TextView mYearlyAmount;
    @BindView(R.id.yearlyPay)
    ConstraintLayout mYearlyPay;
    @BindView(R.id.btnConfirm)
    Button mBtnConfirm;

    /**
     * Starts at 0 (planNone) until a plan is selected, and is sent as the pay mode.
     */
    private int selectedPlan;
    /**
     * Parsed prices; they stay null for time costs without cash support, and in that case
     * updatePaymentView never reads selectedAmount.
     */
    private BigDecimal monthlyPriceAmount;
    private BigDecimal yearlyPriceAmount;

    private BigDecimal selectedAmount;
    /**
     * Time cost of the chosen plan, compared with available_time both for the button label and on
     * confirm.
     */
    private long selectedCost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId lets RenewalActivity inflate its own layout before the shared views are
        // bound.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        if (isDataMissing()) {
            finish();
            return;
        }

        bindProductInfo();
    }

    protected int getLayoutId() {
        return R.layout.activity_vip_payment;
    }

    @Override
    protected int getPayMode() {
        return selectedPlan;
    }

    protected void bindProductInfo() {

        mTvProductName.setText(String.format(getString(R.string.buy_vip), mediaModel.user.getFullNameOrUserName()));

        boolean enableMonthly, enableYearly;

        // 只有支持时间支付的数据，针对时间进行处理
        if (mediaErrorModel.getCostType() == CostType.time) {
            // bindTimeAmount hides a row and returns false when its cost is 0 or less.
            enableMonthly = bindTimeAmount(mediaErrorModel.monthly_cost, mMonthlyPay, mMonthlyAmount);
            enableYearly = bindTimeAmount(mediaErrorModel.yearly_cost, mYearlyPay, mYearlyAmount);

            // 如果支持现金支付，同时记录现金金额
            if (mediaErrorModel.support_cash) {
                monthlyPriceAmount = new BigDecimal(mediaErrorModel.monthly_price);
                yearlyPriceAmount = new BigDecimal(mediaErrorModel.yearly_price);
            }

            // Monthly wins when both rows are shown; if neither is shown, selectedPlan stays
            // planNone and nothing is preselected.
            if (enableMonthly) {
                selectMonthly();
            } else {
                if (enableYearly) {
                    selectYearly();
                }
            }
        } else if (mediaErrorModel.getCostType() == CostType.cash) {
            // For cash costs both prices are always parsed, since the rows are gated on them; a
            // price of 0 hides its row.
            monthlyPriceAmount = new BigDecimal(mediaErrorModel.monthly_price);
            yearlyPriceAmount = new BigDecimal(mediaErrorModel.yearly_price);
            enableMonthly = bindCashAmount(monthlyPriceAmount, mMonthlyPay, mMonthlyAmount);
            enableYearly = bindCashAmount(yearlyPriceAmount, mYearlyPay, mYearlyAmount);

            if (enableMonthly) {
                selectMonthly();
            } else {
                if (enableYearly) {
                    selectYearly();
                }
            }
        }

        // Listeners are attached even to hidden rows; tapping the current plan again does nothing
        // because of the guards in the select methods.
        mMonthlyPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectMonthly();
            }
        });

        mYearlyPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectYearly();
            }
        });
    }

    private void selectYearly() {
        // The guard skips the redraw and rebinding when this plan is already chosen.
        if (selectedPlan != planYearly) {
            selectedPlan = planYearly;
            mMonthlyPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // The selection icon is drawn at the left of the chosen price and removed from the
            // other one.
            mYearlyPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_payment_sel, 0, 0, 0);

            selectedAmount = yearlyPriceAmount;
            selectedCost = mediaErrorModel.yearly_cost;
            updatePaymentView();
        }
    }

    private void selectMonthly() {
        if (selectedPlan != planMonthly) {
            selectedPlan = planMonthly;
            mMonthlyPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_payment_sel, 0, 0, 0);
            mYearlyPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            selectedAmount = monthlyPriceAmount;
            selectedCost = mediaErrorModel.monthly_cost;
            updatePaymentView();
        }
    }

    private void updatePaymentView() {
        if (mediaErrorModel.getCostType() == CostType.time) {
            // 时间支付
            if (!mediaErrorModel.support_cash) {
                // 不支持现金支付
                mBtnConfirm.setVisibility(View.VISIBLE);
                // Both branches enable the button and only the label differs: a cost of 50 with 30
                // available shows purchase_now, while a cost of 20 shows confirm.
                if (selectedCost > mediaErrorModel.available_time) {
                    mBtnConfirm.setText(R.string.purchase_now);
                    setConfirmEnabled(true);
                } else {
                    mBtnConfirm.setText(R.string.confirm);
                    setConfirmEnabled(true);
                }
            } else {
                // 需要显示支付方式 最后一个参数表示购买是的时间金额
                if (mPaymentModeView.getVisibility() != View.VISIBLE) {
                    mPaymentModeView.setVisibility(View.VISIBLE);
                }
                // Passes the cash amount as text together with the time cost; rebinding on every
                // plan change keeps the view in step with the selection.
                mPaymentModeView.bindMediaData(mediaErrorModel, selectedAmount.toString(), selectedCost);
                mPaymentModeView.setCallback(this);
                mBtnConfirm.setVisibility(View.GONE);
            }
        } else if (mediaErrorModel.getCostType() == CostType.cash) {
            // 如果是现金支付
            if (mPaymentModeView.getVisibility() != View.VISIBLE) {
                mPaymentModeView.setVisibility(View.VISIBLE);
            }
            // Cash-only plans pass 0 as the time cost.
            mPaymentModeView.bindMediaData(mediaErrorModel, selectedAmount.toString(), 0L);
            mPaymentModeView.setCallback(this);
            mBtnConfirm.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whether the row can be paid; the last character of the formatted text is shrunk to
     * 14dp.
     */
    private boolean bindTimeAmount(long timeAmount, ConstraintLayout layout, TextView tvAmount) {
        boolean enablePay = true;
        if (timeAmount > 0) {
            layout.setVisibility(View.VISIBLE);

            String amount = String.format(getString(R.string.vip_amount_time_format), timeAmount);
            SpannableStringBuilder span = new SpannableStringBuilder(amount);
            span.setSpan(new AbsoluteSizeSpan(14, true),
                    amount.length() - 1,
                    amount.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAmount.setText(span);

        } else {
            layout.setVisibility(View.GONE);
            enablePay = false;
        }

        return enablePay;
    }

    /**
     * A null or non-positive amount hides the row; otherwise the first character of the formatted
     * text is shrunk to 14dp.
     */
    private boolean bindCashAmount(BigDecimal cashAmount, ConstraintLayout layout, TextView tvAmount) {
        boolean enablePay = true;
        if (cashAmount != null && cashAmount.compareTo(BigDecimal.ZERO) > 0) {
            layout.setVisibility(View.VISIBLE);

            String amount = String.format(getString(R.string.vip_amount_cash_format), cashAmount.toString());
            SpannableStringBuilder span = new SpannableStringBuilder(amount);
            span.setSpan(new AbsoluteSizeSpan(14, true),
                    0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvAmount.setText(span);

        } else {
            layout.setVisibility(View.GONE);
            enablePay = false;
        }

        return enablePay;
    }

    @OnClick({R.id.btnClose, R.id.btnConfirm})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnConfirm:
                // Same test that set the button label: with too little time the user is sent to
                // the product page and this screen closes, otherwise the cost is paid in time only
                // through payAmount.
                if (selectedCost > mediaErrorModel.available_time) {
                    // 跳转到产品详情页
                    ProductDetailActivity.start(this, mediaModel.product_id);
                    finish();
                } else {
                    // 成为VIP
                    payAmount(selectedCost);
                }
                break;
        }
    }

    /**
     * Enabled styling uses bg_blue with white text, disabled uses bg_btn_disenable with color_99;
     * the shown callers pass only true.
     */
    private void setConfirmEnabled(boolean enable) {
        mBtnConfirm.setEnabled(enable);
        if (enable) {
            mBtnConfirm.setBackgroundResource(R.drawable.bg_blue);
            mBtnConfirm.setTextColor(getResources().getColor(R.color.white));
        } else {
            mBtnConfirm.setBackgroundResource(R.drawable.bg_btn_disenable);
            mBtnConfirm.setTextColor(getResources().getColor(R.color.color_99));
        }
    }
}
