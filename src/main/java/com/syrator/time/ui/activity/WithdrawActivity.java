/*
 * Lets the user withdraw money to the bank card described by a BankEntity passed in the launching
 * intent. Each edit of the amount field runs validateAmount, which caps the amount at
 * withdraw_max. Through updateFees it shows the fee, tax and net amount, and it enables the pay
 * button only when the net is positive. Paying takes a pay password from PayPwdDialog or from a
 * TextValueHolder posted on the event bus, then sends the amount in hundredths to
 * RechargeApi.withdraw; success opens WithdrawResultActivity and finishes.
 */
package com.syrator.time.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.event.TextValueHolder;
import com.syrator.time.event.WithdrawSuccessEvent;
import com.syrator.time.net.http.api.RechargeApi;
import com.syrator.time.net.http.response.WithdrawInfoResponse;
import com.syrator.time.ui.widget.PayPwdDialog;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.editText_amount)
    EditText mEditTextAmount;
    @BindView(R.id.tvWithdrawMax)
    TextView mTextViewWithdrawMax;
    @BindView(R.id.button_pay)
    Button mButtonPay;
    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    @BindView(R.id.textview_bankname)
    TextView mTextViewBankName;
    @BindView(R.id.textView_deduction)
    TextView mTextViewDeduction;
    @BindView(R.id.textView_tax_fee)
    TextView mTextViewTaxFee;
    @BindView(R.id.textView_notice)
    TextView mTextViewNotice;

    @BindView(R.id.layout_withdraw_fee)
    View mViewWithdrawFee;
    @BindView(R.id.textView_amount)
    TextView mTextViewAmount;
    @BindView(R.id.tvActualAccount)
    TextView mTextViewActual;
    @BindView(R.id.textView_result)
    TextView mTextViewResult;

    /**
     * onCreate derives these rates and limits from bankEntity. withdrawAmount holds the last
     * parsed input at two decimal places, and the payment path sends it.
     */
    private BigDecimal taxRate, feeRate, zeroAmount, minFee, withdrawAmount;
    private WithdrawInfoResponse.BankEntity bankEntity;
    private PayPwdDialog payPwdDialog;
    /**
     * Multiplier that turns an amount with two decimal places into a whole number of hundredths
     * before sending.
     */
    public static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * start activity
     *
     * @param context   context
     * @param bankEntity withdraw info
     */
    public static void start(Context context, WithdrawInfoResponse.BankEntity bankEntity) {
        // When ReviewResultActivity supplies its own intent for this entry point, that intent is
        // started instead and the bank entity is not attached.
        Intent intent = ReviewResultActivity.buildEntryIntent(context, 1);
        if (intent == null) {
            intent = new Intent(context, WithdrawActivity.class);
            intent.putExtra("entity", (Parcelable) bankEntity);
        }
        context.startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        EventBusManager.getInstance().register(this);

        // Without an entity the screen closes at once, and none of the rates below are set.
        bankEntity = getIntent().getParcelableExtra("entity");
        if (bankEntity == null) {
            finish();
        } else {
            mTitleBar.showLeftButton();
            mTitleBar.setLeftDrawable(R.drawable.button_back);
            mTitleBar.setLeftBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            mTextViewAmount.setText(bankEntity.available_money);
            mTextViewBankName.setText(bankEntity.bank_name + "（" + bankEntity.bank_card_no + "）");
            mEditTextAmount.setHint(String.format(getString(R.string.withdraw_max_count), bankEntity.withdraw_max));
            mTextViewNotice.setText(bankEntity.notice);

            // Permille values become fractions: a fee_permille of 6 gives 6.000 / 1000 = 0.0060,
            // rounded half-up to four places. The tax rate is derived the same way.
            feeRate = new BigDecimal(bankEntity.fee_permille).setScale(3, BigDecimal.ROUND_HALF_UP).divide(new BigDecimal(1000), 4, BigDecimal.ROUND_HALF_UP);
            taxRate = new BigDecimal(bankEntity.tax_permille).setScale(3, BigDecimal.ROUND_HALF_UP).divide(new BigDecimal(1000), 4, BigDecimal.ROUND_HALF_UP);
            minFee = new BigDecimal(bankEntity.fee_min);
            zeroAmount = new BigDecimal(BigInteger.ZERO);
        }
    }

    @OnTextChanged(value = R.id.editText_amount, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextInput(Editable str) {
        // validateAmount also refreshes the fee panel, so the button state and the displayed
        // figures stay in step.
        if (validateAmount(str)) {
            mButtonPay.setEnabled(true);
            mButtonPay.setBackgroundResource(R.drawable.button_selector_blue);
            mButtonPay.setTextColor(getResources().getColor(R.color.white));
        } else {
            mButtonPay.setEnabled(false);
            mButtonPay.setBackgroundColor(getResources().getColor(R.color.color_e6));
            mButtonPay.setTextColor(getResources().getColor(R.color.color_99));

            // Only an amount above withdraw_max gets the clickable maximum hint; empty,
            // unparseable or non-positive input just hides it.
            if (withdrawAmount != null && withdrawAmount.compareTo(new BigDecimal(bankEntity.withdraw_max)) > 0) {
                mViewWithdrawFee.setVisibility(View.INVISIBLE);
                String text = String.format(getString(R.string.withdraw_max_count), bankEntity.withdraw_max);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // Colours the hint from character index 6 to its end.
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_3d96ff)), 6, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                mTextViewWithdrawMax.setText(style);
                mTextViewWithdrawMax.setVisibility(View.VISIBLE);
                mTextViewWithdrawMax.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Filling in the maximum fires afterTextInput again, which now validates
                        // and updates the fees; the cursor is then placed after the inserted
                        // value.
                        mEditTextAmount.setText(bankEntity.withdraw_max);
                        mEditTextAmount.setSelection(bankEntity.withdraw_max.length());
                    }
                });
            } else {
                mTextViewWithdrawMax.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true only when the amount is positive and what remains after fee and tax is above
     * zero. Take a fee rate of 0.0060, a minimum fee of 2, a tax rate of 0.2000 and a tax-free
     * allowance of 800. An amount of 1000 gives fee max(6, 2) = 6, taxable 994 - 800 = 194, tax
     * 38.80 and net 955.20. An amount of 100 gives fee 2 and no tax, since 98 is not above 800, so
     * the net is 98.00.
     */
    private boolean updateFees(BigDecimal withdrawAmount) {
        mTextViewWithdrawMax.setVisibility(View.GONE);
        boolean can;
        if (withdrawAmount.compareTo(BigDecimal.ZERO) > 0) {
            mViewWithdrawFee.setVisibility(View.VISIBLE);
            // The minimum fee applies whenever the rate-based fee is smaller, so a small amount
            // can be used up entirely by the fee.
            BigDecimal fee = withdrawAmount.multiply(feeRate).max(minFee);
            mTextViewDeduction.setText(String.format(getString(R.string.price_format), fee.setScale(2, BigDecimal.ROUND_HALF_UP).toString()));
            BigDecimal taxFreeAmount = new BigDecimal(bankEntity.no_tax_money);
            // Tax is charged only on the part of the post-fee amount above no_tax_money; at or
            // below it, the tax is zero.
            BigDecimal taxFee = (withdrawAmount.subtract(fee).compareTo(taxFreeAmount) > 0 ? withdrawAmount.subtract(fee).subtract(taxFreeAmount).multiply(taxRate) : zeroAmount);
            mTextViewTaxFee.setText(String.format(getString(R.string.price_format), taxFee.setScale(2, BigDecimal.ROUND_HALF_UP).toString()));
            BigDecimal result = withdrawAmount.subtract(fee).subtract(taxFee);
            can = result.compareTo(zeroAmount) > 0;
            // A non-positive net is shown as 0.00 rather than a negative figure, and the false
            // result keeps paying disabled.
            if (!can) {
                result = zeroAmount;
            }
            mTextViewResult.setText(String.format(getString(R.string.price_format), result.setScale(2, BigDecimal.ROUND_HALF_UP).toString()));
        } else {
            mViewWithdrawFee.setVisibility(View.INVISIBLE);
            can = false;
        }
        return can;
    }

    private boolean validateAmount(Editable str) {
        // Resets first so that empty or unparseable input counts as zero, which fails the
        // positive-amount check in updateFees.
        withdrawAmount = zeroAmount;
        if (str != null && !TextUtils.isEmpty(str.toString())) {
            try {
                // Input with more than two decimals is rounded half-up, so 1.005 becomes 1.01, and
                // that rounded value is what gets sent.
                withdrawAmount = new BigDecimal(str.toString()).setScale(2, BigDecimal.ROUND_HALF_UP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The checks short-circuit, so updateFees only runs, and only refreshes the fee panel,
        // when the amount is not above the maximum. It hides the panel for zero or less.
        return withdrawAmount.compareTo(new BigDecimal(bankEntity.withdraw_max)) <= 0 && updateFees(withdrawAmount);
    }

    @OnClick({R.id.button_pay, R.id.tvActualAccount})
    public void onClick(View v) {
        // Users without a pay password are sent to set one instead of being asked for it.
        if (v.getId() == R.id.button_pay) {
            if (bankEntity.has_pay_password) {
                showPayPwdDialog();
            } else {
                SetPayPwdActivity.startWithdraw(this, true);
            }
        } else if (v.getId() == R.id.tvActualAccount) {
            // Shows the entity's withdrawal rule text in a dialog whose single button dismisses
            // it.
            DialogHelper.showTextDialog(WithdrawActivity.this,
                    getString(R.string.warm_hint),
                    bankEntity.rule,
                    getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Takes a password posted on the event bus, delivered on the main thread, and withdraws the
     * current amount with it. It relies on the registration made in onCreate and removed in
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPassword(TextValueHolder holder) {
        withdraw(withdrawAmount.multiply(HUNDRED), holder.text);
    }

    private void showPayPwdDialog() {
        // A new dialog is created on each pay click and kept in payPwdDialog, so the network
        // callbacks can clear or dismiss it.
        payPwdDialog = new PayPwdDialog(WithdrawActivity.this);
        payPwdDialog.setCanceledOnTouchOutside(false);
        payPwdDialog.setTitleText(getString(R.string.input_pay_pwd));
        payPwdDialog.setDescText(getString(R.string.input_pay_pwd_des));
        PayPwdDialog.PwdCompleteListener listener = new PayPwdDialog.PwdCompleteListener() {
            @Override
            public void onComplete(String pwd) {
                withdraw(withdrawAmount.multiply(HUNDRED), pwd);
            }
        };
        payPwdDialog.setCompleteListener(listener);
        payPwdDialog.show();
    }

    /**
     * Sends the amount as whole hundredths: 12.34 times 100 is 1234.00, and scaling to zero places
     * with rounding down sends "1234".
     */
    private void withdraw(BigDecimal amount, final String password) {
        showLoadingDialog();
        HttpClient.getInstance()
                .create(RechargeApi.class)
                .withdraw("jdpay",
                        amount.setScale(0, BigDecimal.ROUND_DOWN).toString(),
                        password)
                .enqueue(new ProgressCallback<WithdrawInfoResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        dismissLoadingDialog();
                    }

                    @Override
                    public boolean onResult(int code, @Nullable final WithdrawInfoResponse response, @Nullable Throwable exception) {
                        // With code 10216 and a message, shows a dialog whose confirming button
                        // retries with the server's withdraw_max, converted to hundredths, and the
                        // same password.
                        if (code == 10216 && !TextUtils.isEmpty(response.message)) {
                            DialogHelper.showTextDialogFull(WithdrawActivity.this,
                                    null,
                                    response.message,
                                    getString(R.string.cancel),
                                    null,
                                    getString(R.string.all_withdraw),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            withdraw(new BigDecimal(response.data.withdraw_max).multiply(HUNDRED), password);
                                        }
                                    });
                        } else if (code == 10217 && payPwdDialog != null) {
                            payPwdDialog.clearCodes();
                            payPwdDialog.setTitleText(getString(R.string.account_has_been_frozen));
                            payPwdDialog.setDescText(response.message);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(WithdrawInfoResponse response) {
                        // Null-checked because a password delivered through the event bus does not
                        // create this dialog.
                        if (payPwdDialog != null) {
                            payPwdDialog.dismiss();
                        }
                        // Subscribers to WithdrawSuccessEvent are notified before this screen
                        // opens the result and closes.
                        EventBusManager.getInstance().post(new WithdrawSuccessEvent());
                        WithdrawResultActivity.start(WithdrawActivity.this, response.data);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus no longer holds this activity.
        EventBusManager.getInstance().unregister(this);
    }
}
