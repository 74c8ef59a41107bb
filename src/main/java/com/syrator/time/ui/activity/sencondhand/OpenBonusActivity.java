/*
 * Shows a received bonus and lets the user open or pay for it. onCreate reads the BonusModel
 * passed by start(), hides every status layout, then shows the one that fits the bonus and fills
 * in the sender and amount. Tapping open fades the button, starts a repeating icon animator and
 * sends the open request. Its reply either replaces the bonus and redraws the status views, or
 * posts TradeFinishedEvent and moves to BonusDetailActivity. The pay button builds a
 * PayDetailDialog once; on confirm it pays from the wallet and then also moves to the detail
 * screen.
 */
package com.syrator.time.ui.activity.sencondhand;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldabex.base.http.callback.ProgressCallback;
import com.eldabex.base.http.client.HttpClient;
import com.eldabex.base.system.StatusBarUtils;
import com.eldabex.base.ui.widget.imageview.WebImageView;
import com.syrator.planet.base.http.model.BaseResponse;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.model.BaseUser;
import com.syrator.planet.ui.activity.BaseActivity;
import com.syrator.time.R;
import com.syrator.time.event.TradeFinishedEvent;
import com.syrator.time.model.BonusModel;
import com.syrator.time.net.http.call.NihaoCallAdapterFactory;
import com.syrator.time.net.http.api.BonusApi;
import com.syrator.time.net.http.response.OpenBonusResponse;
import com.syrator.time.ui.widget.AvatarView;
import com.syrator.time.ui.widget.PayDetailDialog;

import java.math.BigDecimal;

public class OpenBonusActivity extends BaseActivity {

    @BindView(R.id.user_info_layout)
    LinearLayout mUserLayout;
    @BindView(R.id.avatar)
    AvatarView mAvatar;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.open_btn)
    ImageView mOpenBtn;
    @BindView(R.id.rootview)
    View mRootView;
    @BindView(R.id.open_layout)
    View mOpenLayout;
    @BindView(R.id.error_layout)
    View mErrorLayout;
    @BindView(R.id.unenough_balance_layout)
    View mNoBalanceLayout;
    @BindView(R.id.open_anim_layout)
    View mAnimLayout;
    @BindView(R.id.distribute_avatar)
    WebImageView mDistriAvatar;
    @BindView(R.id.distribute_desc)
    TextView mDistriDesc;
    @BindView(R.id.distribute_amount)
    TextView mDistriAmount;
    @BindView(R.id.free_tip)
    TextView mFreeTip;
    @BindView(R.id.pay_tip)
    TextView mPaytip;
    @BindView(R.id.error_tip)
    TextView mErrorTip;

    /**
     * Current bonus: set from the intent in onCreate and replaced by the server's copy after a
     * successful open request, so later status and pay steps use the updated values.
     */
    BonusModel bonus;
    /**
     * Built on the first open tap and reused after that; its end callback is what starts the icon
     * animator and the open request.
     */
    private AlphaAnimation fadeAnimation;
    /**
     * Repeats without end, so it stops only through cancel(); cancelling runs the listeners that
     * re-enable the open button.
     */
    private ValueAnimator rotateAnimator;
    private int openBtnHalfWidth;
    /**
     * Kept so onDestroy can cancel an open request that is still pending.
     */
    private NihaoCallAdapterFactory.NihaoCall<OpenBonusResponse> bonusRequest;
    // Frames cycled on the open button while the open request runs
    final int[] bonusIcons = {R.drawable.icon_bonus1, R.drawable.icon_bonus2, R.drawable.icon_bonus3,
            R.drawable.icon_bonus4, R.drawable.icon_bonus5, R.drawable.icon_bonus6};
    /**
     * Kept so onDestroy can cancel a wallet payment that is still pending.
     */
    private NihaoCallAdapterFactory.NihaoCall<BaseResponse> walletRequest;

    /**
     * Built on the first pay tap and reused after that, so its amount and fee come from the bonus
     * as it was at that first tap.
     */
    private PayDetailDialog payDialog;

    /**
     * Stores the bonus as a Parcelable under "bonus", the key that onCreate reads back.
     */
    public static void start(Context ctx, BonusModel bonus) {
        Intent intent = new Intent(ctx, OpenBonusActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bonus", bonus);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_bonus);
        ButterKnife.bind(this);
        initActivity();

        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.black_trans_60));
        // A missing extra ends the activity at once; the return keeps bindBonusInfo from
        // dereferencing a null bonus.
        bonus = getIntent().getParcelableExtra("bonus");
        if (bonus == null) {
            finish();
            return;
        }
        updateStatusViews();
        bindBonusInfo();
    }

    /**
     * Starts from the idle state: every status layout and the pay tip hidden, so that
     * updateStatusViews() and bindBonusInfo() only have to show what applies.
     */
    private void initActivity() {
        mOpenLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mNoBalanceLayout.setVisibility(View.GONE);
        mPaytip.setVisibility(View.GONE);
    }

    /**
     * Picks which status layout to show. isNeedPay() is checked before the status, so a bonus that
     * needs payment gets the open layout with the balance notice whatever its status. Any other
     * status leaves every layout hidden. Layouts are only made visible here, so on a second call a
     * layout shown earlier stays shown unless a branch hides it.
     */
    private void updateStatusViews() {
        if (bonus != null) {
            BonusModel.BonusStatus status = bonus.status;
            if (bonus.isNeedPay()) {//需要支付
                mOpenLayout.setVisibility(View.VISIBLE);
                mAnimLayout.setVisibility(View.GONE);
                mNoBalanceLayout.setVisibility(View.VISIBLE);
            } else if (status == BonusModel.BonusStatus.openable) {//可以拆开
                mOpenLayout.setVisibility(View.VISIBLE);
                mAnimLayout.setVisibility(View.VISIBLE);
            } else if (status == BonusModel.BonusStatus.finished) {//已领完
                mErrorLayout.setVisibility(View.VISIBLE);
                mErrorTip.setText(getString(R.string.bonus_no_left));
            } else if (status == BonusModel.BonusStatus.overdue) {//已过期
                mErrorLayout.setVisibility(View.VISIBLE);
                mErrorTip.setText(getString(R.string.bonus_overdue));
            }
        }
    }

    /**
     * Fills the header from bonus.user and bonus.product, so both must be non-null. A free bonus
     * shows the bonus_free text. Otherwise the pay tip is revealed, and the price goes into the
     * same text view through price_format_second.
     */
    private void bindBonusInfo() {
        BaseUser user = bonus.user;
        mAvatar.setAvatarUrl(user.getAvatarUrl(), false, false);
        mName.setText(user.getFullNameOrUserName());

        mDistriAvatar.setImageUrl(bonus.product.avatar);
        mDistriDesc.setText(getString(R.string.bonus_from_tip, bonus.product.name));
        mDistriAmount.setText(bonus.amount);
        if (bonus.is_free) {
            mFreeTip.setText(getString(R.string.bonus_free));
        } else {
            mPaytip.setVisibility(View.VISIBLE);
            mFreeTip.setText(getString(R.string.price_format_second, bonus.price));
        }
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        // Taken once the enter transition is done, by which point the button has been measured.
        openBtnHalfWidth = mOpenBtn.getMeasuredWidth() / 2;
    }

    @OnClick({R.id.close_btn, R.id.view_detail, R.id.pay_btn, R.id.open_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                finish();
                break;
            case R.id.view_detail:
                openDetail();
                break;
            case R.id.pay_btn:
                showPayDialog();
                break;
            case R.id.open_btn:
                playOpenAnimation();
                break;
        }
    }

    /**
     * Starts the detail screen and finishes this one, so going back skips the open screen. It runs
     * after view_detail, after an open that needs no payment, and after a successful wallet
     * payment.
     */
    private void openDetail() {
        BonusDetailActivity.start(this, bonus);
        finish();
    }

    /**
     * Runs the open sequence: a 200 ms fade of the button, then, when the fade ends, the icon
     * animator and the open request. The animator is built before the fade starts, so the null
     * check in the fade's end callback passes.
     */
    private void playOpenAnimation() {
        if (fadeAnimation == null) {
            fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeAnimation.setDuration(200);
            fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Disabling the button here blocks a second open while one is under way; it is
                    // enabled again only when the icon animator ends or is cancelled.
                    mOpenBtn.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (rotateAnimator != null) {
                        rotateAnimator.start();
                        requestOpenBonus();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        if (rotateAnimator == null) {
            // Animates int values over the bonusIcons array, 300 ms per cycle and restarting
            // without end; each update sets the current value as the button's image resource.
            rotateAnimator = ValueAnimator.ofInt(0);
            rotateAnimator.setDuration(300);
            rotateAnimator.setIntValues(bonusIcons);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int icon = (int)animation.getAnimatedValue();
                    mOpenBtn.setImageResource(icon);
                }
            });

            rotateAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mOpenBtn.setEnabled(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mOpenBtn.setEnabled(true);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        mOpenBtn.startAnimation(fadeAnimation);
    }

    private void requestOpenBonus() {
        bonusRequest = HttpClient.getInstance().create(BonusApi.class)
                .openBonus(bonus.id);
        bonusRequest.enqueue(new ProgressCallback<OpenBonusResponse>() {
            @Override
            public void onSuccess(OpenBonusResponse response) {
                // The reply can arrive after the screen has closed; in that case no views are
                // touched.
                if (isFinishing() || isDestroyed())
                    return;
                // A bonus that still needs payment switches the screen to the pay layout. Any
                // other result announces TradeFinishedEvent and goes to the detail screen.
                bonus = response.data;
                if (bonus.isNeedPay()) {
                    updateStatusViews();
                } else {
                    EventBusManager.getInstance().post(new TradeFinishedEvent());
                    openDetail();
                }
            }

            @Override
            public boolean onResult(int code, @Nullable OpenBonusResponse response, @Nullable Throwable error) {
                if (isFinishing() || isDestroyed())
                    return false;
                // Codes 10292 and 10293 swap the open layout for the error layout, with the
                // overdue or no-left text. Any other code only puts the ic_bonus_open image back
                // on the button.
                switch (code) {
                    case 10292://已过期
                        mOpenLayout.setVisibility(View.GONE);
                        mErrorLayout.setVisibility(View.VISIBLE);
                        mErrorTip.setText(getString(R.string.bonus_overdue));
                        break;
                    case 10293://领完了
                        mOpenLayout.setVisibility(View.GONE);
                        mErrorLayout.setVisibility(View.VISIBLE);
                        mErrorTip.setText(getString(R.string.bonus_no_left));
                        break;
                    default:
                        mOpenBtn.setImageResource(R.drawable.ic_bonus_open);
                        break;
                }
                return false;
            }

            @Override
            public void onStart() {
                super.onStart();
                // Cancelling the icon animator fires its cancel and end listeners, and both
                // re-enable the open button.
                if (rotateAnimator != null) {
                    rotateAnimator.cancel();
                }
            }
        });
    }

    /**
     * The total is bonus.pay_money as a BigDecimal and the fee is bonus.pay_fee. Both listeners
     * dismiss the dialog; confirm then starts the wallet payment.
     */
    private void showPayDialog() {
        if (payDialog == null) {
            payDialog = new PayDetailDialog.Builder(this)
                    .setTotalAmount(new BigDecimal(bonus.pay_money))
                    .setFee(bonus.pay_fee)
                    .setOnConfirmListener(new PayDetailDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            payDialog.dismiss();
                            payBonus();
                        }
                    })
                    .setOnCloseListener(new PayDetailDialog.OnCloseListener() {
                        @Override
                        public void onClose() {
                            payDialog.dismiss();
                        }
                    }).build();
        }
        payDialog.show();
    }

    /**
     * Pays with the "wallet" method and shows the loading dialog until the callback's onStart
     * dismisses it. Success goes to the detail screen; onResult leaves the screen as it is.
     */
    private void payBonus() {
        showLoadingDialog();
        walletRequest = HttpClient.getInstance().create(BonusApi.class)
                .payBonus("wallet", bonus.id);
        walletRequest.enqueue(new ProgressCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                openDetail();
            }

            @Override
            public boolean onResult(int code, @Nullable BaseResponse response, @Nullable Throwable error) {
                return false;
            }

            @Override
            public void onStart() {
                super.onStart();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Each request or animation may still be null if the user never tapped open or pay, hence
        // the checks before each cancel.
        super.onDestroy();
        if (bonusRequest != null) {
            bonusRequest.cancel();
        }
        if (walletRequest != null) {
            walletRequest.cancel();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
        }
    }
}
