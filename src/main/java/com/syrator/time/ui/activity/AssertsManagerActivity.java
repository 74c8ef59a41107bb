/*
 * Shows the user's balances and lets them top up, withdraw, open the record page or open the VIP
 * web page. Balances come from the cached user held by UserManager and are redrawn on every resume
 * and on each BalanceChangedEvent from the event bus. Each resume also requests withdraw info,
 * whose response installs the top-up and withdraw click handlers, and recharge info, which is
 * stored in rechargeInfo for the top-up handler to pass on. A BindPhoneEvent opens the top-up
 * screen with that stored data.
 */
package com.syrator.time.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.callback.ResultCallback;
import com.eldabex.base.http.client.HttpClient;
import com.syrator.planet.config.ServerConfig;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.planet.net.http.response.ServersResult;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.planet.ui.activity.WebViewActivity;
import com.syrator.planet.ui.widget.NHTitleBar;
import com.syrator.time.R;
import com.syrator.time.event.BalanceChangedEvent;
import com.syrator.time.event.BindPhoneEvent;
import com.syrator.time.net.http.api.RechargeApi;
import com.syrator.time.net.http.response.WithdrawInfoResponse;
import com.syrator.time.net.http.response.v2.RechargeResponseV2;
import com.syrator.time.ui.widget.NHHintDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssertsManagerActivity extends BaseActivity {

    @BindView(R.id.vip_tv)
    TextView mVipTv;
    @BindView(R.id.total_balance)
    TextView mTotalBalance;
    @BindView(R.id.froze_balance)
    TextView mFrozeBalance;
    @BindView(R.id.ava_balance)
    TextView mAvaBalance;
    @BindView(R.id.invite_balance)
    TextView mInviteBalance;
    @BindView(R.id.invite_balance_layout)
    RelativeLayout mInviteBalanceLayout;
    @BindView(R.id.title_bar)
    NHTitleBar mTitleBar;
    @BindView(R.id.textView_topup)
    TextView mTextViewTopup;
    @BindView(R.id.textView_wd)
    TextView mTextViewWd;

    @BindView(R.id.activity_aeerts_manager)
    LinearLayout mActivityAeertsManager;

    /**
     * Created in onCreate and used by both requests issued from onResume.
     */
    private RechargeApi api;
    /**
     * Null until a recharge-info response with non-null data arrives; top-up clicks do nothing
     * while it is null.
     */
    private RechargeResponseV2 rechargeInfo;
    /**
     * Built on the first call to showBindBankDialog and reused after that.
     */
    private NHHintDialog hintDialog;

    /**
     * Copied from the withdraw-info response when top-up is clicked, not when the response
     * arrives.
     */
    private boolean hasBankcard;

    /**
     * Passes no extras, so the screen works only from the cached user and its own requests.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AssertsManagerActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeerts_manager);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so balance and phone events also reach
        // the activity while another screen is on top of it.
        EventBusManager.getInstance().register(this);

        mTitleBar.init();
        mTitleBar.setLeftDrawable(R.drawable.button_back);
        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailRecordActivity.start(AssertsManagerActivity.this);
            }
        });
        api = HttpClient.getInstance().create(RechargeApi.class);

        // Users who are not super VIP get a link to the VIP web page; super VIPs get INVISIBLE
        // rather than GONE, so the view keeps its space in the layout.
        if (!UserManager.getInstance().getUser().super_vip) {
            mVipTv.setVisibility(View.VISIBLE);
            mVipTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = ServerConfig.getInstance()
                            .getUrl(getApplicationContext(), ServersResult.WebPageType.vip);
                    WebViewActivity.start(AssertsManagerActivity.this, getString(R.string.tobe_vip_hint), url);
                }
            });
        } else {
            mVipTv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The money strings are shown exactly as stored on the cached user; the invite row is hidden
     * when its text is null or empty and shown otherwise.
     */
    private void refreshBalance() {
        BaseUser user = UserManager.getInstance().getUser();
        mTotalBalance.setText(user.money);
        mFrozeBalance.setText(user.frozen_money);
        mAvaBalance.setText(user.available_money);

        if (TextUtils.isEmpty(user.invite_money)) {
            mInviteBalanceLayout.setVisibility(View.GONE);
        } else {
            mInviteBalanceLayout.setVisibility(View.VISIBLE);
            mInviteBalance.setText(user.invite_money);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so balances changed while another screen was in front are shown on
        // return.
        refreshBalance();
        // The top-up and withdraw buttons have no click handler until this request succeeds; each
        // success replaces both handlers, which capture that response.
        api.getWithdrawInfo().enqueue(new ResultCallback<WithdrawInfoResponse>() {
            @Override
            public void onSuccess(final WithdrawInfoResponse response) {

                mTextViewTopup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicks that come before recharge info has loaded are ignored without any
                        // message.
                        if (rechargeInfo != null) {
                            boolean dontUseJdWallet = ServerConfig.getInstance().isNotJdPay();
                            AssertsManagerActivity.this.hasBankcard = response.data.has_bankcard;
                            // With the server config flag set, the bank-card branch below chooses
                            // between the bind-card dialog and top-up; otherwise a user with no
                            // mobile number is sent to bind one first, and onBindPhone opens
                            // top-up afterwards.
                            if (dontUseJdWallet) {
                                if (!hasBankcard && rechargeInfo == null
                                        && rechargeInfo.data == null
                                        && rechargeInfo.data.clients == null
                                        && rechargeInfo.data.clients.size() > 0) {
                                    showBindBankDialog();
                                } else {
                                    TopupActivity.start(AssertsManagerActivity.this, rechargeInfo.data);
                                }
                            } else {
                                if (TextUtils.isEmpty(UserManager.getInstance().getUser().mobile)) {
                                    BindPhoneActivity.start(AssertsManagerActivity.this);
                                } else {
                                    TopupActivity.start(AssertsManagerActivity.this, rechargeInfo.data);
                                }
                            }

                        }

                    }
                });
                mTextViewWd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Withdrawal needs a bound bank card; without one the dialog offers to
                        // open AddBankcardActivity.
                        if (!response.data.has_bankcard) {
                            showBindBankDialog();
                        } else {
                            WithdrawActivity.start(AssertsManagerActivity.this, response.data);
                        }
                    }
                });
            }


            @Override
            public boolean onResult(int errorNo, @Nullable WithdrawInfoResponse result, @Nullable Throwable throwable) {
                return false;
            }

            @Override
            public void onStart() {

            }
        });

        // Sent right after the withdraw-info request, so the two responses may arrive in either
        // order; the top-up click checks only that rechargeInfo is set.
        loadRechargeInfo();

    }

    private void loadRechargeInfo() {
        showLoadingDialog();
        api.getRechargeInfo().enqueue(new ProgressCallback<RechargeResponseV2>() {

            @Override
            public void onSuccess(RechargeResponseV2 result) {
                // A response with null data leaves the previous rechargeInfo unchanged.
                if (result != null && result.data != null) {
                    AssertsManagerActivity.this.rechargeInfo = result;
                }
            }

            @Override
            public boolean onResult(int errorNo, @Nullable RechargeResponseV2 result, @Nullable Throwable throwable) {
                return false;
            }

            @Override
            public void onStart() {
                super.onStart();
                dismissLoadingDialog();
            }
        });
    }

    private void showBindBankDialog() {
        // The confirm listener opens the add-bank-card screen; the dialog is built once and shown
        // again on later calls.
        if (hintDialog == null) {
            hintDialog = new NHHintDialog.Builder(this).
                    setTexts(R.string.bind_bank_card, R.string.bind_bank_card_des, R.string.bind).
                    setConfirmListener(new NHHintDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    AddBankcardActivity.start(AssertsManagerActivity.this);
                }
            }).build();
        }
        // getWindow may return null, so the transparent background and the size from dimension
        // resources are applied only when a window exists, on every show.
        if (hintDialog.getWindow() != null) {
            hintDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            hintDialog.getWindow().setLayout(getResources().getDimensionPixelSize(R.dimen.hint_dialog_width), getResources().getDimensionPixelSize(R.dimen.hint_dialog_height));
        }
        hintDialog.setCanceledOnTouchOutside(true);
        hintDialog.show();
    }

    /**
     * Delivered on the main thread, so the balance views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateBalance(BalanceChangedEvent event) {
        refreshBalance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the bus would keep a reference to
        // the destroyed activity.
        EventBusManager.getInstance().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhone(BindPhoneEvent event) {
        // Reached once BindPhoneActivity has bound a number, and opens top-up with the stored
        // recharge data.
        TopupActivity.start(this, rechargeInfo.data);
    }
}
