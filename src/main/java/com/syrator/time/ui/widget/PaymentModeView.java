/*
 * Lets the user choose how to pay for a media item: with time credit, with account balance, or
 * with an external WeChat Pay or Alipay recharge. The chosen split is reported through
 * PaymentCallback. bindMediaData, called directly or through setMediaErrorModel, must run before
 * any click, because the listeners read totalPrice, balance, productPrice and mediaModel, which it
 * sets. Clicks on the first-choice rows and the method rows update payType, payAmount and the
 * confirm button, and confirmPay then dispatches on payType. External routes create a recharge
 * order over HTTP, launch the payment SDK and continue through PaySuccessEvent on the event bus.
 * initView registers the view with that bus, and unregister releases it.
 */
package com.syrator.time.ui.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.task.TaskExecutor;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.PaySuccessEvent;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.util.ToastUtils;
import com.syrator.planet.util.WxPayHelper;
import com.syrator.time.R;
import com.syrator.time.job.recharge.VerifyOrderJob;
import com.syrator.time.model.CostType;
import com.syrator.time.model.MediaViewErrorModel;
import com.syrator.time.model.RechargeModel;
import com.syrator.time.model.ViewType;
import com.syrator.time.net.http.api.RechargeApi;
import com.syrator.time.net.http.response.v2.RechargeOrderResponse;

import java.math.BigDecimal;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付方式选择界面
 */
public class PaymentModeView extends FrameLayout
{
    /**
     * The payment route confirmPay will take. null means no complete route is chosen, and the
     * click handlers disable the confirm button whenever they set it to null.
     */
    public enum PayType
    {
        time, balance, weixin, zhifubao
    }

    /**
     * The full price parsed in bindMediaData. When it is zero or less, the first-choice handlers
     * only toggle their row and change nothing else.
     */
    private BigDecimal totalPrice;
    /**
     * The money still owed after the time or balance first choice. It is sent in cents to
     * createRechargeOrder and passed to onPay as the balance cost.
     */
    private BigDecimal payAmount;
    /**
     * The time units charged when time alone covers the price. The time handler compares it
     * against mediaModel.available_time.
     */
    private long       timeCost;
    /**
     * A BigDecimal copy of mediaModel.available_time, multiplied by productPrice to get the money
     * value of all remaining time.
     */
    private BigDecimal availableTime;
    private BigDecimal productPrice;
    /**
     * Captured from UserManager only in bindMediaData, so later clicks compare against the balance
     * as it was at bind time.
     */
    private BigDecimal balance;
    private boolean    timeSelected;
    private boolean    balanceSelected;
    private PayType    payType;

    /**
     * Set from the recharge order response and read by verifyOrder, so verification refers to the
     * most recent order created by requestRecharge.
     */
    private String orderId;

    private MediaViewErrorModel mediaModel;

    @BindView(R.id.balancePay)
    PaymentModeItem mBalancePay;

    @BindView(R.id.wechatPay)
    PaymentModeItem mWechatPay;

    @BindView(R.id.aliPay)
    PaymentModeItem mAliPay;

    @BindView(R.id.tvTotalAmount)
    TextView mTvTotalAmount;

    @BindView(R.id.btnConfirm)
    Button mBtnConfirm;

    @BindView(R.id.timeFirst)
    PaymentModeItem mTimeFirst;

    @BindView(R.id.balanceFirst)
    PaymentModeItem mBalanceFirst;

    @BindView(R.id.otherPayment)
    ConstraintLayout mOtherPayment;

    @BindView(R.id.line)
    View mLine;

    /**
     * May stay null. Every use checks for null first, so without a callback the payment actions
     * and loading calls do nothing.
     */
    private PaymentCallback callback;

    /**
     * The method row (balance, WeChat or Alipay) currently drawn as selected. It is tracked so
     * that selecting another row, or toggling a first choice, can clear it.
     */
    private PaymentModeItem selectedItem;

    public PaymentModeView(@NonNull Context context)
    {
        super(context);
        initView();
    }

    public PaymentModeView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public PaymentModeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PaymentModeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Called from every constructor. It inflates the layout into this view, binds the fields,
     * registers with the event bus and wires all click listeners.
     */
    private void initView()
    {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_payment_mode, this);
        ButterKnife.bind(this, rootView);

        // From here on the event bus holds this view until unregister is called.
        EventBusManager.getInstance().register(this);

        mTimeFirst.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Toggling also clears any selected method row, because the amount that row would
                // pay changes.
                timeSelected = !timeSelected;
                mTimeFirst.setIsSelected(timeSelected);
                if (selectedItem != null)
                {
                    selectedItem.setIsSelected(false);
                    selectedItem = null;
                }

                if (totalPrice.compareTo(BigDecimal.ZERO) > 0)
                {
                    // Time alone settles the price only when available_time ≥ timeCost. In that
                    // case the other methods are hidden, and confirm goes straight to onPay with
                    // timeCost and zero money.
                    if (timeSelected && mediaModel.available_time >= timeCost)
                    {
                        payType = PayType.time;

                        mOtherPayment.setVisibility(GONE);
                        setConfirmBtnEnable(true);
                    }
                    else
                    {
                        payType = null;
                        setConfirmBtnEnable(false);
                        if (mOtherPayment.getVisibility() != VISIBLE)
                        {
                            mOtherPayment.setVisibility(VISIBLE);
                        }
                        // Example: with totalPrice 10, productPrice 0.5 and availableTime 4,
                        // payAmount is 10 − 0.5 × 4 = 8. Unselecting time restores the full 10.
                        payAmount = timeSelected ? totalPrice.subtract(productPrice.multiply(availableTime)) : totalPrice;
                        mTvTotalAmount.setText(payAmount.toString());
                        // Re-checks whether the balance row can cover the new remainder and
                        // redraws it.
                        refreshBalancePay(payAmount);
                    }
                }
            }
        });

        mBalanceFirst.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                balanceSelected = !balanceSelected;
                mBalanceFirst.setIsSelected(balanceSelected);
                if (selectedItem != null)
                {
                    selectedItem.setIsSelected(false);
                    selectedItem = null;
                }

                if (totalPrice.compareTo(BigDecimal.ZERO) > 0)
                {
                    // Balance settles everything only when balance ≥ totalPrice. Otherwise the
                    // remainder must go to another method.
                    if (balanceSelected && balance.compareTo(totalPrice) >= 0)
                    {
                        payType = PayType.balance;

                        mOtherPayment.setVisibility(GONE);
                        setConfirmBtnEnable(true);
                    }
                    else
                    {
                        payType = null;
                        setConfirmBtnEnable(false);
                        if (mOtherPayment.getVisibility() != VISIBLE)
                        {
                            mOtherPayment.setVisibility(VISIBLE);
                        }
                        // Example: with totalPrice 10 and balance 3, payAmount becomes 7.
                        payAmount = balanceSelected ? totalPrice.subtract(balance) : totalPrice;
                        mTvTotalAmount.setText(payAmount.toString());
                    }
                }
            }
        });

        mBalancePay.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectBalancePay();
            }
        });

        mWechatPay.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectWechatPay();
            }
        });

        mAliPay.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectAliPay();
            }
        });

        mBtnConfirm.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                confirmPay();
            }
        });
    }

    /**
     * Redraws the balance row against the given remainder. If the balance covers it and balance is
     * already the route, the row is marked and confirm is enabled; if it falls short, confirm
     * stays enabled only when an external route is chosen. When the balance covers the remainder
     * but another route is chosen, the button is left as it was.
     */
    private void refreshBalancePay(BigDecimal payAmount)
    {
        // The label shows the user's available_money as text, while the comparison below uses the
        // BigDecimal balance captured at bind time.
        String text = String.format(getResources().getString(R.string.balance_pay_mode), UserManager.getInstance().getUser().available_money);
        if (balance.compareTo(payAmount) >= 0)
        {
            mBalancePay.setAvailable(R.drawable.icon_balance_pay, text);
            if (payType == PayType.balance)
            {
                mBalancePay.setIsSelected(true);
                setConfirmBtnEnable(true);
            }
        }
        else
        {
            mBalancePay.setUnavailableWithDesc(R.drawable.icon_balance_pay_not_enough, text, getResources().getString(R.string.balance_not_enough));

            if (payType != PayType.weixin && payType != PayType.zhifubao)
            {
                setConfirmBtnEnable(false);
            }
            else
            {
                setConfirmBtnEnable(true);
            }
        }
    }

    /**
     * Dispatches on payType and does nothing when payType is null. The time route reports timeCost
     * with zero money. The balance route reports at once, and external routes report through
     * payByBalance only after the recharge result event arrives.
     */
    private void confirmPay()
    {
        if (payType == PayType.time)
        {
            if (callback != null)
            {
                callback.onPay(new BigDecimal(timeCost), BigDecimal.ZERO);
            }
        }
        else if (payType == PayType.balance)
        {
            payByBalance();
        }
        else if (payType == PayType.weixin)
        {
            // These mode strings are sent to the server unchanged to select the recharge channel.
            requestRecharge("WechatPay_App");
        }
        else if (payType == PayType.zhifubao)
        {
            requestRecharge("Alipay_MobileExpress");
        }
    }

    /**
     * Reports availableTime as the time spent when time was also chosen, otherwise zero, together
     * with payAmount as the money spent.
     */
    private void payByBalance()
    {
        if (callback != null)
        {
            callback.onPay(timeSelected ? availableTime : BigDecimal.ZERO, payAmount);
        }
    }

    /**
     * Creates a server-side recharge order for payAmount in cents, for example 7.50 becomes "750".
     * The loading indicator is shown first so onResult can hide it.
     */
    private void requestRecharge(String mode)
    {
        if (callback != null)
        {
            callback.showLoading();
        }
        HttpClient.getInstance().create(RechargeApi.class).createRechargeOrder(mode, "" + payAmount.multiply(new BigDecimal(100)).intValue()).execute(new ProgressCallback<RechargeOrderResponse>()
        {
            @Override
            public void onSuccess(RechargeOrderResponse response)
            {
                orderId = response.data.order_id;
                // next_step selects which SDK to launch. Any other value launches nothing.
                if (TextUtils.equals(response.data.next_step, "verify_wechat_status"))
                {
                    launchWechatPay(response.data);
                }
                else if (TextUtils.equals(response.data.next_step, "verify_alipay_status"))
                {
                    launchAlipay(response.data);
                }
            }

            @Override
            public boolean onResult(int code, @Nullable RechargeOrderResponse value, @Nullable Throwable error)
            {
                // Hides the loading indicator shown at the start of requestRecharge once the
                // request reports a result.
                dismissLoading();
                return false;
            }
        });
    }

    private void launchWechatPay(RechargeModel order)
    {
        // A false return means the payment was not started, so loading is hidden here. Otherwise
        // later outcomes are handled by rechagreSuccessEvent.
        if (!WxPayHelper.pay(order, getContext()))
        {
            dismissLoading();
        }
    }

    private void launchAlipay(final RechargeModel order)
    {
        // PayTask.payV2 runs through TaskExecutor rather than on the calling thread. getContext()
        // must be an Activity, or the cast throws ClassCastException.
        TaskExecutor.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                Map<String, String> result = new PayTask((Activity) getContext()).payV2(order.order_info_str, true);
                if (result != null)
                {
                    String resultStatus = result.get("resultStatus");
                    // A resultStatus of 9000 leads to server verification of orderId, and 6001
                    // ends without a toast. Any other status, or a null result map, shows the
                    // failure toast.
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        showLoading();
                        verifyOrder();
                    }
                    else if (TextUtils.equals(resultStatus, "6001"))
                    {
                        dismissLoading();
                    }
                    else
                    {
                        ToastUtils.showToast(R.string.top_up_fail);
                        dismissLoading();
                    }
                }
                else
                {
                    dismissLoading();
                    ToastUtils.showToast(R.string.top_up_fail);
                }
            }
        });
    }

    private void verifyOrder()
    {
        // Runs VerifyOrderJob synchronously for the current orderId. Any Throwable is only
        // printed, so the caller gets no error signal.
        VerifyOrderJob job = new VerifyOrderJob(orderId);
        try
        {
            job.execute();
        }
        catch (Throwable error)
        {
            error.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rechagreSuccessEvent(PaySuccessEvent event)
    {
        // Runs on the main thread. A result of 3 repeats verification. Results 1 and 0 show their
        // toasts and then pay through payByBalance. A result of 2 shows the failure toast. 4 or
        // any other value only hides loading.
        switch (event.result)
        {
            case 3:
                verifyOrder();
                break;
            case 4:
                dismissLoading();
                break;
            case 1:
                dismissLoading();
                ToastUtils.showToast(R.string.top_up_success);
                payByBalance();
                break;
            case 0:
                dismissLoading();
                ToastUtils.showToast(R.string.top_up_success_unverified);
                payByBalance();
                break;
            case 2:
                dismissLoading();
                ToastUtils.showToast(R.string.top_up_fail);
                break;
            default:
                dismissLoading();
                break;
        }
    }

    public void setMediaErrorModel(MediaViewErrorModel model)
    {
        // Only ViewType.normal models are accepted, and they are bound with their own view_price
        // and view_cost. Other types throw IllegalArgumentException before any state changes.
        if (model.getViewType() != ViewType.normal)
        {
            throw new IllegalArgumentException("media view type must be " + ViewType.normal.getClass().getSimpleName());
        }
        bindMediaData(model, model.view_price, model.view_cost);
    }

    /**
     * 绑定数据
     */
    public void bindMediaData(MediaViewErrorModel mediaModel, String totalPrice, long timeCost)
    {
        // Resets all selection state and redraws every row for a new item. new BigDecimal throws
        // NumberFormatException if product_price or totalPrice is not numeric.
        this.mediaModel = mediaModel;
        this.productPrice = new BigDecimal(mediaModel.product_price);
        this.totalPrice = new BigDecimal(totalPrice);
        this.payAmount = new BigDecimal(totalPrice);
        mTvTotalAmount.setText(totalPrice);
        this.timeCost = timeCost;
        this.availableTime = new BigDecimal(mediaModel.available_time);
        this.balance = UserManager.getInstance().getAvailableMoney();
        setConfirmBtnEnable(false);
        if (mOtherPayment.getVisibility() != VISIBLE)
        {
            mOtherPayment.setVisibility(VISIBLE);
        }

        this.timeSelected = false;
        this.balanceSelected = false;
        this.payType = null;
        this.selectedItem = null;

        mBalancePay.setIsSelected(false);
        mWechatPay.setIsSelected(false);
        mAliPay.setIsSelected(false);

        // The divider line shows only for vip items.
        if (mediaModel.getViewType() == ViewType.vip)
        {
            mLine.setVisibility(VISIBLE);
        }
        else
        {
            mLine.setVisibility(GONE);
        }

        // Time items show the time-first row plus the balance method row. Cash items show the
        // balance-first row and hide the balance method row. For any other cost type, both
        // first-choice rows keep their previous visibility.
        if (this.mediaModel.getCostType() == CostType.time)
        {
            mTimeFirst.setVisibility(VISIBLE);
            mTimeFirst.setIsSelected(false);

            mBalanceFirst.setVisibility(GONE);

            mBalancePay.setVisibility(VISIBLE);

            String timePayText = String.format(getResources().getString(R.string.time_first_pay), mediaModel.available_time);
            // The time row is selectable whenever any time remains, even less than timeCost. In
            // that case the handler subtracts its money value from the total.
            if (availableTime.compareTo(BigDecimal.ZERO) > 0)
            {
                mTimeFirst.setAvailable(R.drawable.icon_time_pay, timePayText);
            }
            else
            {
                mTimeFirst.setUnavailable(R.drawable.icon_time_pay_not_enough, timePayText);
            }

            String balancePayText = String.format(getResources().getString(R.string.balance_pay_mode), UserManager.getInstance().getUser().available_money);
            // Here the balance row is judged against the full price. The time handler re-judges it
            // against the reduced remainder through refreshBalancePay.
            if (balance.compareTo(this.totalPrice) >= 0)
            {
                mBalancePay.setAvailable(R.drawable.icon_balance_pay, balancePayText);
            }
            else
            {
                mBalancePay.setUnavailableWithDesc(R.drawable.icon_balance_pay_not_enough, balancePayText, getResources().getString(R.string.balance_not_enough));
            }
        }
        else if (this.mediaModel.getCostType() == CostType.cash)
        {
            mTimeFirst.setVisibility(GONE);

            mBalanceFirst.setVisibility(VISIBLE);
            mBalanceFirst.setIsSelected(false);

            mBalancePay.setVisibility(GONE);

            String balanceFirstPayText = String.format(getResources().getString(R.string.balance_first_pay), UserManager.getInstance().getUser().available_money);
            if (balance.compareTo(this.totalPrice) >= 0)
            {
                mBalanceFirst.setAvailable(R.drawable.icon_balance_pay, balanceFirstPayText);
            }
            else
            {
                mBalanceFirst.setUnavailableWithDesc(R.drawable.icon_balance_pay_not_enough, balanceFirstPayText, getResources().getString(R.string.balance_not_enough));
            }
        }
    }

    /**
     * 选中余额支付
     */
    private void selectBalancePay()
    {
        // Selecting the route that is already chosen does nothing. Otherwise the new row is
        // marked, the previous row is cleared and confirm is enabled. The first-choice toggles and
        // payAmount are left unchanged.
        if (payType != PayType.balance)
        {
            payType = PayType.balance;
            mBalancePay.setIsSelected(true);
            if (selectedItem != null)
            {
                selectedItem.setIsSelected(false);
            }
            this.selectedItem = mBalancePay;
            setConfirmBtnEnable(true);
        }
    }

    /**
     * 选中微信支付
     */
    private void selectWechatPay()
    {
        // Follows the same pattern as selectBalancePay, for the WeChat route.
        if (payType != PayType.weixin)
        {
            payType = PayType.weixin;
            mWechatPay.setIsSelected(true);
            if (selectedItem != null)
            {
                selectedItem.setIsSelected(false);
            }
            this.selectedItem = mWechatPay;
            setConfirmBtnEnable(true);
        }
    }

    /**
     * 选中支付宝支付
     */
    private void selectAliPay()
    {
        // Follows the same pattern as selectBalancePay, for the Alipay route.
        if (payType != PayType.zhifubao)
        {
            payType = PayType.zhifubao;
            mAliPay.setIsSelected(true);

            if (selectedItem != null)
            {
                selectedItem.setIsSelected(false);
            }
            this.selectedItem = mAliPay;
            setConfirmBtnEnable(true);
        }
    }

    /**
     * 设置确定按钮是否可用
     */
    private void setConfirmBtnEnable(boolean enable)
    {
        // Text colour and background follow the enabled flag, so the button looks disabled
        // whenever it is disabled.
        mBtnConfirm.setEnabled(enable);
        if (enable)
        {
            mBtnConfirm.setTextColor(getResources().getColor(R.color.color_ff));
            mBtnConfirm.setBackgroundResource(R.drawable.bg_blue);
        }
        else
        {
            mBtnConfirm.setBackgroundResource(R.drawable.bg_btn_disenable);
            mBtnConfirm.setTextColor(getResources().getColor(R.color.color_99));
        }
    }

    public void unregister()
    {
        // Must be called when the view is discarded, because initView registered it with the event
        // bus.
        EventBusManager.getInstance().unregister(this);
    }

    private void dismissLoading()
    {
        if (callback != null)
        {
            callback.dismissLoading();
        }
    }

    private void showLoading()
    {
        if (callback != null)
        {
            callback.showLoading();
        }
    }

    public void setCallback(PaymentCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Hooks for the host. onPay receives the time and money spent, and showLoading and
     * dismissLoading bracket network and SDK work.
     */
    public interface PaymentCallback
    {
        void onPay(BigDecimal timeCost, BigDecimal balanceCost);

        void showLoading();

        void dismissLoading();
    }
}
