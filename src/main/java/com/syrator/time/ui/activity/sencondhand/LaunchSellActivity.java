/*
 * Drives a screen where the user enters a unit price and a quantity for a flea-market trade and
 * submits them as an order. onCreate reads the trade data from the intent, fills the header views
 * and reads the price and quantity limits. Each edit re-parses that field and re-runs its limit
 * check, which writes a clickable hint into the shared warning line. It then recomputes the total
 * and the confirm button state. Subclasses change trade type, title and colors through the
 * protected getters and can hook submit and onTotalUpdated. On success the order is broadcast as a
 * FleaTradeEvent and the screen closes.
 */
package com.syrator.time.ui.activity.sencondhand;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.eldabex.base.log.Logger;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.time.R;
import com.syrator.time.event.FleaTradeEvent;
import com.syrator.time.net.http.api.FleaMarketApi;
import com.syrator.time.net.http.response.FleaTradeInfoResponse;
import com.syrator.time.ui.activity.WithdrawActivity;
import com.syrator.time.ui.widget.PayDetailDialog;
import com.syrator.time.util.PriceLimitSpanHelper;

import java.math.BigDecimal;

/**
 * description：发起交易Activity
 */

public class LaunchSellActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvDes)
    TextView mTvDes;
    @BindView(R.id.imgAvatar)
    WebImageView mImgAvatar;
    @BindView(R.id.tvUserName)
    TextView mTvUserName;
    @BindView(R.id.tvHave)
    TextView mTvHave;
    @BindView(R.id.etInputPrice)
    EditText mEtInputPrice;
    @BindView(R.id.etInputCount)
    EditText mEtInputCount;
    @BindView(R.id.tvTotalAmount)
    TextView mTvTotalAmount;
    @BindView(R.id.btnConfirm)
    Button mBtnConfirm;
    @BindView(R.id.tvWarn)
    TextView mTvWarn;

    /**
     * Trade data read from the intent; onCreate finishes early when it is absent, so every later
     * method can dereference it.
     */
    protected FleaTradeInfoResponse.DataEntity entity;
    /**
     * Parsed field values; null until the first edit of their field, zero when the field is empty
     * or does not parse. updateTotal and checkCountValid treat null as not yet entered.
     */
    protected BigDecimal price;
    protected BigDecimal count;
    /**
     * Product of price and count, set only when both are positive; overrides of onTotalUpdated can
     * read it.
     */
    protected BigDecimal totalPrice;
    /**
     * Dismissed when the order request starts, if a subclass has set it.
     */
    protected PayDetailDialog payDetailDialog;

    /**
     * A negative upper limit means no upper limit: checkCountMax returns true at once for it, so
     * -1 stays as the default whenever the trade data gives no parsable maximum.
     */
    private final BigDecimal unlimited = new BigDecimal("-1");
    private BigDecimal maxPrice = unlimited;
    /**
     * Lower limits default to zero, and readLimits clamps negative values back to zero.
     */
    private BigDecimal minPrice = BigDecimal.ZERO;
    private BigDecimal maxCount = unlimited;
    private BigDecimal minCount = BigDecimal.ZERO;

    /**
     * Results of the latest price and count checks; both must be true for updateTotal to enable
     * the confirm button.
     */
    private boolean priceValid = true;
    private boolean countValid = true;

    /**
     * Starts the screen with the trade data under the "dataEntity" extra; the cast throws
     * ClassCastException if the entity is not Parcelable.
     */
    public static void launch(Context context, FleaTradeInfoResponse.DataEntity entity) {
        Intent intent = new Intent(context, LaunchSellActivity.class);
        intent.putExtra("dataEntity", (Parcelable) entity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_transfer);
        ButterKnife.bind(this);
        // Without the entity nothing on the screen can be filled, so the activity closes before
        // bindData and readLimits would dereference it.
        entity = this.getIntent().getParcelableExtra("dataEntity");
        if (entity == null) {
            this.finish();
            return;
        }
        bindData();
        readLimits();

        // Listeners are attached after ButterKnife.bind because the view fields are null until
        // then.
        mEtInputCount.setOnFocusChangeListener(countFocusListener);
        mEtInputPrice.setOnFocusChangeListener(priceFocusListener);
    }

    @OnTextChanged(value = R.id.etInputPrice, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void inputPrice(Editable editable) {
        // Reset first so empty or unparsable text, such as ".", counts as zero rather than keeping
        // the previous value; zero keeps the confirm button disabled.
        price = BigDecimal.ZERO;
        if (editable != null && !TextUtils.isEmpty(editable.toString())) {
            try {
                price = new BigDecimal(editable.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The check result is stored before updateTotal, which reads it to decide whether confirm
        // may be enabled.
        priceValid = checkPriceWarning();
        updateTotal();
    }

    @OnTextChanged(value = R.id.etInputCount, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void inputCount(Editable editable) {
        // Same parse rule as the price field: empty or invalid text gives zero.
        count = BigDecimal.ZERO;
        if (editable != null && !TextUtils.isEmpty(editable.toString())) {
            try {
                count = new BigDecimal(editable.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        countValid = checkCountValid();
        updateTotal();
    }

    /**
     * Shows ¥0.00 and disables confirm unless both values are positive; otherwise multiplies them
     * and truncates to two decimals, e.g. price 1.999 times count 3 is 5.997, shown as ¥5.99.
     * Confirm is then enabled only when both stored checks passed.
     */
    private void updateTotal() {
        if (price == null || count == null || price.compareTo(BigDecimal.ZERO) <= 0 || count.compareTo(BigDecimal.ZERO) <= 0) {
            mTvTotalAmount.setText("¥0.00");
            setConfirmEnabled(false);
        } else {
            totalPrice = price.multiply(count);
            // Called before the total text is set, so an override already sees the new totalPrice.
            onTotalUpdated();
            mTvTotalAmount.setText("¥" + totalPrice.setScale(2, BigDecimal.ROUND_DOWN).toString());
            if (!priceValid || !countValid) {
                setConfirmEnabled(false);
            } else {
                setConfirmEnabled(true);
            }
        }
    }

    /**
     * 总价更新后调用，子类可重写此方法
     */
    protected void onTotalUpdated() {
    }

    /**
     * Enabled uses the subclass background and white text; disabled replaces the background
     * drawable with a flat gray color and grays the text.
     */
    private void setConfirmEnabled(boolean enabled) {
        mBtnConfirm.setEnabled(enabled);
        if (enabled) {
            mBtnConfirm.setBackgroundResource(getButtonBackground());
            mBtnConfirm.setTextColor(getResources().getColor(R.color.white));
        } else {
            mBtnConfirm.setBackgroundColor(getResources().getColor(R.color.color_cc));
            mBtnConfirm.setTextColor(getResources().getColor(R.color.color_99));
        }
    }

    /**
     * Confirm submits, close finishes without submitting, and the value label opens a dialog with
     * the fee tip title and description from the trade data.
     */
    @OnClick({R.id.btnConfirm, R.id.btnClose, R.id.tvValue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                submit();
                break;
            case R.id.tvValue:
                DialogHelper.showTextDialog(this,
                        entity.fee_tip_title,
                        entity.fee_tip_desc,
                        getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
            case R.id.btnClose:
                finish();
                break;
        }
    }

    /**
     * Each limit is parsed on its own, so one malformed or null string (BigDecimal throws for
     * both) leaves only that limit at its default: unlimited for the maxima, zero for the minima.
     */
    private void readLimits() {
        try {
            maxPrice = new BigDecimal(entity.max_price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            minPrice = new BigDecimal(entity.min_price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (minPrice.compareTo(BigDecimal.ZERO) < 0) {
            minPrice = BigDecimal.ZERO;
        }

        try {
            maxCount = new BigDecimal(entity.max_quantity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            minCount = new BigDecimal(entity.min_quantity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (minCount.compareTo(BigDecimal.ZERO) < 0) {
            minCount = BigDecimal.ZERO;
        }
    }

    /**
     * The reference price line colors its last price-length-plus-two characters, e.g. with price
     * text "12.50" in a 20-character string, characters 13 through 19.
     */
    private void bindData() {
        mImgAvatar.setImageUrl(entity.avatar);
        mTvTitle.setText(String.format(getString(getTitleRes()), entity.product_name));
        String temp = String.format(getString(R.string.reference_price), entity.product_ck_price);
        SpannableStringBuilder ssb = new SpannableStringBuilder(temp);
        ssb.setSpan(
                new ForegroundColorSpan(getResources().getColor(getPriceColor())),
                temp.length() - entity.product_ck_price.length() - 2,
                temp.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvDes.setText(ssb);

        mTvUserName.setText(entity.name);
        mTvHave.setText(String.format(getString(R.string.flea_current_available_time), entity.product_name, entity.available_time));
    }

    /**
     * Hook for subclasses to add steps before the request; here it sends at once.
     */
    protected void submit() {
        doSubmit();
    }

    /**
     * Sends the entity id, trade type, price multiplied by WithdrawActivity.HUNDRED and truncated
     * to a whole number, and count as plain text. price and count are read without a null check,
     * so this depends on confirm being enabled only after both parsed as positive.
     */
    protected void doSubmit() {
        showLoadingDialog();
        HttpClient.getInstance().create(FleaMarketApi.class)
                .createFleaOrder(entity.id,
                        getTradeType(),
                        price.multiply(WithdrawActivity.HUNDRED).setScale(0, BigDecimal.ROUND_DOWN).toString(),
                        count.toString()
                )
                .enqueue(new ProgressCallback<BaseResponse>() {

                    @Override
                    public boolean onResult(int code, @Nullable BaseResponse response, @Nullable Throwable e) {
                        return false;
                    }

                    @Override
                    public void onStart() {
                        // Both the loading dialog and any pay detail dialog are dismissed when the
                        // callback starts.
                        dismissLoadingDialog();
                        if (payDetailDialog != null) {
                            payDetailDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Posted on the event bus so subscribers can react before this screen
                        // closes.
                        EventBusManager.getInstance().post(new FleaTradeEvent());
                        finish();
                    }
                });
    }

    /**
     * Subclasses override this and the next three getters to change the title, trade type, button
     * background and price color.
     */
    protected int getTitleRes() {
        return R.string.launch_sell;
    }

    /**
     * 2 表示出售
     */
    protected int getTradeType() {
        return 2;
    }

    protected int getButtonBackground() {
        return R.drawable.bg_purple;
    }

    protected int getPriceColor() {
        return R.color.color_be6cf0;
    }

    /**
     * Asks PriceLimitSpanHelper for warning text about price against the price limits; a non-null
     * result is treated as invalid, shown on the warning line with the field in red, and false is
     * returned. Tapping the price link writes that price into the field, which re-runs inputPrice
     * through the text watcher.
     */
    private boolean checkPriceWarning() {
        SpannableStringBuilder ssb = PriceLimitSpanHelper.buildPriceLimitText(this, price, maxPrice, minPrice, new PriceLimitSpanHelper.PriceClickListener() {
            @Override
            public void onPriceClick(String price) {
                mEtInputPrice.setText(price);
                mEtInputPrice.setSelection(price.length());
            }
        });
        if (ssb != null) {
            // LinkMovementMethod is needed for the clickable span in the warning to receive taps.
            mTvWarn.setMovementMethod(LinkMovementMethod.getInstance());
            mTvWarn.setText(ssb);
            mEtInputPrice.setTextColor(getResources().getColor(R.color.color_f3433c));
        } else {
            mTvWarn.setText("");
            mEtInputPrice.setTextColor(getResources().getColor(R.color.color_33));
        }
        return ssb == null;
    }

    /**
     * Swaps between the selected and default edit backgrounds as focus moves.
     */
    private void setFocusBackground(boolean hasFocus, View view) {
        if (hasFocus) {
            view.setBackgroundResource(R.drawable.bg_flea_edittext_sel);
        } else {
            view.setBackgroundResource(R.drawable.bg_flea_edittext_def);
        }
    }

    /**
     * Rechecking on focus gain rewrites the shared warning line, which the other field's check may
     * have overwritten, so it shows the message for the field being edited. The result is not
     * stored.
     */
    private View.OnFocusChangeListener priceFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Logger.debug("price editText has focus? %b", hasFocus);
            setFocusBackground(hasFocus, v);
            if (hasFocus) {
                checkPriceWarning();
            }
        }
    };

    private View.OnFocusChangeListener countFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Logger.debug("count editText has focus? %b", hasFocus);
            setFocusBackground(hasFocus, v);
            if (hasFocus) {
                checkCountValid();
            }
        }
    };

    /**
     * Runs the minimum check, then for trade type 2 the available-time cap, then the maxCount cap,
     * stopping at the first failure; each check resets and rewrites the warning line. Null values
     * skip checking and count as valid.
     */
    protected boolean checkCountValid() {
        if (count == null || minCount == null || maxCount == null) {
            return true;
        }

        if (!checkCountMin(minCount)) return false;

        if (getTradeType() == 2) {
            BigDecimal actualMax = null;
            try {
                // available_time is parsed as the cap; if it does not parse, this cap is skipped.
                actualMax = new BigDecimal(entity.available_time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (actualMax != null && !checkCountMax(actualMax, true)) return false;
        }
        return checkCountMax(maxCount, false);
    }

    /**
     * Returns true for a negative, unlimited limit. Otherwise max records where count lies: -1
     * above, 0 equal, 1 below. E.g. limit 5: count 6 is invalid with red text and a hint; count 5
     * shows a hint in normal color only for the available-time cap and stays valid; count 4 clears
     * the warning.
     */
    private boolean checkCountMax(final BigDecimal limit, boolean haveTime) {
        if (limit.compareTo(BigDecimal.ZERO) < 0) return true;
        String msgMax = null;
        boolean valid = true;
        int max = 0;
        if (count.compareTo(limit) > 0) {
            valid = false;
            max = -1;
            if (haveTime) {
                msgMax = String.format(getString(R.string.beyond_have_time), limit.toString());
            } else if (getTradeType() == 2) {
                msgMax = String.format(getString(R.string.flea_max_sell_hint), limit.toString());
            } else {
                msgMax = String.format(getString(R.string.flea_max_buy_hint), limit.toString());
            }
        } else if (count.compareTo(limit) == 0) {
            if (haveTime) {
                max = 0;
                msgMax = String.format(getString(R.string.equal_have_time), limit.toString());
            }
        } else {
            max = 1;
        }
        // Cleared before deciding, so a passing check removes an earlier count warning.
        mTvWarn.setText("");
        mEtInputCount.setTextColor(getResources().getColor(R.color.color_33));
        if (max <= 0 && !TextUtils.isEmpty(msgMax)) {
            if (max < 0) {
                mEtInputCount.setTextColor(getResources().getColor(R.color.color_f3433c));
            }
            // The link covers the trailing limit text; tapping it writes the limit into the count
            // field, and the text watcher then re-runs inputCount.
            SpannableStringBuilder ssb = new SpannableStringBuilder(msgMax);
            ssb.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            mEtInputCount.setText(limit.toString());
                            mEtInputCount.setSelection(limit.toString().length());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(getResources().getColor(R.color.color_3d96ff));
                        }
                    },
                    msgMax.length() - limit.toString().length(),
                    msgMax.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvWarn.setMovementMethod(LinkMovementMethod.getInstance());
            mTvWarn.setText(ssb);
        }
        return valid;
    }

    /**
     * Returns false and shows a red field with a clickable hint when count is below limit; the
     * hint wording depends on the trade type.
     */
    protected boolean checkCountMin(final BigDecimal limit) {
        mEtInputCount.setTextColor(getResources().getColor(R.color.color_33));
        String msgMin;
        mTvWarn.setText("");
        if (count.compareTo(limit) < 0) {
            if (getTradeType() == 2) {
                msgMin = String.format(getString(R.string.least_sell_hint), limit.toString());
            } else {
                msgMin = String.format(getString(R.string.least_buy_hint), limit.toString());
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(msgMin);
            // The link spans the limit's length plus two characters and ends one character before
            // the message end, e.g. limit "10" in a 20-character message covers characters 15
            // through 18; tapping it sets the count to the minimum.
            ssb.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            mEtInputCount.setText(limit.toString());
                            mEtInputCount.setSelection(limit.toString().length());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(getResources().getColor(R.color.color_3d96ff));
                        }
                    },
                    msgMin.length() - limit.toString().length() - 3,
                    msgMin.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvWarn.setMovementMethod(LinkMovementMethod.getInstance());
            mEtInputCount.setTextColor(getResources().getColor(R.color.color_f3433c));
            mTvWarn.setText(ssb);
            return false;
        }
        return true;
    }
}
