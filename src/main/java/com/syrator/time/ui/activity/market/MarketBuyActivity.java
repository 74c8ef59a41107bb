/*
 * Runs a screen for buying units of one market product: it shows a live hourglass chart, fetches
 * the trade parameters, takes a price and a count, and posts a buy order. onCreate resolves the
 * product, loads the chart and registers for EventBus messages. Tapping Buy fetches trade info,
 * which fills the limits, fee rate and current price, then shows a one-time guide or slides in the
 * input panel. Text watchers parse, validate and total the inputs and gate the confirm button,
 * which opens a payment dialog that submits the order. A layout listener measures the keyboard to
 * place the sliding panels, with shared flags such as inputVisible, inputReady and keyboardVisible
 * keeping the animations in step.
 */
package com.syrator.time.ui.activity.market;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.eldabex.base.net.RequestSender;
import com.eldabex.base.log.Logger;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.KeyboardUtils;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.storage.prefs.PrefsStore;
import com.syrator.planet.storage.prefs.UserPrefs;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.time.R;
import com.syrator.time.event.mqtt.MqttMessageHolder;
import com.syrator.time.event.CountHolder;
import com.syrator.time.model.MarketRecmdModel;
import com.syrator.time.net.request.RequestDispatcher;
import com.syrator.time.net.request.RequestFactory;
import com.syrator.time.net.mqtt.TopicConstants;
import com.syrator.time.net.mqtt.UnsubscribeRequest;
import com.syrator.time.net.http.api.TradeApi;
import com.syrator.time.net.http.error.ApiException;
import com.syrator.time.net.http.response.TradeHourglassResponse;
import com.syrator.time.net.http.response.TradeInfoResponse;
import com.syrator.time.ui.activity.WithdrawActivity;
import com.syrator.time.ui.widget.GestureAdjustLayout;
import com.syrator.time.ui.widget.PayDetailDialog;
import com.syrator.time.ui.widget.TradeHourglassLayout;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购买时间币界面
 */

public class MarketBuyActivity extends BaseActivity {
    @BindView(R.id.btnBuy)
    Button mBtnBuy;
    @BindView(R.id.etInputPrice)
    EditText mEtInputPrice;
    @BindView(R.id.etInputCount)
    EditText mEtInputCount;
    @BindView(R.id.btnConfirm)
    Button mBtnConfirm;
    @BindView(R.id.adjustPriceLayout)
    GestureAdjustLayout adjustPrice;
    @BindView(R.id.adjustCountLayout)
    GestureAdjustLayout adjustCount;
    @BindView(R.id.cardView)
    TradeHourglassLayout mHourglassLayout;
    @BindView(R.id.llConfirm)
    View mConfirmLayout;
    @BindView(R.id.tvSubtitle)
    TextView mTvSubtitle;
    @BindView(R.id.tvTotalAmount)
    TextView mTvTotalAmount;
    @BindView(R.id.tvHaveTime)
    TextView mTvHaveTime;
    @BindView(R.id.tvBeyondHint)
    TextView mTvWarn;
    @BindView(R.id.tvTotalWarn)
    TextView mTvTotalWarn;
    @BindView(R.id.inputView)
    View inputView;
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;

    @BindView(R.id.tvResultTitle)
    TextView mTvResultTitle;
    @BindView(R.id.tvResult)
    TextView mTvResult;
    @BindView(R.id.tvCancel)
    TextView mTvCancel;

    /**
     * Product being traded; onCreate replaces a missing extra with a model built from the id and
     * name extras, so later code reads it without null checks.
     */
    protected MarketRecmdModel marketModel;
    /**
     * Lazily parsed from marketModel.have_time by ensureHaveTime and cached after the first call,
     * so a later trade-info reply does not change it.
     */
    protected BigDecimal haveTime;
    /**
     * Minimum counts for buying and selling, set only when the server sends a non-empty value;
     * otherwise the previous value (initially null) stays and count checks are skipped.
     */
    protected BigDecimal leastBuy;
    protected BigDecimal leastSell;

    /**
     * Parsed from the input fields by the text watchers; empty or unparseable text becomes zero
     * rather than null.
     */
    protected BigDecimal price;
    protected BigDecimal count;

    /**
     * Unrounded price × count, set only when both are positive; the confirm button is disabled
     * until then, so showConfirmDialog and onBuySuccess see a value.
     */
    protected BigDecimal totalAmount;

    /**
     * Fee is totalAmount × feeRate rounded to 2 places; feeRate stays zero until a trade-info
     * reply carries trade_fee.
     */
    private BigDecimal fee = BigDecimal.ZERO;
    private BigDecimal feeRate = BigDecimal.ZERO;
    private String feeRule;

    /**
     * Results of the last price and count checks; both must be true, together with positive
     * values, for updateTotal to enable confirm.
     */
    private boolean priceValid = true;
    private boolean countValid = true;

    /**
     * Both default to zero when the server sends nothing; validatePrice treats a zero limit as "no
     * limit" and skips the range check.
     */
    private BigDecimal upLimitPrice;
    private BigDecimal downLimitPrice;

    /**
     * Never assigned a server value in this class; adjustPrice falls back to 0.01 per gesture
     * step.
     */
    private BigDecimal priceStep;
    /**
     * When false, updateConfirmButton keeps confirm disabled and shows tradeClosedNotice (or a
     * default text) instead of the confirm label.
     */
    private boolean canCreateTrade = true;
    private String tradeClosedNotice;

    /**
     * One-shot timer that refetches trade info when the market opens; cancelled on slide-out and
     * in onDestroy.
     */
    private CountDownTimer openCountDownTimer;

    /**
     * Opens the screen with a full model, which also lets the hourglass be initialised immediately
     * from its price fields.
     */
    public static void start(Context context, MarketRecmdModel model) {
        Intent intent = new Intent(context, MarketBuyActivity.class);
        intent.putExtra("model", (Parcelable) model);
        context.startActivity(intent);
    }

    /**
     * Opens the screen from just an id and name; the hourglass then waits for loadHourglass and
     * live data.
     */
    public static void start(Context context, String productId, String productName) {
        Intent intent = new Intent(context, MarketBuyActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("productName", productName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_buy);
        ButterKnife.bind(this);

        marketModel = getIntent().getParcelableExtra("model");
        String productId = getIntent().getStringExtra("productId");
        String productName = getIntent().getStringExtra("productName");
        // A model extra initialises the chart directly; otherwise a minimal model is built so the
        // product_id check below decides whether the screen can run.
        if (marketModel != null) {
            mHourglassLayout.init(marketModel.price, marketModel.up_price, marketModel.up_percent);
        } else {
            marketModel = new MarketRecmdModel(productId, productName);
        }

        if (marketModel != null && !TextUtils.isEmpty(marketModel.product_id)) {
            mTvSubtitle.setText(marketModel.name);
            // Registration, listeners and loading happen only with a usable product id; an empty
            // id finishes the activity at once.
            RequestDispatcher.getInstance().dispatch(RequestFactory.create(marketModel.product_id), 0, false);
            EventBusManager.getInstance().register(this);
            // Confirm starts disabled until a valid price and count are entered.
            updateConfirmButton(false);
            mEtInputCount.setOnFocusChangeListener(countFocusListener);
            mEtInputPrice.setOnFocusChangeListener(priceFocusListener);

            adjustPrice.setCallbackListener(new GestureAdjustLayout.AdjustListener() {
                @Override
                public void onAdjust(boolean isPositive, int scale) {
                    adjustPrice(isPositive, scale);
                }
            });
            adjustCount.setCallbackListener(new GestureAdjustLayout.AdjustListener() {
                @Override
                public void onAdjust(boolean isPositive, int scale) {
                    adjustCount(isPositive, scale);
                }
            });
            // Guide flag is read here; showGuideOrInput consults it after trade info loads, and
            // tapping the guide persists false so it shows once.
            mHourglassLayout.start();

            setupKeyboardListener();
            loadHourglass();
            showTradeGuide = UserPrefs.getBoolean("PREF_MARKET_TRADE_GUIDE", true);
        } else {
            finish();
        }
    }

    /**
     * Fetches the hourglass data for the product and pushes it into the chart; a forced-logout
     * ApiException closes the screen.
     */
    private void loadHourglass() {
        showLoadingDialog();
        HttpClient.getInstance().create(TradeApi.class).getHourglass(marketModel.product_id)
                .enqueue(new ProgressCallback<TradeHourglassResponse>() {
                    @Override
                    public void onSuccess(TradeHourglassResponse data) {
                        mHourglassLayout.setHourglassData(data);
                    }

                    @Override
                    public boolean onResult(int statusCode, @Nullable TradeHourglassResponse bean, @Nullable Throwable error) {
                        if (error instanceof ApiException) {
                            ApiException ex = (ApiException) error;
                            if (ex.isForceLogout()) {
                                finish();
                            }
                        }
                        // Returning false from onResult leaves any further handling to the
                        // callback base class.
                        return false;
                    }

                    @Override
                    public void onStart() {
                        // The loading dialog opened above is dismissed from this callback.
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Buy doubles as "Done": after a successful order tradeDone is set and the next tap closes the
     * screen instead of refetching trade info.
     */
    @OnClick({R.id.btnConfirm, R.id.btnClose, R.id.btnBuy, R.id.tvCancel, R.id.tvTotalWarn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConfirm:
                showConfirmDialog();
                break;
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnBuy:
                if (tradeDone) {
                    finish();
                } else {
                    loadTradeInfo(true);
                }
                break;
            case R.id.tvCancel:
                slideOutInput();
                break;
            case R.id.tvTotalWarn:
                // Fee rule dialog opens only when the server supplied a rule; the warning icon is
                // shown under the same condition in loadTradeInfo.
                if (!TextUtils.isEmpty(feeRule)) {
                    DialogHelper.showTextDialog(this, getString(R.string.fee_rule), feeRule,
                            getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                }
                break;
        }
    }

    @OnEditorAction(R.id.etInputCount)
    public boolean onEditorAction(int actionId) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_GO:
                if (mBtnConfirm.isEnabled()) {
                    showConfirmDialog();
                }
                break;
        }
        return true;
    }

    /**
     * Slides the card up by cardAnimatorTop to make room for the input panel; the inputVisible
     * guard stops a second slide-in while one is shown.
     */
    private void slideInInput() {
        if (!inputVisible) {
            // Buy is disabled while input is visible; slideOutInput re-enables it when its
            // animation ends.
            mBtnBuy.setEnabled(false);
            setInputVisible(true);
            ObjectAnimator rlContentAnimator = ObjectAnimator.ofFloat(rlContent, "translationY", 0, cardAnimatorTop);
            rlContentAnimator.setDuration(300);
            rlContentAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Confirm panel animation starts together with the card, not after it.
                    onInputSlideInStart();
                }
            });
            rlContentAnimator.start();
        }
    }

    /**
     * Reverses slideInInput: card back to 0, confirm panel down to btnAnimatorBottom, keyboard
     * hidden if open.
     */
    private void slideOutInput() {
        setInputVisible(false);
        ObjectAnimator rContentAnimator = ObjectAnimator.ofFloat(rlContent, "translationY", cardAnimatorTop, 0);
        rContentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // inputReady is cleared only after the animation ends, so onBackPressed and the
                // keyboard listener ignore input state during the slide.
                inputReady = false;
                mBtnBuy.setEnabled(true);
                // A pending market-open refetch is dropped when the panel closes.
                if (openCountDownTimer != null) {
                    openCountDownTimer.cancel();
                    openCountDownTimer = null;
                }
            }
        });
        rContentAnimator.setDuration(300).start();

        ObjectAnimator animator = ObjectAnimator.ofFloat(mConfirmLayout, "translationY",
                btnAnimatorTop, btnAnimatorBottom);
        animator.setDuration(300).start();
        if (keyboardVisible) {
            KeyboardUtils.hideKeyboard(mEtInputPrice);
        }
    }

    /**
     * Raises the confirm panel from the container bottom to just above the keyboard over 200 ms,
     * then focuses the count field and opens the keyboard.
     */
    private void onInputSlideInStart() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mConfirmLayout, "translationY", btnAnimatorBottom, btnAnimatorTop);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Panel is made visible and reset to the bottom position at start, so it never
                // flashes at its final place first.
                mConfirmLayout.setVisibility(View.VISIBLE);
                mConfirmLayout.setTranslationY(btnAnimatorBottom);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mEtInputCount.requestFocus();
                KeyboardUtils.showKeyboard(mEtInputCount);
                // Panel is now fully up; onBackPressed and the keyboard listener only slide it out
                // once this is true.
                inputReady = true;
            }
        });
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Fetches the trade parameters for this trade type, stores limits, fees and balance, sets the
     * current price and then opens the input; called with false by the open timer to refresh
     * silently.
     */
    private void loadTradeInfo(boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }
        // Buy stays disabled while the request runs and is re-enabled on reply only if the input
        // panel is hidden.
        mBtnBuy.setEnabled(false);
        HttpClient.getInstance().create(TradeApi.class).getTradeInfo(marketModel.product_id, getTradeType())
                .enqueue(new ProgressCallback<TradeInfoResponse>() {
                    @Override
                    public void onSuccess(TradeInfoResponse data) {
                        mBtnBuy.setEnabled(!inputVisible);
                        if (data != null && data.data != null) {
                            canCreateTrade = data.data.can_create_trade;
                            tradeClosedNotice = data.data.trade_closed_notice;
                            // reach_open_second > 0 means the market opens later; a single timer
                            // fires after that delay (interval equals duration, so onTick does
                            // nothing useful) and refetches. Example: 90 gives one refetch after
                            // 90 000 ms.
                            long leftSecond = data.data.reach_open_second;
                            if (leftSecond > 0) {
                                openCountDownTimer = new CountDownTimer(leftSecond * 1000, leftSecond * 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        loadTradeInfo(false);
                                    }
                                };
                                openCountDownTimer.start();
                            }
                            // A missing balance is shown as "0" so the balance label and
                            // ensureHaveTime always get a number string.
                            if (!TextUtils.isEmpty(data.data.time)) {
                                marketModel.have_time = data.data.time;
                            } else {
                                marketModel.have_time = "0";
                            }
                            mTvHaveTime.setText(String.format(getString(R.string.format_second),
                                    marketModel.have_time));

                            // trade_fee is per-thousand: "5" / 1000 = 0.005 at 3 places; dividing
                            // by 1000 always terminates, so the unscaled divide cannot throw.
                            if (!TextUtils.isEmpty(data.data.trade_fee)) {
                                feeRate = new BigDecimal(data.data.trade_fee).divide(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_HALF_UP);
                            }
                            feeRule = data.data.trade_fee_rule;

                            // Missing limits become zero, which validatePrice treats as no range
                            // check.
                            if (!TextUtils.isEmpty(data.data.up_limit_price)) {
                                upLimitPrice = new BigDecimal(data.data.up_limit_price);
                            } else {
                                upLimitPrice = BigDecimal.ZERO;
                            }
                            if (!TextUtils.isEmpty(data.data.down_limit_price)) {
                                downLimitPrice = new BigDecimal(data.data.down_limit_price);
                            } else {
                                downLimitPrice = BigDecimal.ZERO;
                            }

                            if (!TextUtils.isEmpty(data.data.least_buy)) {
                                leastBuy = new BigDecimal(data.data.least_buy);
                            }

                            if (!TextUtils.isEmpty(data.data.least_sell)) {
                                leastSell = new BigDecimal(data.data.least_sell);
                            }

                            // Setting the price text fires inputPrice, which validates it against
                            // the limits just stored and recomputes the total.
                            mHourglassLayout.setCurPrice(data.data.price);
                            mEtInputPrice.setText(data.data.price);
                            // Warning icon shows on the total label only when a fee rule exists,
                            // matching the tvTotalWarn click handler.
                            if (!TextUtils.isEmpty(feeRule)) {
                                mTvTotalWarn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_alert_white, 0, 0, 0);
                            } else {
                                mTvTotalWarn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                            showGuideOrInput();
                        }
                    }

                    @Override
                    public boolean onResult(int statusCode, @Nullable TradeInfoResponse bean, @Nullable Throwable error) {
                        mBtnBuy.setEnabled(!inputVisible);
                        if (error instanceof ApiException) {
                            ApiException ex = (ApiException) error;
                            if (ex.isForceLogout()) {
                                finish();
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onStart() {
                        dismissLoadingDialog();
                    }
                });
    }

    private boolean showTradeGuide;

    /**
     * The stub is inflated once; after inflation findViewById no longer finds the stub, so later
     * calls go straight to slideInInput.
     */
    private void showGuideOrInput() {
        if (showTradeGuide) {
            ViewStub guideStub = (ViewStub) findViewById(R.id.viewStub);
            if (guideStub != null) {
                final ImageView guideView = (ImageView) guideStub.inflate();
                guideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guide tap hides it, opens input and stores the preference so it is never
                        // shown again.
                        showTradeGuide = false;
                        guideView.setVisibility(View.GONE);
                        slideInInput();
                        UserPrefs.putBoolean("PREF_MARKET_TRADE_GUIDE", false);
                    }
                });
            } else {
                slideInInput();
            }
        } else {
            slideInInput();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mqttMsgArrived(MqttMessageHolder holder) {
        mHourglassLayout.setMqttMsg(holder.message);
    }

    @OnTextChanged(value = R.id.etInputPrice, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void inputPrice(Editable s) {
        price = BigDecimal.ZERO;
        if (!TextUtils.isEmpty(s.toString())) {
            try {
                price = new BigDecimal(s.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        priceValid = validatePrice();
        updateTotal();
    }

    @OnTextChanged(value = R.id.etInputCount, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void inputCount(Editable s) {
        if (!TextUtils.isEmpty(s.toString())) {
            try {
                count = new BigDecimal(s.toString());
            } catch (NumberFormatException e) {
                count = BigDecimal.ZERO;
            }
        } else {
            count = BigDecimal.ZERO;
        }
        countValid = checkCount();
        updateTotal();
    }

    /**
     * Enables confirm only with both values positive and both checks passed. Example: price 1.25 ×
     * count 10 = 12.50, with feeRate 0.005 fee = 0.0625 → 0.06.
     */
    private void updateTotal() {
        if (price != null && price.compareTo(BigDecimal.ZERO) > 0
                && count != null && count.compareTo(BigDecimal.ZERO) > 0) {
            // totalAmount keeps full precision; only the label and fee are rounded to 2 places.
            totalAmount = price.multiply(count);
            mTvTotalAmount.setText(totalAmount.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            fee = totalAmount.multiply(feeRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            updateConfirmButton(priceValid && countValid);
        } else {
            mTvTotalAmount.setText("0.00");
            updateConfirmButton(false);
        }
    }

    /**
     * Buy screens check against leastBuy; the protected overload lets another limit be passed.
     */
    protected boolean checkCount() {
        return checkCount(leastBuy);
    }

    /**
     * Checks count against a positive minimum; below it, the count turns red and a hint with a
     * tappable part appears. mTvWarn is shared with validatePrice, so whichever check runs last
     * decides what it shows.
     */
    protected boolean checkCount(final BigDecimal limit) {
        boolean checkOK = true;
        // Colour and warning are reset first, so a passing check also clears an earlier count
        // warning.
        mEtInputCount.setTextColor(getResources().getColor(R.color.color_ff));
        mTvWarn.setVisibility(View.INVISIBLE);
        // Null or non-positive limits disable the check and the count passes.
        if (count != null && limit != null && limit.compareTo(BigDecimal.ZERO) > 0) {
            if (count.compareTo(limit) < 0) {
                String hint = "";
                // 2 = sell
                if (getTradeType() == 2) {
                    hint = String.format(getString(R.string.least_sell_hint), limit.toString());
                } else {
                    hint = String.format(getString(R.string.least_buy_hint), limit.toString());
                }
                SpannableStringBuilder ssb = new SpannableStringBuilder(hint);
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the hint fills the field with the minimum and puts the cursor at
                        // its end, which re-runs inputCount.
                        mEtInputCount.setText(limit.toString());
                        mEtInputCount.setSelection(limit.toString().length());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.color_3d96ff));
                    }
                }, hint.length() - limit.toString().length() - 3, hint.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvWarn.setMovementMethod(LinkMovementMethod.getInstance());
                mEtInputCount.setTextColor(getResources().getColor(R.color.color_f3433c));
                mTvWarn.setVisibility(View.VISIBLE);
                mTvWarn.setText(ssb);
                checkOK = false;
            }
        }
        return checkOK;
    }

    /**
     * Checks price against the server range only when both limits are positive and up exceeds
     * down. result 1 is inside, 0 equals a limit (valid but warned), -1 is outside (invalid, red).
     */
    private boolean validatePrice() {
        boolean checkOK = true;
        if (upLimitPrice != null && upLimitPrice.compareTo(BigDecimal.ZERO) > 0
                && downLimitPrice != null && downLimitPrice.compareTo(BigDecimal.ZERO) > 0) {
            if (upLimitPrice.compareTo(downLimitPrice) > 0) {
                // 标记校验是否通过
                int result = 1;
                // 提示语
                String hint = "";
                // 提示后缀字符串的长度
                int suffixLength = upLimitPrice.toString().length();
                // Upper limit is tested first; the lower limit is only checked when price is below
                // the upper one, and suffixLength switches to the lower limit's length.
                if (price.compareTo(upLimitPrice) > 0) {
                    result = -1;
                    hint = String.format(getString(R.string.beyond_up_limit_price), upLimitPrice.toString());
                } else if (price.compareTo(upLimitPrice) == 0) {
                    result = 0;
                    hint = String.format(getString(R.string.is_up_limit_price), upLimitPrice.toString());
                } else {
                    suffixLength = downLimitPrice.toString().length();
                    if (price.compareTo(downLimitPrice) < 0) {
                        result = -1;
                        hint = String.format(getString(R.string.less_down_limit_price), downLimitPrice.toString());
                    } else if (price.compareTo(downLimitPrice) == 0) {
                        result = 0;
                        hint = String.format(getString(R.string.is_down_limit_price), downLimitPrice.toString());
                    }
                }
                // An inside price hides mTvWarn, which also hides any count warning shown there.
                if (result == 1) {
                    mTvWarn.setVisibility(View.INVISIBLE);
                    mEtInputPrice.setTextColor(getResources().getColor(R.color.color_ff));
                } else {
                    mTvWarn.setVisibility(View.VISIBLE);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(hint);
                    final int finalSuffixLength = suffixLength;
                    final String finalHint = hint;
                    ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View v) {
                            // Tap copies the last suffixLength characters of the hint into the
                            // price field. Example: limit "12.50" → the last 5 characters.
                            mEtInputPrice.setText(finalHint.substring(finalHint.length() - finalSuffixLength));
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(getResources().getColor(R.color.color_3d96ff));
                        }
                    }, hint.length() - suffixLength - 1, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvWarn.setMovementMethod(LinkMovementMethod.getInstance());
                    mTvWarn.setText(ssb);
                    if (result == -1) {
                        mEtInputPrice.setTextColor(getResources().getColor(R.color.color_f3433c));
                    } else {
                        mEtInputPrice.setTextColor(getResources().getColor(R.color.color_ff));
                    }
                }
                // Prices equal to a limit still pass; only result -1 fails.
                checkOK = (result >= 0);
            }
        }
        return checkOK;
    }

    private PayDetailDialog confirmDialog;
    /**
     * Dialog shows totalAmount plus the rounded fee; confirming dismisses it and submits the
     * order.
     */
    protected void showConfirmDialog() {
        confirmDialog = new PayDetailDialog.Builder(this)
                .setTotalAmount(totalAmount.add(fee))
                .setFee(fee.setScale(2, BigDecimal.ROUND_HALF_UP).toString())
                .setFeeRule(feeRule)
                .setOnConfirmListener(new PayDetailDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                        submitOrder();
                    }
                })
                .setOnCloseListener(new PayDetailDialog.OnCloseListener() {
                    @Override
                    public void onClose() {
                        confirmDialog.dismiss();
                    }
                })
                .build();
        confirmDialog.show();
    }

    /**
     * Disables confirm and shows loading while the order posts. Price is multiplied by
     * WithdrawActivity.HUNDRED and truncated to a whole number (ROUND_DOWN), and count is sent as
     * typed.
     */
    private void submitOrder() {
        mBtnConfirm.setEnabled(false);
        showLoadingDialog();
        HttpClient.getInstance().create(TradeApi.class)
                .buyTrade(marketModel.product_id,
                        price.multiply(WithdrawActivity.HUNDRED).setScale(0, BigDecimal.ROUND_DOWN).toString(),
                        count.toString())
                .enqueue(new ProgressCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        onBuySuccess();
                    }

                    @Override
                    public boolean onResult(int statusCode, @Nullable BaseResponse bean, @Nullable Throwable error) {
                        // Returning false from onResult leaves error handling to the callback base
                        // class.
                        return false;
                    }

                    @Override
                    public void onStart() {
                        // Confirm is re-enabled and the loading dialog dismissed from this
                        // callback.
                        mBtnConfirm.setEnabled(true);
                        dismissLoadingDialog();
                    }
                });
    }

    private boolean tradeDone;

    /**
     * Switches the screen to its result state: chart done, Buy relabelled, and a summary of amount
     * paid (total plus fee, 2 places) and count.
     */
    protected void onBuySuccess() {
        tradeDone = true;
        mTvResultTitle.setVisibility(View.VISIBLE);
        mTvResult.setVisibility(View.VISIBLE);
        mHourglassLayout.showDone();
        mBtnBuy.setText(R.string.done);
        mTvResultTitle.setText(getString(R.string.pay_success));
        mTvResult.setText(String.format(getString(R.string.buy_result_hint),
                totalAmount.add(fee).setScale(2, BigDecimal.ROUND_HALF_UP).toString(), count.toString()));
    }

    private boolean inputVisible;
    /**
     * Input panel becomes INVISIBLE, not GONE, when hidden, so it keeps its layout space.
     */
    private void setInputVisible(boolean visible) {
        inputVisible = visible;
        inputView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * canCreateTrade overrides the requested state: a closed market always disables confirm and
     * shows the closure notice or a default label.
     */
    private void updateConfirmButton(boolean enable) {
        boolean realEnabled = enable;
        if (canCreateTrade) {
            realEnabled = enable;
            mBtnConfirm.setText(getConfirmTextRes());
        } else {
            realEnabled = false;
            if (!TextUtils.isEmpty(tradeClosedNotice)) {
                mBtnConfirm.setText(tradeClosedNotice);
            } else {
                mBtnConfirm.setText(R.string.trade_close);
            }
        }
        mBtnConfirm.setEnabled(realEnabled);
        if (realEnabled) {
            mBtnConfirm.setBackgroundResource(R.drawable.bg_blue);
            mBtnConfirm.setTextColor(getResources().getColor(R.color.white));
        } else {
            mBtnConfirm.setBackgroundColor(getResources().getColor(R.color.color_99));
            mBtnConfirm.setTextColor(getResources().getColor(R.color.color_cc));
        }
    }

    /**
     * Protected hook for the confirm label, used whenever trading is open.
     */
    protected int getConfirmTextRes() {
        return R.string.confirm_buy;
    }

    /**
     * Moves price by scale × priceStep and clamps to the limits. Example: 10.00 up by 3 → 10.03,
     * capped at upLimitPrice; no step is taken once price is already at or past the limit in that
     * direction.
     */
    private void adjustPrice(boolean isPositive, int scale) {
        if (scale > 0) {
            if (price == null) {
                price = BigDecimal.ZERO;
            }
            if (isPositive) {
                if (price.compareTo(upLimitPrice) >= 0) {
                    return;
                }
            } else {
                if (price.compareTo(downLimitPrice) <= 0) {
                    return;
                }
            }
            if (priceStep == null) {
                priceStep = new BigDecimal("0.01");
            }
            BigDecimal realPrice;
            if (isPositive) {
                realPrice = price.add(new BigDecimal(scale).multiply(priceStep));
                if (realPrice.compareTo(upLimitPrice) > 0) {
                    realPrice = upLimitPrice;
                }
            } else {
                realPrice = price.subtract(new BigDecimal(scale).multiply(priceStep));
                if (realPrice.compareTo(downLimitPrice) < 0) {
                    realPrice = downLimitPrice;
                }
            }
            // Result is rounded to 2 places and written to the field, which re-runs inputPrice.
            String str = realPrice.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            if (!TextUtils.isEmpty(str)) {
                mEtInputPrice.setText(str);
                mEtInputPrice.setSelection(str.length());
            }
        }
    }

    /**
     * Moves count by whole units. Selling (type 2) cannot exceed haveTime; going down clamps to
     * leastBuy for buying, leastSell for selling, otherwise zero. Example: count 5 down by 10 with
     * leastBuy 1 → 1.
     */
    private void adjustCount(boolean isPositive, int scale) {
        if (scale > 0) {
            if (count == null) {
                count = BigDecimal.ZERO;
            }
            ensureHaveTime();
            if ((getTradeType() == 2) &&
                    (isPositive && (count.compareTo(haveTime) >= 0))) {
                return;
            }
            BigDecimal realCount;
            if (isPositive) {
                realCount = count.add(new BigDecimal(scale));
                if (getTradeType() == 2
                        && realCount.compareTo(haveTime) > 0) {
                    realCount = haveTime;
                }
            } else {
                realCount = count.subtract(new BigDecimal(scale));
                if (getTradeType() == 1
                        && leastBuy != null
                        && realCount.compareTo(leastBuy) < 0) {
                    realCount = leastBuy;
                } else if (getTradeType() == 2
                        && leastSell != null
                        && realCount.compareTo(leastSell) < 0) {
                    realCount = leastSell;
                } else if (realCount.compareTo(BigDecimal.ZERO) < 0) {
                    realCount = BigDecimal.ZERO;
                }
            }
            // Writing the field re-runs inputCount, which validates and retotals.
            String str = realCount.toString();
            if (!TextUtils.isEmpty(str)) {
                mEtInputCount.setText(str);
                mEtInputCount.setSelection(str.length());
            }
        }
    }

    /**
     * Parses the balance once; later changes to marketModel.have_time are not picked up after the
     * first call.
     */
    protected void ensureHaveTime() {
        if (haveTime == null) {
            haveTime = BigDecimal.ZERO;
            if (marketModel != null && !TextUtils.isEmpty(marketModel.have_time)) {
                haveTime = new BigDecimal(marketModel.have_time);
            }
        }
    }

    /**
     * Layout state for the slide animations. Positions are pixel offsets computed in
     * setupKeyboardListener, and inputReady is true only while the input panel is fully shown.
     */
    private boolean inputReady;
    private int keyboardHeight;
    private boolean keyboardVisible;
    private int contentBottom;
    private int cardAnimatorTop;
    private int btnAnimatorBottom;
    private int btnAnimatorTop;

    /**
     * Focus highlights the parent adjust layout and revalidates; the cast requires the field's
     * direct parent to be a GestureAdjustLayout.
     */
    private View.OnFocusChangeListener priceFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Logger.debug("price editText has focus? %b", hasFocus);
            highlightLayout(hasFocus, (GestureAdjustLayout) v.getParent());
            if (hasFocus) {
                validatePrice();
            }
        }
    };

    private View.OnFocusChangeListener countFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Logger.debug("count editText has focus? %b", hasFocus);
            highlightLayout(hasFocus, (GestureAdjustLayout) v.getParent());
            if (hasFocus) {
                checkCount();
            }
        }
    };

    /**
     * Only the focused field's layout gets a white border and accepts adjust gestures, so drags
     * change one value at a time.
     */
    private void highlightLayout(boolean highlight, GestureAdjustLayout layout) {
        if (highlight) {
            layout.setBackgroundResource(R.drawable.bg_stroke_white);
            layout.setAdjust(true);
        } else {
            layout.setBackgroundResource(R.drawable.bg_stroke_color66);
            layout.setAdjust(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tradeOrder(CountHolder holder) {
        mHourglassLayout.updateTrade(holder);
    }

    // 1 = buy, 2 = sell
    protected int getTradeType() {
        return 1;
    }

    @Override
    public void onBackPressed() {
        // Back closes the input panel only once it is fully shown; during the slide or with no
        // panel it takes the default back action.
        if (inputVisible && inputReady) {
            slideOutInput();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Global layout listener, run on every layout pass, that records where the confirm panel and
     * card should sit above the keyboard and slides input out when the keyboard closes.
     */
    private void setupKeyboardListener() {
        final int confirmButtonHeight = getResources().getDimensionPixelSize(R.dimen.confirm_button_height);
        final int cardMarginBottom = getResources().getDimensionPixelSize(R.dimen.cardview_margin_bottom_confirm_button);
        final Rect r = new Rect();
        final int prevHeightDiff[] = new int[1];
        rlContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前界面可视部分
                MarketBuyActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                Logger.debug("r.top = %d, r.bottom = %d", r.top, r.bottom);
                // heightDiff is the screen height minus the visible height. With the keyboard hidden
                // this is only system bars, and it is stored in prevHeightDiff. For example, with
                // a 1920 px screen and 1000 px visible, heightDiff is 920. With 72 px of bars, the
                // keyboard height is 848.
                int heightDiff = AppConfig.screenHeight - (r.bottom - r.top);
                // Content bottom and container bottom are captured from the first pass with
                // positive values and then reused.
                if (contentBottom <= 0) {
                    contentBottom = rlContent.getBottom();
                }
                Logger.debug("contentBottom = " + contentBottom);
                if (btnAnimatorBottom <= 0) {
                    btnAnimatorBottom = rlContainer.getBottom();
                }
                Logger.debug("Constants.KEYBOARD_HEIGHT = " + AppConfig.savedKeyboardHeight);
                // A fixed fallback lets the positions be computed before any keyboard has been
                // measured.
                if (AppConfig.savedKeyboardHeight <= 0) {
                    AppConfig.savedKeyboardHeight = 666;
                }
                if (AppConfig.savedKeyboardHeight > 0) {
                    if (btnAnimatorTop <= 0) {
                        // First placement uses the saved or fallback height. Example: container
                        // 1800, keyboard 666, button 120 → btnAnimatorTop 1014; with margin 40 and
                        // contentBottom 1200, cardAnimatorTop = -226.
                        btnAnimatorTop = rlContainer.getMeasuredHeight() - AppConfig.savedKeyboardHeight - confirmButtonHeight;
                        cardAnimatorTop = btnAnimatorTop - cardMarginBottom - contentBottom;
                    }
                }
                Logger.debug("heightDiff = " + heightDiff);
                // A difference of 400 px or more counts as keyboard open; below that only the
                // system bars are taken to be present.
                if (heightDiff >= 400) {
                    // 键盘显示状态
                    keyboardVisible = true;
                    // Keyboard height is the difference minus the bar height stored while the
                    // keyboard was closed.
                    keyboardHeight = heightDiff - prevHeightDiff[0];
                    Logger.info("keyboardHeight = " + keyboardHeight);
                    // A new measured height recomputes both positions and is saved to AppConfig
                    // and preferences for later screens.
                    if (keyboardHeight != AppConfig.savedKeyboardHeight) {
                        btnAnimatorTop = rlContainer.getMeasuredHeight() - keyboardHeight - confirmButtonHeight;
                        cardAnimatorTop = btnAnimatorTop - cardMarginBottom - contentBottom;
                        // 保存键盘高度
                        AppConfig.savedKeyboardHeight = keyboardHeight;
                        PrefsStore.putInt("pref_keyboard_height", keyboardHeight);
                    }
                } else {
                    // Closed-keyboard difference is stored as the bar height; if the keyboard just
                    // closed while input was fully shown, the panel slides out too.
                    prevHeightDiff[0] = heightDiff;
                    if (inputVisible && inputReady && keyboardVisible) {
                        slideOutInput();
                    }
                    keyboardVisible = false;
                }
                Logger.info("btnAnimatorTop: %d, btnAnimatorBottom: %d", btnAnimatorTop, btnAnimatorBottom);
                Logger.info("cardAnimatorTop: %d, cardAnimatorBottom: %d", cardAnimatorTop, 0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cleanup: stops the market-open timer, releases the chart, unregisters from EventBus and
        // sends an unsubscribe for this product's market topic.
        super.onDestroy();
        if (openCountDownTimer != null) {
            openCountDownTimer.cancel();
            openCountDownTimer = null;
        }
        mHourglassLayout.release();
        EventBusManager.getInstance().unregister(this);
        RequestSender.getInstance().send(
                new UnsubscribeRequest(String.format(TopicConstants.MARKET_TOPIC_FORMAT, marketModel.product_id)));
    }

}
