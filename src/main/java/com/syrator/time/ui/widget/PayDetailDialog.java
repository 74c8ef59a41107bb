/*
 * Shows a bottom-anchored payment summary: the amount to pay, the user's available balance and a
 * fee line, with a confirm button that is enabled only when the balance covers the amount. The
 * nested Builder collects the amount, fee text, fee rule, tip flag and listeners, and build()
 * constructs the dialog and passes them in through setData. init inflates the layout and looks the
 * views up once. updateViews then reads the current balance and redraws the state each time the
 * window gains focus, so the figures follow changes made while the dialog was covered. The confirm
 * button and the close icon only call their listeners and never dismiss the dialog themselves.
 */
package com.syrator.time.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldabex.base.system.ScreenUtils;
import com.eldabex.base.ui.widget.dialog.DialogHelper;
import com.syrator.planet.event.EventBusManager;
import com.syrator.planet.net.http.api.account.UserManager;
import com.syrator.time.R;
import com.syrator.time.model.OrderModel;
import com.syrator.time.ui.activity.AssertsManagerActivity;

import java.math.BigDecimal;

public class PayDetailDialog extends Dialog {
    private OrderModel order;
    private BigDecimal cost;
    private BigDecimal balance;
    private String feeText;
    private String feeRule;
    /**
     * Controls what the tip line shows when the balance is enough; the Builder always overwrites
     * it with its own flag, which also defaults to true.
     */
    private boolean showDetailTip = true;
    private TextView costTv;
    private TextView balanceTv;
    private TextView feeTv;

    @SuppressWarnings("all")
    private TextView unenoughBalanceTv;
    /**
     * These three fields hold the tip view's text, colors and visibility as the layout set them,
     * captured in init before anything changes them. The insufficient-balance branch overwrites
     * all three, so they are needed to put the view back when showDetailTip is false.
     */
    private CharSequence defaultTipText;
    private ColorStateList defaultTipColors;
    private int defaultTipVisibility;


    @SuppressWarnings("all")
    private LinearLayout moreCostLayout;

    @SuppressWarnings("all")
    private TextView moreCostTv;
    private TextView confirmBtn;
    private OnConfirmListener confirmListener;
    private OnCloseListener closeListener;

    private Context context;

    /**
     * cost must be supplied through setData before the window first gains focus, because
     * updateViews calls cost.toPlainString() and compares against it.
     */
    public PayDetailDialog(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_pay_detail, null);

        confirmBtn = (TextView) view.findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });

        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });


        costTv = (TextView) view.findViewById(R.id.cost_tv);
        balanceTv = (TextView) view.findViewById(R.id.balance_tv);
        feeTv = (TextView) view.findViewById(R.id.fee_tv);
        unenoughBalanceTv = (TextView) view.findViewById(R.id.unenough_balance_tv);
        defaultTipText = unenoughBalanceTv.getText();
        defaultTipColors = unenoughBalanceTv.getTextColors();
        defaultTipVisibility = unenoughBalanceTv.getVisibility();
        moreCostLayout = (LinearLayout) view.findViewById(R.id.more_cost_ll);
        moreCostTv = (TextView) view.findViewById(R.id.more_cost);

        // Must run before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(view);

        setCanceledOnTouchOutside(false);
        // The animation is written into the live attributes object, and the setAttributes call at
        // the end of init applies it together with the size changes.
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimationSlideBottom;
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full screen width and content height, combined with BOTTOM gravity, make the dialog sit
        // as a strip along the bottom edge.
        lp.width = ScreenUtils.getScreenWidth(context);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    private void setData(OrderModel order, BigDecimal cost, String feeText, String feeRule, boolean showDetailTip, OnConfirmListener confirmListener, OnCloseListener closeListener) {
        this.order = order;
        this.cost = cost;
        this.feeText = feeText;
        this.feeRule = feeRule;
        this.showDetailTip = showDetailTip;
        this.confirmListener = confirmListener;
        this.closeListener = closeListener;
    }

    private void updateViews() {
        // Read again on every focus gain rather than once, so a top-up made in
        // AssertsManagerActivity shows up on return.
        balance = UserManager.getInstance().getAvailableMoney();

        // toPlainString avoids exponent notation; for example, a BigDecimal of 1E+3 is shown as
        // 1000.
        costTv.setText(cost.toPlainString());
        balanceTv.setText(balance.toPlainString());
        // The fee text is substituted into the include_fee format string, and the result is
        // wrapped in parentheses.
        feeTv.setText("(" + String.format(context.getString(R.string.include_fee), feeText) + ")");

        // Without a rule, the drawables the layout put on the fee line are cleared. The click
        // listener below is still attached, but it does nothing.
        if (TextUtils.isEmpty(feeRule)) {
            feeTv.setCompoundDrawables(null, null, null, null);
        }
        // A new listener replaces the previous one on each refresh. It checks feeRule again at
        // click time and shows the rule in a text dialog whose button only dismisses it.
        feeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(feeRule)) {
                    String ruleTitle = context.getResources().getString(R.string.fee_rule);
                    DialogHelper.showTextDialog(context, ruleTitle, feeRule, context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        // compareTo compares numeric value and ignores scale, so 10.0 and 10.00 count as equal,
        // and a balance exactly equal to the cost is enough. For example, a balance of 30 against
        // a cost of 50 takes this branch.
        if (balance.compareTo(cost) < 0) {
            String tipText = context.getResources().getString(R.string.top_up_alert);
            SpannableString ss = new SpannableString(tipText);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    AssertsManagerActivity.start(context);
                }
            };
            // The clickable region starts at the first occurrence of the pay_now text inside
            // top_up_alert and runs to the end. The alert string must contain that text, otherwise
            // indexOf returns -1 and setSpan rejects the range.
            ss.setSpan(clickableSpan, tipText.indexOf(context.getString(R.string.pay_now)), tipText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_3d96ff)), tipText.indexOf(context.getString(R.string.pay_now)), tipText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
            unenoughBalanceTv.setMovementMethod(LinkMovementMethod.getInstance());
            unenoughBalanceTv.setText(ss);
            unenoughBalanceTv.setTextColor(context.getResources().getColor(R.color.color_33));
            // The disabled look is applied by hand here, and the else branch restores the enabled
            // look, because the same views are reused on every refresh.
            confirmBtn.setEnabled(false);
            confirmBtn.setBackground(context.getResources().getDrawable(R.drawable.btn_confirm_pay_dis));
            confirmBtn.setTextColor(context.getResources().getColor(R.color.color_99));
            moreCostLayout.setVisibility(View.VISIBLE);
            unenoughBalanceTv.setVisibility(View.VISIBLE);
            // The shortfall is cost minus balance; for example, 50.00 − 30.00 shows 20.00.
            moreCostTv.setText(cost.subtract(balance).toPlainString());
        } else {
            // When the tip is off, the layout's own text for this view is restored.
            if (showDetailTip) {
                // In this branch the visibility is left unchanged, so after an earlier
                // insufficient pass the view stays VISIBLE.
                unenoughBalanceTv.setText(R.string.pay_detail_tip);
                unenoughBalanceTv.setTextColor(context.getResources().getColor(R.color.color_99));
            } else {
                unenoughBalanceTv.setText(defaultTipText);
                unenoughBalanceTv.setTextColor(defaultTipColors);
                unenoughBalanceTv.setVisibility(defaultTipVisibility);
            }
            // Clears any compound drawables so that nothing but the text is shown.
            unenoughBalanceTv.setCompoundDrawables(null, null, null, null);
            moreCostLayout.setVisibility(View.GONE);
            confirmBtn.setEnabled(true);
            confirmBtn.setBackground(context.getResources().getDrawable(R.drawable.btn_confirm_pay_bg));
            confirmBtn.setTextColor(context.getResources().getColor(R.color.color_ff));
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Gaining focus covers the first show and every return from the top-up screen or the fee
        // rule dialog, and each of these redraws the views.
        if (hasFocus) {
            updateViews();
        }
    }


    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnCloseListener {
        void onClose();
    }


    /**
     * The setters can be called in any order. The later call wins, so setOrder overwrites an
     * amount, fee or rule set earlier, and setters called after it override the order's values.
     */
    public static class Builder {
        private Context context;
        private OrderModel order;
        private BigDecimal total;
        private String fee;
        private String feeRule;
        private boolean showTip = true;
        private OnConfirmListener confirmListener;
        private OnCloseListener closeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTotalAmount(BigDecimal amount) {
            this.total = amount;
            return this;
        }

        public Builder setFee(String fee) {
            this.fee = fee;
            return this;
        }

        public Builder setFeeRule(String rule) {
            this.feeRule = rule;
            return this;
        }

        public Builder setShowTip(boolean showTip) {
            this.showTip = showTip;
            return this;
        }

        public Builder setOrder(OrderModel order) {
            this.order = order;
            // The order's total_amount is converted to a BigDecimal here, so the dialog always
            // works with exact decimal arithmetic.
            this.total = new BigDecimal(order.total_amount);
            this.fee = order.fee;
            this.feeRule = order.fee_rule;
            return this;
        }


        public Builder setOnConfirmListener(OnConfirmListener listener) {
            confirmListener = listener;
            return this;
        }

        public Builder setOnCloseListener(OnCloseListener listener) {
            closeListener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog from the Builder's current values, so one Builder can
         * produce several dialogs.
         */
        public PayDetailDialog build() {
            PayDetailDialog dialog = new PayDetailDialog(context);
            dialog.setData(order, total, fee, feeRule, showTip, confirmListener, closeListener);
            return dialog;
        }

    }
}
