/*
 * Runs a recharge screen. The user picks a preset amount or types one, picks a payment client, and
 * creates a recharge order. The server's next_step then routes the order to WeChat, Alipay, a
 * pay-password dialog or an SMS-code dialog. onCreate builds the amount grid from the intent's
 * data, and onResume refetches recharge info every time, replacing rechargeData, payClients and
 * the QR settings. The fields amount, selectedAmount, selectedPayClient and orderId carry state
 * from the input handlers into pay() and then into runRechargeJob. Results come back through
 * EventBus subscriptions, which are registered in onCreate and removed in onDestroy.
 */
package com.syrator.time.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.eldabex.base.http.client.DownloadManager;
import com.eldabex.base.http.callback.FileCallback;
import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.KeyboardUtils;
import com.eldabex.base.system.StorageUtils;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.eldabex.base.ui.widget.recyclerview.AbstractViewHolder;
import com.eldabex.base.ui.widget.recyclerview.SimpleRecyclerAdapter;
import com.eldabex.base.ui.widget.recyclerview.itemdecoration.GridSpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.syrator.planet.config.AppConfig;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.event.PaySuccessEvent;
import com.syrator.planet.event.RechargeSuccessEvent;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.ServersResult;
import com.syrator.planet.storage.prefs.UserPrefs;
import com.syrator.planet.task.TaskExecutor;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.WebViewActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.planet.util.ToastUtils;
import com.syrator.planet.util.WxPayHelper;
import com.syrator.time.R;
import com.syrator.time.constant.QrConstants;
import com.syrator.time.event.IntHolder;
import com.syrator.time.job.recharge.VerifyOrderJob;
import com.syrator.time.model.RechargeModel;
import com.syrator.time.net.http.api.RechargeApi;
import com.syrator.time.net.http.response.v2.RechargeOrderResponse;
import com.syrator.time.net.http.response.v2.RechargeResponseV2;
import com.syrator.time.ui.adapter.PayClientsViewHolder;
import com.syrator.time.ui.widget.PayPwdDialog;
import com.syrator.time.ui.widget.TopUpSuccessDialog;
import com.syrator.time.ui.widget.VerifyCodeDialog;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopupActivity extends BaseActivity {
    @BindView(R.id.activity_topup)
    LinearLayout mActivityTopup;
    @BindView(R.id.button_pay)
    Button mButtonPay;
    @BindView(R.id.editText_amount)
    EditText mEditTextAmount;
    @BindView(R.id.icon_method)
    WebImageView mIconMethod;
    @BindView(R.id.layout_bankname)
    LinearLayout mLayoutBankname;
    @BindView(R.id.money_list_layout)
    LinearLayout mMoneyListLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.textview_bankname)
    TextView mTextviewBankname;
    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    @BindView(R.id.top_url)
    public TextView mTopUrl;
    /**
     * Starts as the intent extra and is replaced on each successful loadRechargeInfo, but
     * initAmountList only ever reads the intent copy because it runs once in onCreate.
     */
    private RechargeResponseV2.DataEntity rechargeData;
    /**
     * Holds the list reference returned by rechargeData.getClients(), so the add-bankcard entry
     * inserted in loadRechargeInfo also appears in that response's data.
     */
    private List<RechargeResponseV2.PayClientModel> payClients;
    /**
     * Built lazily the first time showPayClientDialog runs; it stays null until then.
     */
    private SimpleRecyclerAdapter payClientAdapter;
    /**
     * Chosen from the saved preference only while it is still null, so reloads in onResume keep
     * the user's current choice.
     */
    private RechargeResponseV2.PayClientModel selectedPayClient;
    /**
     * The dismiss listener sets this back to null, so the next showVerifyCodeDialog builds a fresh
     * dialog.
     */
    private VerifyCodeDialog verifyCodeDialog;
    private PayPwdDialog payPwdDialog;
    /**
     * True only when the server's is_show_qrcode equals 1; showQrCodeDialog checks it together
     * with qrCodeUrl.
     */
    private boolean showQrCode;
    private String qrCodeUrl;
    /**
     * URL downloaded by saveQrCode, kept separate from qrCodeUrl, which is the one the dialog
     * displays.
     */
    private String qrCodeSaveUrl;
    private TopUpSuccessDialog qrCodeDialog;

    /**
     * Re-parsed from bankcard_min_money on every successful load.
     */
    private BigDecimal bankcardMinMoney = BigDecimal.ZERO;
    //总金额
    private BigDecimal amount = BigDecimal.ZERO;

    private Dialog payClientDialog;

    /**
     * Each item carries its own selected flag, and AmountViewHolder colours rows from that flag.
     */
    private SimpleRecyclerAdapter<AmountItem, AmountViewHolder> amountAdapter;
    /**
     * Non-null only while a preset tile is highlighted; a positive typed amount clears it.
     */
    private AmountItem selectedAmount;
    private RechargeApi rechargeApi;
    /**
     * Set from every successful createRechargeOrder, so a resend from the code dialog overwrites
     * it with the new order.
     */
    private String orderId;
    /**
     * Cent values used when the server sends no money_list; initAmountList turns them into 1000,
     * 3000, 5000, 10000, 30000 and 50000.
     */
    private String[] presetAmounts = new String[]{"100000", "300000", "500000", "1000000", "3000000", "5000000"};

    /**
     * Passes the data as a Serializable extra under "basedata". The caller must supply a non-null
     * value, because onCreate casts it back and initAmountList dereferences it straight away.
     */
    public static void start(Context context, RechargeResponseV2.DataEntity basedata) {
        Intent i = new Intent(context, TopupActivity.class);
        i.putExtra("basedata", basedata);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup);
        // Must be read before initAmountList at the end of onCreate, which builds the grid from
        // this object's money_list.
        rechargeData = (RechargeResponseV2.DataEntity) getIntent().getSerializableExtra("basedata");
        // Binding has to happen before the listeners below touch any @BindView field.
        ButterKnife.bind(this);
        // Without this registration jdRechargeEvent and paysuccessEvent would never be called.
        EventBusManager.getInstance().register(this);
        rechargeApi = HttpClient.getInstance().create(RechargeApi.class);

        mTitleBar.init();
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEditTextAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "250" makes amount 250, clears any highlighted preset and
                // enables the pay button.
                if (!TextUtils.isEmpty(s)) {
                    mEditTextAmount.setHint(R.string.topup_hint);
                    // An empty field resets amount unless a preset is highlighted, so a picked
                    // preset remains the payable value. Typing "0" or non-numeric text makes
                    // amount zero and disables the button but keeps any highlighted preset.
                    try {
                        amount = new BigDecimal(s.toString());
                    } catch (NumberFormatException e) {
                        amount = BigDecimal.ZERO;
                    }

                    // Only a positive typed value replaces the preset, so a typed "0" leaves the
                    // highlighted tile and its amount field untouched until the button check
                    // below.
                    if (selectedAmount != null && amount.compareTo(BigDecimal.ZERO) > 0) {
                        //清除之前选中的金额
                        selectedAmount.selected = false;
                        selectedAmount = null;
                        amountAdapter.notifyDataSetChanged();
                    }
                } else if (selectedAmount == null) {
                    amount = BigDecimal.ZERO;
                }
                // pay() still rejects a zero amount, so this check and that guard together keep
                // zero-amount orders from being sent.
                mButtonPay.setEnabled(amount.compareTo(BigDecimal.ZERO) > 0);
            }
        });

        // Consumes the GO action so the keyboard's GO key does nothing; other actions return false
        // and get default handling.
        mEditTextAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    return true;
                }
                return false;
            }
        });

        // Three columns, matching the span count of 3 passed to GridSpacingItemDecoration below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        amountAdapter = new SimpleRecyclerAdapter<AmountItem, AmountViewHolder>() {
            @Override
            protected AmountViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new AmountViewHolder(parent);
            }
        };
        mRecyclerView.setAdapter(amountAdapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.pay_amout_gap), getResources().getDimensionPixelSize(R.dimen.pay_amout_padding), false));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only one tile is highlighted at a time: the old one is cleared before the tapped
                // one is marked.
                if (selectedAmount != null) {
                    selectedAmount.selected = false;
                }

                selectedAmount = amountAdapter.getItem(position);
                selectedAmount.selected = true;
                amountAdapter.notifyDataSetChanged();

                // A tile showing 1000 sets amount to 1000, which pay() later sends as "100000".
                amount = new BigDecimal(selectedAmount.amount);
                mButtonPay.setEnabled(amount.compareTo(BigDecimal.ZERO) > 0);
                mEditTextAmount.clearFocus();
                // selectedAmount is assigned before this call, so the empty-text branch of
                // afterTextChanged sees a highlighted preset and keeps amount. If the order were
                // reversed, amount would be reset to zero.
                mEditTextAmount.setText("");
                // The chosen value moves into the hint, for example "1000", while the field itself
                // stays empty.
                mEditTextAmount.setHint(amount.toString());
            }
        });

        mLayoutBankname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayClientDialog();
            }
        });

        mButtonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });

        mTopUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL from ServerConfig means the tap opens nothing.
                String rechargeUrl = ServerConfig.getInstance().getUrl(TopupActivity.this, ServersResult.WebPageType.recharge);
                if (!TextUtils.isEmpty(rechargeUrl)) {
                    WebViewActivity.start(TopupActivity.this, "", rechargeUrl);
                }
            }
        });

        // The grid is built once here and is not rebuilt by later reloads in onResume.
        initAmountList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so data is fetched again after returning from AddBankcardActivity
        // or SetPayPwdActivity.
        loadRechargeInfo();
    }

    private void loadRechargeInfo() {
        showLoadingDialog();
        rechargeApi.getRechargeInfo().enqueue(new ProgressCallback<RechargeResponseV2>() {

            @Override
            public void onSuccess(RechargeResponseV2 response) {
                // A null body or null data leaves all previously loaded state as it was.
                if (response == null || response.data == null) return;

                rechargeData = response.data;

                payClients = rechargeData.getClients();

                showQrCode = rechargeData.is_show_qrcode == 1;
                qrCodeUrl = rechargeData.qrcode_url;
                qrCodeSaveUrl = rechargeData.qrcode_save_url;

                bankcardMinMoney = new BigDecimal(rechargeData.bankcard_min_money);

                if (payClients != null && payClients.size() > 0) {
                    // selectPayClient falls back to index 0 of a non-empty list, so
                    // selectedPayClient is non-null by the time its name is read below.
                    if (selectedPayClient == null) {
                        String prevClient = UserPrefs.getString("pay_client");
                        selectPayClient(payClients, prevClient);
                    }

                    mTextviewBankname.setText(selectedPayClient.name);
                    showSelectedClientIcon();
                } else if (payClients == null || payClients.size() <= 1) {
                    mTextviewBankname.setCompoundDrawables(null, null, null, null);
                    mTextviewBankname.setEnabled(false);
                }

                // The synthetic entry goes in at index 0 after the selection above. On first load
                // the default pick is therefore a real client, and showPayClientDialog treats
                // position 0 as this entry while has_bankcard() is false.
                if (!rechargeData.has_bankcard()) {
                    RechargeResponseV2.PayClientModel payClient = new RechargeResponseV2.PayClientModel(getString(R.string.add_bankcard_pay), null, R.drawable.icon_bank, null);
                    payClients.add(0, payClient);
                }
            }

            @Override
            public boolean onResult(int errorCode, @Nullable RechargeResponseV2 errorResponse, @Nullable Throwable e) {
                return false;
            }

            @Override
            public void onStart() {
                super.onStart();
                dismissLoadingDialog();
            }
        });
    }


    /**
     * Picks the first client whose key equals the saved preference; for example a null prevClient
     * matches nothing and the first client is used. The isSelected flag is set so the client
     * dialog highlights this row.
     */
    private void selectPayClient(List<RechargeResponseV2.PayClientModel> payClientModels, String prevClient) {
        for (RechargeResponseV2.PayClientModel payClientModel : payClientModels) {
            if (payClientModel.client.equals(prevClient)) {
                selectedPayClient = payClientModel;
                break;
            }
        }
        if (selectedPayClient == null) {
            selectedPayClient = payClientModels.get(0);
        }

        selectedPayClient.isSelected = true;
    }

    /**
     * An empty imgUrl falls back to the local drawable in imgRes, as with the add-bankcard entry
     * built with icon_bank.
     */
    private void showSelectedClientIcon() {
        if (TextUtils.isEmpty(selectedPayClient.imgUrl)) {
            mIconMethod.setImageResource(selectedPayClient.imgRes);
        } else {
            mIconMethod.setImageUrl(selectedPayClient.imgUrl);
        }
    }

    private void pay() {
        // Also called from the code dialog's resend action, so this guard protects paths that
        // bypass the button's enabled state.
        if (selectedPayClient == null || amount.compareTo(BigDecimal.ZERO) == 0) return;

        // Converts units to cents, for example 1000 becomes 100000, sent as the string "100000".
        BigDecimal amountInCent = amount.multiply(new BigDecimal(100));
        showLoadingDialog();
        rechargeApi.createRechargeOrder(selectedPayClient.client, amountInCent.toString()).enqueue(new ProgressCallback<RechargeOrderResponse>() {

            @Override
            public void onSuccess(RechargeOrderResponse response) {

                // Stored before branching so the verify-code and order-verification steps that
                // follow all use this order.
                orderId = response.data.order_id;
                // The WeChat branch keeps the loading dialog open. startPayment closes it only
                // when WxPayHelper.pay returns false; otherwise paysuccessEvent closes it later.
                if (response.data.next_step.equals("verify_wechat_status")) {
                    startPayment(response.data);
                } else if (response.data.next_step.equals("verify_alipay_status")) {
                    dismissLoadingDialog();
                    payWithAlipay(response.data);
                } else if (response.data.next_step.equals("verify_pay_password")) {
                    dismissLoadingDialog();
                    verifyPayPassword(response.data);
                } else if (response.data.next_step.equals("send_verify_code")) {
                    dismissLoadingDialog();
                    // The SMS path only opens the code dialog; the code is sent from there
                    // together with orderId.
                    requestVerifyCode();
                }
            }

            @Override
            public boolean onResult(int errorCode, @Nullable RechargeOrderResponse errorResponse, @Nullable Throwable e) {
                dismissLoadingDialog();
                return false;
            }
        });
    }

    private void startPayment(RechargeModel rechargeModel) {
        // A false result means WeChat was not launched, so there is no later event to close the
        // loading dialog.
        boolean isWxPay = WxPayHelper.pay(rechargeModel, TopupActivity.this);

        if (!isWxPay) {
            dismissLoadingDialog();
        }
    }

    /**
     * Runs on TaskExecutor because PayTask.payV2 blocks until the Alipay flow returns.
     */
    private void payWithAlipay(final RechargeModel rechargeModel) {

        final String orderInfo = rechargeModel.order_info_str;

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(TopupActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                if (result == null) {
                    ToastUtils.show(R.string.top_up_fail);
                } else {
                    String resultStatus = result.get("resultStatus");

                    // Status "9000" starts order verification, "6001" returns silently, and any
                    // other status or a null map shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showLoadingDialog();
                        runRechargeJob();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        return;
                    } else {
                        ToastUtils.show(R.string.top_up_fail);
                    }
                }
            }
        };

        TaskExecutor.getInstance().execute(payRunnable);
    }

    /**
     * Builds a new dialog on every call. It cannot be dismissed by an outside touch, so it closes
     * through submission or the error handling in submitPayPassword.
     */
    private void showPayPasswordDialog(final RechargeModel rechargeModel) {
        payPwdDialog = new PayPwdDialog(this);
        payPwdDialog.setCanceledOnTouchOutside(false);
        payPwdDialog.setTitleText(getString(R.string.input_pay_pwd));
        payPwdDialog.setDescText(getString(R.string.input_pay_pwd_des));
        payPwdDialog.setCompleteListener(new PayPwdDialog.PwdCompleteListener() {
            @Override
            public void onComplete(String payPassword) {
                submitPayPassword(rechargeModel, payPassword);
            }
        });
        payPwdDialog.show();
    }

    private void verifyPayPassword(RechargeModel rechargeModel) {
        // Users without a pay password go to SetPayPwdActivity instead; the order just created is
        // not submitted on that path.
        if (UserManager.getInstance().getUser().has_pay_password) {
            showPayPasswordDialog(rechargeModel);
        } else {
            SetPayPwdActivity.startWithdraw(this, false);
        }
    }

    private void submitPayPassword(RechargeModel rechargeModel, String payPassword) {
        showLoadingDialog();
        // Uses the order_id from the same response that set the orderId field, so both refer to
        // one order.
        rechargeApi.commitRechargeOrder(rechargeModel.order_id, payPassword).enqueue(new ProgressCallback<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                // On success, verification runs first and only then is the password dialog
                // cancelled.
                runRechargeJob();
                if (payPwdDialog != null) {
                    payPwdDialog.cancel();
                }
            }

            @Override
            public boolean onResult(int errorCode, @Nullable BaseResponse errorResponse, @Nullable Throwable e) {
                // Error 10217 keeps the dialog open, clears the entered digits and shows the
                // frozen-account title with the server's message. Every other error only closes
                // the loading dialog.
                if (errorCode == 10217) {
                    //需要重置支付失败的密码状态，清空密码框
                    if (payPwdDialog != null) {
                        payPwdDialog.clearCodes();
                        payPwdDialog.setTitleText(getString(R.string.account_has_been_frozen));
                        payPwdDialog.setDescText(errorResponse.message);
                    }
                }
                dismissLoadingDialog();
                return false;
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        });

    }

    private void requestVerifyCode() {
        showVerifyCodeDialog();
    }

    /**
     * Each value is treated as cents and divided by 100, rounding down to whole units; for example
     * "100050" gives 1000 and "199" gives 1.
     */
    private void initAmountList() {
        mMoneyListLayout.setVisibility(View.VISIBLE);
        List<AmountItem> amountItems = new ArrayList<>();
        if (rechargeData.money_list != null && rechargeData.money_list.size() > 0) {
            for (String s : rechargeData.money_list) {
                BigDecimal money = new BigDecimal(s).divide(new BigDecimal(100), BigDecimal.ROUND_DOWN).setScale(0, BigDecimal.ROUND_DOWN);
                amountItems.add(new AmountItem(money.longValue()));
            }
            amountAdapter.setData(amountItems);
        } else {
            for (String presetAmount : presetAmounts) {
                BigDecimal money = new BigDecimal(presetAmount).divide(new BigDecimal(100), BigDecimal.ROUND_DOWN).setScale(0, BigDecimal.ROUND_DOWN);
                amountItems.add(new AmountItem(money.longValue()));
            }

            amountAdapter.setData(amountItems);
        }
    }

    /**
     * Reuses an existing dialog and returns early if it is already showing. That early return is
     * what lets a resend call pay() again without stacking a second dialog.
     */
    private void showVerifyCodeDialog() {
        if (verifyCodeDialog == null) {
            verifyCodeDialog = new VerifyCodeDialog(this);
        }

        if (verifyCodeDialog.isShowing()) return;

        // The countdown starts before show so the resend timer runs from the moment the dialog
        // appears.
        verifyCodeDialog.startCountDown();
        verifyCodeDialog.setCodeCount(6);
        verifyCodeDialog.setOnCodeInputListener(new VerifyCodeDialog.OnCodeInputListener() {
            @Override
            public void onCodeComplete(String code) {
                showLoadingDialog();
                // Sends the code with the orderId field, which the most recent pay() call
                // (including a resend) has set.
                rechargeApi.verifyRechargeCode(orderId, code).enqueue(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // On success it shows the toast, posts RechargeSuccessEvent, runs
                        // verification and dismisses the dialog; the dismiss listener then clears
                        // the field.
                        ToastUtils.show(R.string.top_up_success);
                        EventBusManager.getInstance().post(new RechargeSuccessEvent());
                        runRechargeJob();
                        if (verifyCodeDialog != null) {
                            verifyCodeDialog.dismiss();
                        }
                    }

                    @Override
                    public boolean onResult(int serverError, @Nullable BaseResponse errorResponse, @Nullable Throwable e) {
                        dismissLoadingDialog();
                        //10619 时保留对话框，其余服务端错误关闭对话框
                        if (serverError > 10000 && serverError != 10619) {
                            if (verifyCodeDialog != null) {
                                verifyCodeDialog.dismiss();
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        });
        verifyCodeDialog.setOnSendCodeListener(new VerifyCodeDialog.OnSendCodeListener() {
            @Override
            public void onSendCode() {
                // A resend creates a brand-new order and overwrites orderId. The send_verify_code
                // step then reaches showVerifyCodeDialog, which returns early because the dialog
                // is already showing.
                pay();
            }
        });
        verifyCodeDialog.setDesc(UserManager.getInstance().getUser().mobile);
        if (!verifyCodeDialog.isShowing()) {
            verifyCodeDialog.show();
        }

        // Registered after show. Clearing the field here is what makes the next
        // showVerifyCodeDialog build a new dialog with fresh listeners.
        verifyCodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                verifyCodeDialog = null;
            }
        });
    }

    /**
     * The dialog and its adapter are built only on the first call; later calls only reload the
     * list and show it again.
     */
    private void showPayClientDialog() {
        if (payClientDialog == null) {
            payClientDialog = new Dialog(this);
            payClientDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_method_list, null);

            TextView tvCancel = (TextView) dialogView.findViewById(R.id.tvCancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payClientDialog.dismiss();
                }
            });

            RecyclerView clientRecycler = (RecyclerView) dialogView.findViewById(R.id.recyclerView);
            clientRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            payClientAdapter = new SimpleRecyclerAdapter<RechargeResponseV2.PayClientModel, PayClientsViewHolder>() {
                @Override
                protected PayClientsViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new PayClientsViewHolder(parent);
                }
            };
            clientRecycler.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    final RechargeResponseV2.PayClientModel payClient = (RechargeResponseV2.PayClientModel) adapter.getItem(position);

                    // When has_bankcard() is false, position 0 is the synthetic add-bankcard
                    // entry, so the tap opens AddBankcardActivity and leaves the current selection
                    // as it was.
                    if (position == 0 && !rechargeData.has_bankcard()) {
                        AddBankcardActivity.start(TopupActivity.this);
                    } else {
                        selectedPayClient = payClient;
                        selectedPayClient.isSelected = true;

                        // The saved key is what selectPayClient looks up the next time the screen
                        // starts without a selection.
                        UserPrefs.putString("pay_client", selectedPayClient.client);
                        // Compares by reference, so every list entry except the chosen object has
                        // its flag cleared.
                        for (RechargeResponseV2.PayClientModel payClientModel : payClients) {
                            if (selectedPayClient != payClientModel) {
                                payClientModel.isSelected = false;
                            }
                        }
                        adapter.notifyItemChanged(position);
                        mTextviewBankname.setText(selectedPayClient.name);
                        showSelectedClientIcon();
                    }

                    // The dialog closes in both branches, whether or not a client was selected.
                    payClientDialog.dismiss();
                }
            });
            clientRecycler.setAdapter(payClientAdapter);
            payClientAdapter.setData(payClients);

            payClientDialog.setContentView(dialogView);

            // Shows the dialog as a full-width sheet anchored to the bottom, sliding in on a
            // transparent window background.
            payClientDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationSlideBottom;
            payClientDialog.setCanceledOnTouchOutside(true);

            payClientDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            payClientDialog.getWindow().setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = payClientDialog.getWindow().getAttributes();
            layoutParams.width = AppConfig.screenWidth;
            payClientDialog.getWindow().setAttributes(layoutParams);
        }

        // Rebinding on every show is needed because each reload in onResume replaces payClients
        // with a new list.
        payClientAdapter.setData(payClients);
        payClientDialog.show();
    }

    /**
     * Holds whole currency units; the selected flag is shared state between the tap handler and
     * AmountViewHolder.
     */
    static class AmountItem {
        //金额
        public long amount;
        //是否选中
        public boolean selected;

        AmountItem(long amount) {
            this.amount = amount;
            this.selected = false;
        }
    }

    static class AmountViewHolder extends AbstractViewHolder<AmountItem> {

        AmountViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_pay_amount);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(AmountItem data) {

            // An amount of 1000 renders as the currency symbol followed by "1000.00", and a 12 dip
            // span shrinks the first character.
            String strItem = itemView.getContext().getString(R.string.currency_symbol_cny) + data.amount + ".00";
            Spannable spanText = new SpannableString(strItem);
            spanText.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) itemView).setText(spanText);

            // Colours come only from the item's flag, so a notifyDataSetChanged is needed after
            // any flag change to repaint the grid.
            if (data.selected) {
                itemView.setBackgroundColor(itemView.getResources().getColor(R.color.color_3d96ff));
                ((TextView) itemView).setTextColor(itemView.getResources().getColor(R.color.white));
            } else {
                itemView.setBackgroundColor(itemView.getResources().getColor(R.color.color_e6));
                ((TextView) itemView).setTextColor(itemView.getResources().getColor(R.color.color_33));
            }

        }
    }

    /**
     * An empty URL does nothing. Otherwise the file downloads into a folder named after the app
     * inside DCIM, under the fixed QrConstants name.
     */
    private void saveQrCode(String url) throws IOException {
        if (TextUtils.isEmpty(url)) return;
        final File destAlbumDir = StorageUtils.getDcimDirectory();
        File destAlbum = new File(destAlbumDir, getString(R.string.app_name));
        final File qrCodeFile = new File(destAlbum, QrConstants.QR_FILE_NAME);
        DownloadManager.getInstance().download(url, qrCodeFile.getAbsolutePath(), true, new FileCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(File file) {
                //保存成功
                ToastUtils.show(getString(R.string.save_qr_code_path));

                // Passes the saved file to KeyboardUtils.scanFile, then closes the QR dialog if it
                // exists.
                KeyboardUtils.scanFile(getApplicationContext(), qrCodeFile);
                if (qrCodeDialog != null) {
                    qrCodeDialog.cancel();
                }
            }

            @Override
            public boolean onResult(int code, @Nullable File file, @Nullable Throwable e) {
                //保存失败
                ToastUtils.show(R.string.save_qr_code_fail);
                return false;
            }
        });
    }

    /**
     * The dialog is built once with the qrCodeUrl current at that time; later calls reuse it even
     * if a reload changed the URL.
     */
    public void showQrCodeDialog() {
        if (TextUtils.isEmpty(qrCodeUrl)) return;

        // Requires the server flag and an activity that is neither finishing nor destroyed before
        // showing the dialog.
        if (showQrCode && !isFinishing() && !isDestroyed()) {
            if (qrCodeDialog == null) {
                qrCodeDialog = new TopUpSuccessDialog.Builder(this).setQrUrl(qrCodeUrl).setOnSaveListener(new TopUpSuccessDialog.OnSaveListener() {
                    @Override
                    public void onSave() {
                        try {
                            saveQrCode(qrCodeSaveUrl);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).build();
            }
            qrCodeDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; after this the activity receives no more
        // payment events.
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * A value of 0 means success: it toasts, broadcasts RechargeSuccessEvent and closes the
     * screen. A value of 1 only shows the failure toast, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jdRechargeEvent(IntHolder res) {
        switch (res.value) {
            case 0:
                ToastUtils.show(R.string.top_up_success);
                EventBusManager.getInstance().post(new RechargeSuccessEvent());
                finish();
                break;
            case 1:
                ToastUtils.show(R.string.top_up_fail);
                break;
        }
    }


    /**
     * Results 0 and 1 both offer the QR dialog, 3 starts order verification and leaves the loading
     * dialog up, and every other value just closes the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paysuccessEvent(PaySuccessEvent res) {
        switch (res.result) {
            case 0:
                //支付等待确认
                dismissLoadingDialog();
                ToastUtils.show(R.string.top_up_success_unverified);
                showQrCodeDialog();
                break;
            case 1:
                //充值支付成功
                dismissLoadingDialog();
                ToastUtils.show(R.string.top_up_success);
                showQrCodeDialog();
                break;
            case 2:
                //充值支付失败
                dismissLoadingDialog();
                ToastUtils.show(R.string.top_up_fail);
                break;
            case 3:
                //任务处理
                runRechargeJob();
                break;
            case 4:
                dismissLoadingDialog();
                break;
            default:
                dismissLoadingDialog();
                break;
        }
    }


    /**
     * Builds a job for the current orderId and calls onRun directly on the caller's thread.
     * Anything it throws is printed and swallowed, so the user sees nothing on that path.
     */
    private void runRechargeJob() {
        VerifyOrderJob verifyOrderJob = new VerifyOrderJob(orderId);
        try {
            verifyOrderJob.onRun();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
